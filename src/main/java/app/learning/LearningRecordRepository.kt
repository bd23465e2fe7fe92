/*
 * Keeps the learning history in one Room database built on first use and exposes it as Context
 * extensions and a wrapping object. Writes turn a LearningCourseModel into a row stamped with the
 * current time. Observers collect the DAO's newest-row flow and get each row back as a model, or a
 * default model when there is none.
 */
package app.learning

import android.content.Context
import androidx.room.Room
import com.ixdalio.course.api.LearningCourseModel
import com.ixdalio.course.db.LearningRecordDatabase

/**
 * Once built, this instance is kept for the process, and every function below reaches it through
 * getDatabase.
 */
private var database: LearningRecordDatabase? = null
private fun getDatabase(context: Context): LearningRecordDatabase {
    if(database == null) {
        database = Room
            .databaseBuilder(
                context.applicationContext,
                LearningRecordDatabase::class.java,
                "database-LearningRecord"
            ).build()
    }

    return database!!
}

/**
 * Suspends for as long as the flow is collected, so block runs on every change to the project's
 * newest row until the calling coroutine is cancelled.
 */
suspend fun Context.observeByProjectId(projectId: String, block: (LearningCourseModel) -> Unit) {
    getDatabase(this).recordDao.observeByProjectId(projectId).collect {
        block(entryToModel(it))
    }
}

suspend fun Context.observeAll(block: (LearningCourseModel) -> Unit) {
    getDatabase(this).recordDao.observeAll().collect {
        block(entryToModel(it))
    }
}

suspend fun Context.insert(model: LearningCourseModel) {
    val dao = getDatabase(this).recordDao
    dao.insert(toEntry(model))
}

suspend fun Context.deleteAll() {
    val dao = getDatabase(this).recordDao
    dao.deleteAll()
}

/**
 * The clock reading becomes both the primary key and the column the newest-row queries sort on.
 */
private fun toEntry(model: LearningCourseModel): LearningRecordEntity {
    return LearningRecordEntity(
        projectId = model.projectId,
        projectName = model.projectName,

        courseId = model.courseId,
        courseName = model.courseName,

        sectionId = model.sectionId,
        sectionName = model.sectionName,

        addTimestamp = System.currentTimeMillis(),
    )
}

/**
 * A null comes from the DAO when no row matches, and block then receives a LearningCourseModel
 * built from its defaults.
 */
private fun entryToModel(entry: LearningRecordEntity?): LearningCourseModel {
    return if(entry == null) {
        LearningCourseModel()
    } else {
        LearningCourseModel(
            projectId = entry.projectId,
            projectName = entry.projectName,
            courseId = entry.courseId,
            courseName = entry.courseName,
            sectionId = entry.sectionId,
            sectionName = entry.sectionName
        )
    }
}

/**
 * The callers' entry point: each function hands its context to the extension above.
 */
object LearningRecordRepository {
    suspend fun insert(context: Context, model: LearningCourseModel) = context.insert(model)

    suspend fun observeByProjectId(context: Context, projectId: String, block: (LearningCourseModel) -> Unit) =
        context.observeByProjectId(projectId, block)

    suspend fun observeLearningCourse(context: Context, block: (LearningCourseModel) -> Unit) = context.observeAll(block)

    suspend fun deleteAll(context: Context) = context.deleteAll()
}
