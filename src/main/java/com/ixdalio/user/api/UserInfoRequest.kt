package com.ixdalio.user.api

/**
 * The signed-in user as kept in the Room user table (app.user.data.UserEntity).
 */
data class UserInfoRequest(
    val userId: String,
    val username: String,
    val token: String
)
