/*
 * Callers can poll isConnected or receive changes through ConnectivityListener's single callback,
 * which carries the new state.
 */
package app.network2

/**
 * Whether the device is online now; ConnectivityMonitor also tells its listener of each change.
 */
interface NetworkMonitor {
    fun isConnected(): Boolean

    fun shutdown()

    interface ConnectivityListener {
        fun onConnectivityChanged(connected: Boolean)
    }
}
