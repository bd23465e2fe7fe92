/*
 * Holds the user profile and token fields read from JSON, with every property defaulted so that a
 * payload missing a key still builds an object. Moshi's generated adapter maps each JSON key to
 * its property and fills absent keys from the constructor defaults.
 */
package com.ixdalio.user.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserInfoModel(
    @Json(name = "address")
    val address: String = "",
    @Json(name = "birthday")
    val birthday: String = "",
    @Json(name = "business")
    val business: String = "",
    @Json(name = "cityId")
    val cityId: String = "",
    @Json(name = "cityName")
    val cityName: String = "",
    @Json(name = "closeAccount")
    val closeAccount: Int = 0,
    @Json(name = "countyId")
    val countyId: String = "",
    @Json(name = "countyName")
    val countyName: String = "",
    @Json(name = "id")
    val id: String = "",
    @Json(name = "idcard")
    val idCard: String = "",
    @Json(name = "isNewUser")
    val isNewUser: Boolean = false,
    @Json(name = "mobile")
    val phone: String = "",
    @Json(name = "name")
    val loginName: String = "",
    @Json(name = "nickName")
    val nickName: String = "",
    @Json(name = "occupationId")
    val occupationId: Long = 0,
    @Json(name = "occupationName")
    val occupationName: String = "",
    @Json(name = "password")
    val password: String = "",
    @Json(name = "picture")
    val picture: String = "",
    @Json(name = "position")
    val position: String = "",
    @Json(name = "profession")
    val profession: String = "",
    @Json(name = "provinceId")
    val provinceId: String = "",
    @Json(name = "provinceName")
    val provinceName: String = "",
    @Json(name = "realName")
    val realName: String = "",
    @Json(name = "sex")
    val sex: String = "",
    @Json(name = "tokenName")
    val tokenName: String = "",
    @Json(name = "tokenValue")
    val tokenValue: String = "",
    @Json(name = "unit")
    val unit: String = "",
    @Json(name = "userLabelList")
    val userLabelList: MutableList<UserLabel> = ArrayList(),
    @Json(name = "yearOfWork")
    val yearOfWork: Int = -1
)
