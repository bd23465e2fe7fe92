package config

/**
 * Build settings of the app.
 */
object AppConfig {
    const val DEBUG = false
}
