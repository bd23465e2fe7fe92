/*
 * Holds the home tab's state as Compose mutable state and fills it through three suspend loaders
 * called with an occupation id. loadSecondCourses sets loadingState to Dismissed on success, or to
 * a tip that carries a retry lambda. loadMoreActiveProjects fills activeProjects and only logs
 * failures. loadLearningRecord keeps the first value of the local record stream. Every write here
 * recomposes the composables that read that field.
 */
package app.occupation.home

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.learning.observeAll
import app.page.UiState
import app.topbar.toErrorMessage
import com.ixdalio.course.api.CategoryCourseBean
import com.ixdalio.course.api.CourseItemModel
import com.ixdalio.course.api.CourseRemoteApi
import com.ixdalio.course.api.CourseType
import com.ixdalio.course.api.LearningCourseModel
import com.ixdalio.course.api.groupByCategory
import com.ixdalio.network.BaseResp
import com.ixdalio.zh.news.api.NewsListApi
import com.ixdalio.zh.news.api.NewsModel
import com.ixdalio.zh.news.api.toNewsModels
import com.ixdalio.zh.occupation.api.OccupationApi
import com.ixdalio.zh.occupation.api.OccupationCategoryModel
import com.ixdalio.zh.occupation.api.OccupationInfoModel
import com.ixdalio.zh.occupation.api.toDetailInfoModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * State of the home tab (MainHome): the home occupation, its detail, quality courses and latest news,
 * the occupation's projects, and the local learning records behind the "continue learning" card.
 * The loads suspend in the caller's coroutine, so a load for a replaced occupation is cancelled with it.
 */
class MainHomeViewModel(application: Application) : AndroidViewModel(application) {

    var homeOccupation by mutableStateOf(OccupationCategoryModel())
    /**
     * Starts Hidden; loadSecondCourses moves it to Dismissed or to a TipsState, and a retry sets
     * it back to Hidden before loading again.
     */
    var loadingState by mutableStateOf<UiState>(UiState.Hidden)

    var occupationDetail by mutableStateOf(OccupationInfoModel())
    var courseList by mutableStateOf<List<CourseItemModel>>(emptyList())
    var newsList by mutableStateOf<List<NewsModel>>(emptyList())
    var isNativeAdVisible by mutableStateOf(false)

    var allLearningRecord by mutableStateOf<List<LearningCourseModel>>(emptyList())
    var activeProjects by mutableStateOf<List<CourseItemModel>>(emptyList())

    /**
     * The course of the "continue learning" card; it shows until the user closes it.
     */
    var currentDetailCourses by mutableStateOf(LearningCourseModel())
    /**
     * Starts true, so the card shows from the first composition until something sets it false.
     */
    var showCourseDetail by mutableStateOf(true)

    /**
     * The page itself: occupation detail, quality courses and the latest 5 news. Any failure shows
     * "message(status)" or the error text with a refresh button instead of the page.
     */
    suspend fun loadSecondCourses(occupationId: String) {
        // No home occupation yet: the spinner stays until the stored one arrives.
        if (occupationId.isEmpty()) return
        // The retry runs in viewModelScope rather than the caller's coroutine, so it lives as long
        // as the ViewModel and reruns this load with the same id.
        val reload: () -> Unit = {
            viewModelScope.launch {
                loadingState = UiState.Hidden
                loadSecondCourses(occupationId)
            }
        }
        // The three requests run one after another; an exception from any of them skips the rest
        // and goes to the catch below.
        try {
            val info = OccupationApi.loadOccupationInfo(occupationId)
            val courses = CourseRemoteApi.getQualityCourses(occupationId)
            val news = NewsListApi.fetchLatestNews(occupationId)
            // Picks the first non-zero status in the order info, courses, news. For example, info
            // 0 and courses 401 with message m gives the tip "m(401)", even if news failed too.
            val failed: BaseResp? = listOf(info, courses, news).firstOrNull { it.status != 0 }
            if (failed == null) {
                occupationDetail = info.data.toDetailInfoModel()
                // The course mappers map goods by category: the quality courses are one category.
                courseList = listOf(CategoryCourseBean("精品课程", courses.data.dataList)).groupByCategory().values.flatten()
                newsList = news.data.dataList.toNewsModels()
                loadingState = UiState.Dismissed
            } else {
                loadingState = UiState.TipsState("${failed.message}(${failed.status})", "刷新", reload)
            }
        } catch (e: CancellationException) {
            // CancellationException is an Exception, so without this rethrow a cancelled load
            // would show a failure tip instead of stopping.
            throw e
        } catch (e: Exception) {
            loadingState = UiState.TipsState(e.toErrorMessage("O.OH"), "刷新", reload)
        }
    }

    /**
     * The latest local learning record (the local store keeps records for all occupations).
     */
    suspend fun loadLearningRecord(occupationId: String) {
        // coroutineScope returns only when its children finish, so the watcher is cancelled after
        // the first record or this call would keep waiting on it.
        val latest = coroutineScope {
            val first = CompletableDeferred<LearningCourseModel>()
            val watch = launch { getApplication<Application>().observeAll { first.complete(it) } }
            first.await().also { watch.cancel() }
        }
        // An empty courseId means no stored record, which gives an empty list; otherwise the list
        // holds just that one record.
        allLearningRecord = if (latest.courseId.isEmpty()) emptyList() else listOf(latest)
    }

    /**
     * The occupation's projects among its courses; a failure only leaves the list empty.
     */
    suspend fun loadMoreActiveProjects(occupationId: String) {
        if (occupationId.isEmpty()) return
        try {
            val resp = CourseRemoteApi.getOccupationCourses(occupationId)
            if (resp.status == 0) {
                activeProjects = resp.data.groupByCategory().values.flatten().filter { it.type == CourseType.ProjectType }
            } else {
                // On a non-zero status or an exception, activeProjects keeps its earlier value and
                // the failure only goes to the log.
                AppLogger.log("loadMoreActiveProjects: ${resp.message}(${resp.status})")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.log("loadMoreActiveProjects: ${e.toErrorMessage("O.AP")}")
        }
    }
}
