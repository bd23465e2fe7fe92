/*
 * Holds the settings ApiClient reads, each as a replaceable function. Every var starts as a
 * singleton provider object whose invoke returns a fixed default, and callers swap in their own
 * lambdas. ApiClient invokes most of these on each request, so a swap takes effect on the next
 * call. cacheDir is the exception: it is read only when a config is assigned to ApiClient.
 */
package app.network

import java.io.File

// ApiClientの初期値
class ApiConfig {
    object RxTokenProvider : (() -> String) {
        override operator fun invoke(): String {
            return ""
        }
    }

    object AppVersionProvider : (() -> String) {
        override operator fun invoke(): String {
            return ""
        }
    }

    object PlatformProvider : (() -> String) {
        override operator fun invoke(): String {
            return ""
        }
    }

    object BaseUrlProvider : (() -> String) {
        override operator fun invoke(): String {
            return ""
        }
    }

    object AuthTokenProvider : (() -> String) {
        override operator fun invoke(): String {
            return ""
        }
    }

    object ApiKeyProvider : (() -> String) {
        override operator fun invoke(): String {
            return ""
        }
    }

    object CacheDirProvider : (() -> File) {
        override operator fun invoke(): File {
            return File("")
        }
    }

    /**
     * With this default, ApiClient treats every request as offline, so requests carrying
     * Cache-Control are answered only from the cache.
     */
    object NetworkConnectedProvider : (() -> Boolean) {
        override operator fun invoke(): Boolean {
            return false
        }
    }

    /**
     * Returns a new map on each call; ApiClient appends its entries to every request URL as query
     * parameters.
     */
    object HeadersProvider : (() -> HashMap<String, String>) {
        override operator fun invoke(): HashMap<String, String> {
            return hashMapOf()
        }
    }

    var rxToken: () -> String = RxTokenProvider
    var appVersion: () -> String = AppVersionProvider
    var platform: () -> String = PlatformProvider
    var baseUrl: () -> String = BaseUrlProvider
    var authToken: () -> String = AuthTokenProvider
    var apiKey: () -> String = ApiKeyProvider
    var cacheDir: () -> File = CacheDirProvider
    var networkConnected: () -> Boolean = NetworkConnectedProvider
    var headers: () -> HashMap<String, String> = HeadersProvider
}
