package app.player

import android.content.Context
import sb.r_2
import sb.t_2

object CacheProvider {
    private var cache: t_2? = null
    private val lock = Any()

    fun getCache(context: Context): t_2 {
        // The lock ensures concurrent first calls build only one t_2; 20 * 1024 * 1024 is 20 MiB.
        synchronized(lock) {
            if (cache == null) {
                val databaseProvider = y9.c_2(context)
                cache = t_2(
                    context.cacheDir, r_2((20 * 1024 * 1024).toLong()),
                    databaseProvider
                )
            }
        }
        return cache!!
    }
}
