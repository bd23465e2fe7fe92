package com.ixdalio.course.db

import androidx.room.RoomDatabase
import app.learning.LearningRecordDao

/**
 * Room needs this abstract class and generates the body of recordDao.
 */
abstract class LearningRecordDatabase : RoomDatabase() {
    abstract fun recordDao(): LearningRecordDao;
}
