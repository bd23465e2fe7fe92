/*
 * Holds the version record returned by the update check, with a default for every field, and
 * compares it against a fixed build number of 59.
 */
package com.ixdalio.zh.app.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 更新数据
 */
@JsonClass(generateAdapter = true)
data class VersionModel(
        /**
         * APP内部版本号，用于比对版本大小。只对整型的build做比较
         */
        @Json(name = "build")
        val build: Int = 0,

        /**
         * 更新日志说明
         */
        @Json(name = "description")
        val description: String = "",

        /**
         * 版本下载地址
         */
        @Json(name = "downUrl")
        val downUrl: String = "",

        /**
         * 最低支持APP内部版本号
         */
        @Json(name = "minBuild")
        val minBuild: Int = 0,

        /**
         * APP外部版本号
         */
        @Json(name = "versionName")
        val versionName: String = ""
) {

    /**
     * build 大于 59 时执行 block
     */
    inline fun runIfNewer(block: () -> Unit) {
        // The comparison is strict: build 60 runs the block, while 59 or the default 0 does not.
        if (this.build > 59) {
            block()
        }
    }

    /**
     * True only when minBuild exceeds 59, so a missing minBuild (default 0) gives false.
     */
    val isUpdateRequired: Boolean
        get() {
            return this.minBuild > 59
        }
}
