/*
 * Tells callers to draw status bar content dark; it always returns true.
 */
package config

/**
 * The app's screens are light, so status bar content is drawn dark over them.
 */
object AgreementConfig {
    fun content(): Boolean = true
}
