/*
 * Reports whether the active network uses cellular transport. From Android M it uses the
 * capabilities API, and on older releases the deprecated network type.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object NetworkUtils {
    /**
     * True when the active network is a cellular one (data is charged by the carrier).
     */
    fun isMobileNetwork(context: Context): Boolean {
        // Without a ConnectivityManager the answer is false, as it is below when there is no
        // active network.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        } else {
            @Suppress("DEPRECATION")
            manager.activeNetworkInfo?.type == ConnectivityManager.TYPE_MOBILE
        }
    }
}
