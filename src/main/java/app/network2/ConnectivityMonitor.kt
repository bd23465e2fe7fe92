/*
 * Tracks network reachability by registering a broadcast receiver for connectivity changes as soon
 * as it is constructed. Each broadcast makes the receiver ask the monitor for the current state
 * and pass it to the listener. Callers must call shutdown to unregister the receiver.
 */
package app.network2

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

@SuppressLint("MissingPermission")
class ConnectivityMonitor(
    private val context: Context,
    private val connectivityManager: ConnectivityManager,
    listener: NetworkMonitor.ConnectivityListener
): NetworkMonitor {
    private val receiver = ConnectivityReceiver(listener, this)
    init { context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)) }

    override fun isConnected(): Boolean {
        val networkInfo = connectivityManager.activeNetworkInfo
        // A network that is still connecting counts as connected, and no active network gives
        // false.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting)
    }

    override fun shutdown() { context.unregisterReceiver(receiver) }

    class ConnectivityReceiver(
        private val listener: NetworkMonitor.ConnectivityListener,
        private val monitor: ConnectivityMonitor
    ): BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                // Reports the state read when the broadcast is delivered, not data taken from the
                // intent.
                listener.onConnectivityChanged(monitor.isConnected())
            }
        }
    }
}
