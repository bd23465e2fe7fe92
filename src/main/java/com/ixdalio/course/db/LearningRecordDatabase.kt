/*
 * Room database holding one table of LearningRecordEntity rows, reached through recordDao.
 */
package com.ixdalio.course.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.learning.LearningRecordDao
import app.learning.LearningRecordEntity

/**
 * Schema version 1; changing the entity needs a version bump and migration.
 */
@Database(entities = [LearningRecordEntity::class], version = 1, exportSchema = false)
abstract class LearningRecordDatabase : RoomDatabase() {
    abstract val recordDao: LearningRecordDao
}
