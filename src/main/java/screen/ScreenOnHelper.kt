/*
 * Tracks a screen-on hold. Attach a player core first; acquire and release then set its
 * keep-screen-on flag and mirror that state in isActive.
 */
package screen

import player.PlayerCore

/**
 * Keeps the screen on through the player's view while a hold is acquired.
 */
class ScreenOnHelper {
    /**
     * Without an attached core, acquire and release still flip isActive but change nothing on
     * screen.
     */
    private var core: PlayerCore? = null

    var isActive = false
        private set

    fun attach(core: PlayerCore?) {
        this.core = core
    }

    fun acquire() {
        core?.setKeepScreenOn(true)
        isActive = true
    }

    fun release() {
        core?.setKeepScreenOn(false)
        isActive = false
    }
}
