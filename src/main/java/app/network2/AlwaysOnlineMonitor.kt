/*
 * Always reports connected; shutdown does nothing, since nothing is registered.
 */
package app.network2

object AlwaysOnlineMonitor : NetworkMonitor {
  override fun isConnected(): Boolean { return true }
  override fun shutdown() {}
}
