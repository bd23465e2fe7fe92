/*
 * Context extensions save, clear and read the user record through one lazily built Room database
 * and convert between the API model and the table entity. When no user is found, it is read back
 * as a request holding three empty strings, not as null.
 */
package app.user.data

import android.content.Context

import androidx.room.Room

import com.ixdalio.user.api.UserInfoRequest
import com.ixdalio.user.db.UserDatabase

suspend fun Context.saveUser(model: UserInfoRequest) {
    getDatabase().getUserDao().insert(model.toEntity())
}

suspend fun Context.clearUser() {
    getDatabase().getUserDao().clearAll()
}

suspend fun Context.getUserToken(userId: String) = getDatabase().getUserDao().findByUserId(userId).toApiModel()

fun UserInfoRequest.toEntity() = UserEntity(
    userId = userId,
    username = username,
    token = token
)

fun UserEntity?.toApiModel() = if (this == null)
    UserInfoRequest(
        "",
        "",
        ""
    ) else UserInfoRequest(
    userId,
    username,
    token
)

private var database: UserDatabase? = null
fun Context.getDatabase(): UserDatabase {
    // The database is built from the application context, so the cached instance holds no
    // reference to a shorter-lived context.
    if (database == null) {
        database = Room.databaseBuilder(
            applicationContext,
            UserDatabase::class.java, "database-User"
        ).build()
    }

    return database!!
}
