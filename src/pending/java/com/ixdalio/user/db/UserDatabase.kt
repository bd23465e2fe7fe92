package com.ixdalio.user.db

import androidx.room.RoomDatabase
import app.user.data.UserDao

/**
 * Room generates the implementation of this abstract class; getUserDao is the only DAO it exposes.
 */
abstract class UserDatabase : RoomDatabase()  {
    abstract fun getUserDao(): UserDao
}
