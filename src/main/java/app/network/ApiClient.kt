/*
 * Builds and holds the shared OkHttp client and creates Retrofit services on top of it. The init
 * block wires a TLS context, header interceptors and caching interceptors into one builder.
 * Assigning config rebuilds the client from that same builder, now with a disk cache. Interceptors
 * read config on every request, so they follow the latest assignment. createService gives each
 * service the client that is current when the service is created.
 */
package app.network

import logging.AppLogger
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object ApiClient {
    private val moshi: Moshi = Moshi.Builder().build()
    private val clientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()

    /**
     * The setter reads cacheDir from the new value. Cache's second argument is the size limit in
     * bytes: 10485760 = 10 × 1024 × 1024, or 10 MiB. The client built in init has no cache until
     * config is first assigned.
     */
    var config = ApiConfig(); set(value) {
        field = value
        clientBuilder.cache(Cache(config.cacheDir(), 10485760L))
        client = clientBuilder.build()
    }

    val baseUrl get() = config.baseUrl()
    val apiKey get() = config.apiKey()
    val authToken get() = config.authToken()
    /**
     * Replaced on each config assignment; services created earlier keep the client they were
     * given.
     */
    lateinit var client: OkHttpClient

    init {
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(null as KeyStore?)
        // Wraps the platform's first X509 trust manager; first() throws if the default factory
        // provides none.
        val defaultTrustManager = trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
        // Logs the auth type, then hands every trust decision to the default manager.
        val trustManager = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
                AppLogger.log("checkClientTrusted: authType=$authType")
                defaultTrustManager.checkClientTrusted(chain, authType)
            }

            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
                AppLogger.log("checkServerTrusted: authType=$authType")
                defaultTrustManager.checkServerTrusted(chain, authType)
            }

            override fun getAcceptedIssuers(): Array<X509Certificate> {
                return defaultTrustManager.acceptedIssuers
            }
        }
        var sslContext: SSLContext? = null
        try {
            sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
        } catch (e: NoSuchAlgorithmException) {
        } catch (e: KeyManagementException) {
        }

        clientBuilder
                .addInterceptor {
                    val requestBuilder = it.request().newBuilder()
                    // header() replaces any value the caller already set under these names, so the
                    // configured values take precedence.
                    requestBuilder.header("Rx-Token", config.rxToken())
                    requestBuilder.header("platform", config.platform())
                    requestBuilder.header("appVersion", config.appVersion())
                    requestBuilder.header("API-VERSION", "V2")
                    it.proceed(requestBuilder.build())
                }
                .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .addInterceptor {
                    // Offline requests that set Cache-Control are forced to the cache before it is consulted
                    val request = it.request()
                    // If connected, or if the request has no Cache-Control, it is sent unchanged.
                    // If offline and the request has Cache-Control (for example max-age=60),
                    // FORCE_CACHE makes OkHttp answer from the cache, or return 504 when nothing
                    // is stored.
                    if (config.networkConnected() || request.cacheControl.toString().isBlank()) it.proceed(request)
                    else it.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build())
                }
                .addNetworkInterceptor {
                    // Offline requests are answered from the cache
                    val request = it.request()
                    val cacheControl = request.cacheControl.toString()
                    // If connected or there is no Cache-Control, the outgoing request gets
                    // FORCE_NETWORK; otherwise it gets FORCE_CACHE.
                    val c = if (config.networkConnected() || cacheControl.isBlank()) CacheControl.FORCE_NETWORK else CacheControl.FORCE_CACHE
                    val response = it.proceed(request.newBuilder().cacheControl(c).build())
                    response.newBuilder().header("Cache-Control", cacheControl).removeHeader("Pragma").build()
                }
                .addNetworkInterceptor { chain ->
                    // Appends the configured values as query parameters to every request URL
                    val r = chain.request()
                    val urlBuilder = r.url.newBuilder()
                    // addQueryParameter appends, so a name already present in the URL gets a
                    // second value instead of being replaced. The method and body are copied over
                    // unchanged.
                    config.headers().forEach { urlBuilder.addQueryParameter(it.key, it.value) }
                    chain.proceed(r.newBuilder().url(urlBuilder.build()).method(r.method, r.body).build())
                }
                .hostnameVerifier { hostname, session -> verifyHostname(hostname, session) }
        // If the context could not be created, sslContext stays null and OkHttp keeps its default
        // socket factory.
        if (sslContext != null) clientBuilder.sslSocketFactory(sslContext.socketFactory, trustManager)
        client = clientBuilder.build()
    }

    /**
     * Defers to the platform's default hostname check.
     */
    fun verifyHostname(hostname: String, session: SSLSession): Boolean {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }

    /**
     * The default baseUrl is read from config at each call. Retrofit rejects a base URL whose path
     * does not end in a slash, so baseUrl + apiPath must end in one, for example a root ending in
     * / followed by v2/.
     */
    fun <T> createService(service: Class<T>, baseUrl: String = ApiClient.baseUrl, apiPath: String = "", typedAdapterArray: Array<out Any>? = null): T {
        // Each entry is added to a fresh builder derived from the shared Moshi, which stays
        // unchanged. When the array is null, the shared instance is used directly.
        val m = typedAdapterArray?.let { b -> moshi.newBuilder().also { for (a in b) it.add(a) }.build() } ?: moshi
        return Retrofit.Builder().baseUrl(baseUrl + apiPath).client(ApiClient.client).addConverterFactory(MoshiConverterFactory.create(m)).build().create(service)
    }

    /**
     * Builds the List<modelClass> type so Moshi can choose the element adapter. Adapters passed to
     * createService are not used here.
     */
    fun <T> toJsonList(model: List<T>, modelClass: Class<T>): String = moshi.adapter<List<T>>(Types.newParameterizedType(List::class.java, modelClass)).toJson(model)
}
