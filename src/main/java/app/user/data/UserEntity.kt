/*
 * Room row of the user table, keyed by userId, holding the username and token.
 */
package app.user.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user")
data class UserEntity(
    @PrimaryKey val userId: String,
    val username: String,
    val token: String
)
