/*
 * Gives Room access to the user table: insert or replace a user, look one up by userId, and delete
 * every row.
 */
package app.user.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(user: UserEntity)

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM user WHERE userId = :userId LIMIT 1")
    suspend fun findByUserId(userId: String): UserEntity?

    @Query("DELETE FROM user")
    suspend fun clearAll()
}
