/*
 * Checks the HTTP client end to end against a local JDK HttpServer. startServer answers every path
 * with one fixed JSON reply, records each request, and then points ApiClient.config at the
 * server's port. The server has to start before the config is built, because baseUrl reads the
 * bound port. The test calls UpdateApi.fetchLatestVersion and checks both the parsed reply and the
 * query and headers that were sent.
 */
package app.network

import com.ixdalio.zh.app.api.UpdateApi
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private lateinit var server: HttpServer
    /**
     * One entry per request: the request URI with its query, and each header name mapped to its
     * first value only.
     */
    private val requests = mutableListOf<Pair<String, Map<String, String>>>()

    @Before
    fun startServer() {
        // Port 0 lets the OS pick a free port, and baseUrl reads the real one back from
        // server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            requests += ex.requestURI.toString() to ex.requestHeaders.mapValues { it.value.first() }
            val body = """{"status":0,"message":"","data":{"build":60,"minBuild":59,"versionName":"2.0.5",""" +
                    """"description":"新版本","downUrl":"http://127.0.0.1/app.apk","unknown":[1]}}"""
            val bytes = body.toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            // The length is the UTF-8 byte count, not the character count: the three Chinese
            // characters in description take 9 bytes, so body.length would cut the reply short.
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        ApiClient.config = ApiConfig().apply {
            rxToken = { "ZhiHuAndroidApp" }
            appVersion = { "2.0.4" }
            platform = { "Android(test)" }
            baseUrl = { "http://127.0.0.1:${server.address.port}/api/" }
            cacheDir = { Files.createTempDirectory("api").toFile() }
            networkConnected = { true }
            headers = { hashMapOf("channel" to "test") }
        }
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun sendsConfiguredHeadersAndQueryAndReadsReplyWithModelAdapter() = runBlocking {
        val resp = UpdateApi.fetchLatestVersion()

        assertEquals(0, resp.status)
        assertEquals(60, resp.data.build)
        assertEquals("2.0.5", resp.data.versionName)
        assertTrue(resp.data.isUpdateRequired.not())
        val (uri, headers) = requests.single()
        assertTrue(uri, uri.startsWith("/api/customerCore/appPackageVersion/appGetLastedVersion?"))
        assertTrue(uri, uri.contains("system=android") && uri.contains("channel=test"))
        // The JDK Headers class stores names with the first letter upper case and the rest lower
        // case, so the keys read here are "Rx-token", "Appversion" and "Api-version", whatever
        // case the client used.
        assertEquals("ZhiHuAndroidApp", headers["Rx-token"])
        assertEquals("2.0.4", headers["Appversion"])
        assertEquals("V2", headers["Api-version"])
        assertEquals("Android(test)", headers["Platform"])
    }
}
