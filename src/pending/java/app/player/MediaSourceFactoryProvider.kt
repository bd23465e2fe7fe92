package app.player

import android.content.Context
import rb.b0_2
import rb.m_2
import rb.u_2
import sb.b_2
import sb.c_2

object MediaSourceFactoryProvider {
    private var httpDataSourceFactory: m_2.a_2? = null
    private var dataSourceFactory: c_2.c_3? = null

    /**
     * Built once and then reused. It combines the shared cache from CacheProvider with the factory
     * from getHttpDataSourceFactory.
     */
    fun getDataSourceFactory(context: Context): c_2.c_3 {
        if (dataSourceFactory == null) {
            val cache = CacheProvider.getCache(context)
            val upstreamDataSourceFactory = getHttpDataSourceFactory(context)
            dataSourceFactory = c_2.c_3()
                .d(cache)
                .g(upstreamDataSourceFactory)
                .e(b0_2.b_2())
                .f(
                    b_2.b_3()
                        .b(cache)
                        .c(5L * 1024 * 1024)
                )
        }
        return dataSourceFactory!!
    }

    fun getHttpDataSourceFactory(context: Context): m_2.a_2 {
        if (httpDataSourceFactory == null) {
            httpDataSourceFactory = u_2.a_2(context)
        }
        return httpDataSourceFactory!!
    }
}
