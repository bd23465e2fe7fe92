/*
 * Room database at schema version 1 holding the UserEntity table, reached through its UserDao.
 */
package com.ixdalio.user.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.user.data.UserEntity
import app.user.data.UserDao

@Database(entities = [UserEntity::class], version = 1, exportSchema = false)
abstract class UserDatabase : RoomDatabase()  {
    abstract fun getUserDao(): UserDao
}
