/*
 * Turns a caught Throwable into a short Chinese message. The message is chosen by exception type,
 * and a caller-given tag is added in parentheses.
 */
package app.topbar

import retrofit2.HttpException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.UnknownHostException

/**
 * A short message for the user by kind of failure, followed by the tag that tells where it came
 * from, e.g. "网络连接失败，请检查网络(O.OL)". An empty tag adds nothing.
 */
fun Throwable.toErrorMessage(tag: String): String {
    // Branches are checked top to bottom. An HttpException with code 502 gives 服务器异常(502)，请稍后重试,
    // and with the tag O.OH that becomes 服务器异常(502)，请稍后重试(O.OH).
    val text = when (this) {
        is UnknownHostException, is ConnectException, is NoRouteToHostException -> "网络连接失败，请检查网络"
        // SocketTimeoutException is an InterruptedIOException, and so is OkHttp's call timeout.
        is InterruptedIOException -> "网络请求超时，请稍后重试"
        is HttpException -> "服务器异常(${code()})，请稍后重试"
        else -> "加载失败，请稍后重试"
    }
    return if (tag.isEmpty()) text else "$text($tag)"
}
