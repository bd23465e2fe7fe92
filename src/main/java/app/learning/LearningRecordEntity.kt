/*
 * Room row for one learning record, holding project, course and section ids with names and keyed
 * by the millisecond time it was added.
 */
package app.learning

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "LearningRecordEntry")
data class LearningRecordEntity(
    val projectId: String,
    val projectName: String,

    val courseId: String,
    val courseName: String,

    val sectionId: String,
    val sectionName: String,

    @PrimaryKey
    val addTimestamp: Long
)
