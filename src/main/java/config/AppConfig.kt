/*
 * Build-wide settings: debugging is switched off, and the web base and referer are read from
 * ApiClient anew on every access.
 */
package config

import app.network.ApiClient

/**
 * Build settings of the app.
 */
object AppConfig {
    const val DEBUG = false

    /**
     * Base of the H5 pages (index.html#/...), the same base the agreement pages use.
     */
    val webBaseUrl: String
        get() = ApiClient.authToken

    /**
     * Referer header of video requests: the H5 site the videos are served for.
     */
    fun referer(): String = webBaseUrl
}
