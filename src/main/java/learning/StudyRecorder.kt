/*
 * Records the start and end of a study session and runs a periodic save. The studying flag pairs
 * each begin with at most one end. Both server calls run on the supplied scope and only log their
 * failures, so the flag changes even when a call fails.
 */
package learning

import com.ixdalio.course.common.api.StudyRecordApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * The study record of the section playing, shared by the learning view models: startStudy and
 * endStudy once each per study, and [save] every 30 seconds while the timer runs.
 */
class StudyRecorder(private val scope: CoroutineScope, private val save: () -> Unit) {
    private var studying = false
    private var timerJob: Job? = null

    fun begin(userId: String, courseId: String, sectionId: String) {
        // Repeated begins before an end, or an empty userId, start nothing.
        if (studying || userId.isEmpty()) return
        studying = true
        scope.launch {
            try {
                StudyRecordApi.startStudy(userId, courseId, sectionId)
            } catch (e: Exception) {
                AppLogger.log("startStudy: ${e.localizedMessage}")
            }
        }
    }

    fun end(userId: String, courseId: String, sectionId: String) {
        if (!studying) return
        studying = false
        scope.launch {
            try {
                StudyRecordApi.endStudy(userId, courseId, sectionId)
            } catch (e: Exception) {
                AppLogger.log("endStudy: ${e.localizedMessage}")
            }
        }
    }

    fun startTimer() {
        // A timer that is still running is kept, so repeated starts don't stack save loops; the
        // first save comes 30 seconds in.
        if (timerJob?.isActive == true) return
        timerJob = scope.launch {
            while (true) {
                delay(30_000)
                save()
            }
        }
    }

    fun stopTimer() {
        timerJob?.cancel()
        timerJob = null
    }
}
