/*
 * Room data-access interface for the learning-record table: one insert, a full wipe, and two
 * queries that each stream only the newest row by add time.
 */
package app.learning

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface LearningRecordDao {
    @Insert
    suspend fun insert(entry: LearningRecordEntity)

    /**
     * Despite returning a Flow over the whole table, the LIMIT 1 makes it emit only the latest
     * record, or null when the table is empty.
     */
    @Query("SELECT * FROM `LearningRecordEntry` ORDER BY `LearningRecordEntry`.`addTimestamp` DESC LIMIT 1")
    fun observeAll(): Flow<LearningRecordEntity?>

    @Query("SELECT * FROM `LearningRecordEntry` WHERE `LearningRecordEntry`.`projectId` = :projectId ORDER BY `LearningRecordEntry`.`addTimestamp` DESC LIMIT 1")
    fun observeByProjectId(projectId: String): Flow<LearningRecordEntity?>

    @Query("DELETE FROM `LearningRecordEntry`")
    suspend fun deleteAll()
}
