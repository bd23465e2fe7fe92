/*
 * Builds and reuses the data source factory for playback. Reads are served from CacheProvider's
 * SimpleCache through file reads. Misses are fetched from a DefaultDataSource upstream and written
 * back into the cache in 5 MiB fragments. getDataSourceFactory also creates the upstream factory
 * on its first call, so one call is enough to set up both.
 */
package app.player

import android.content.Context
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

object MediaSourceFactoryProvider {
    private var httpDataSourceFactory: DataSource.Factory? = null
    private var dataSourceFactory: CacheDataSource.Factory? = null

    fun getDataSourceFactory(context: Context): CacheDataSource.Factory {
        // Built only once, so the context matters only on the first call and later calls get the
        // same factory.
        if (dataSourceFactory == null) {
            val cache = CacheProvider.getCache(context)
            val upstreamDataSourceFactory = getHttpDataSourceFactory(context)
            dataSourceFactory = CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamDataSourceFactory)
                .setCacheReadDataSourceFactory(FileDataSource.Factory())
                .setCacheWriteDataSinkFactory(
                    CacheDataSink.Factory()
                        .setCache(cache)
                        .setFragmentSize(5L * 1024 * 1024)
                )
        }
        return dataSourceFactory!!
    }

    fun getHttpDataSourceFactory(context: Context): DataSource.Factory {
        if (httpDataSourceFactory == null) {
            // DefaultDataSource chooses its reader by URI scheme, covering both network and local
            // sources.
            httpDataSourceFactory = DefaultDataSource.Factory(context)
        }
        return httpDataSourceFactory!!
    }
}
