/*
 * Unchecked exception keeping the Retrofit response; its message shows the status code and reason.
 */
package app.network2

import retrofit2.Response

class HttpException(val response: Response<*>) : RuntimeException("HTTP " + response.code() + ": " + response.message())
