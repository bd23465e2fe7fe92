/*
 * Keeps one SimpleCache for the whole process, stored in a media_cache folder under the app's
 * cache directory. It evicts least-recently-used entries once the content passes 20 MiB. The first
 * call builds the cache, and later calls return that same instance whatever context they pass.
 */
package app.player

import android.content.Context
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

object CacheProvider {
    private var cache: SimpleCache? = null
    private val lock = Any()

    fun getCache(context: Context): SimpleCache {
        // The lock ensures concurrent first calls build only one SimpleCache; 20 * 1024 * 1024 is 20 MiB.
        synchronized(lock) {
            if (cache == null) {
                // Only the context from the first call is used, for the database that holds the
                // cache's index.
                val databaseProvider = StandaloneDatabaseProvider(context)
                cache = SimpleCache(
                    File(context.cacheDir, "media_cache"), LeastRecentlyUsedCacheEvictor((20 * 1024 * 1024).toLong()),
                    databaseProvider
                )
            }
        }
        // cache is set inside the lock before this read and is never reset, so the assertion
        // cannot fail.
        return cache!!
    }
}
