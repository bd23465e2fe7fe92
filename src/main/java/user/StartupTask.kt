/*
 * Holds one suspending start-up action: onLaunch replaces it, and launch runs whatever is set,
 * which does nothing until onLaunch has been called.
 */
package user

/**
 * Work the app runs at start-up once the signed-in user has been refreshed from the server, with the user's
 * occupation (id 0 when none).
 */
object StartupTask {
    private var task: suspend (Long, String) -> Unit = { _, _ -> }

    fun onLaunch(block: suspend (Long, String) -> Unit) {
        task = block
    }

    suspend fun launch(occupationId: Long, occupationName: String) = task(occupationId, occupationName)
}
