/*
 * A single notice holding content, id, publish time in milliseconds, read flag, title and type,
 * each with a default when absent. The JSON key pubTime maps to the time property.
 */
package com.ixdalio.zh.message.api

import android.text.format.DateFormat
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageModel(
        @Json(name = "content")
        val content: String = "",
        @Json(name = "id")
        val id: String = "",
        @Json(name = "pubTime")
        val time: Long = 0L,
        @Json(name = "readFlag")
        val readFlag: String = "",
        @Json(name = "title")
        val title: String = "",
        @Json(name = "type")
        val type: Int = 0
) {
    /**
     * Formats with the device's default time zone, so the same time value can print differently on
     * different devices.
     */
    fun getFormattedPubTime(): String = DateFormat.format("yyyy-MM-dd HH:mm:ss", time).toString()
}
