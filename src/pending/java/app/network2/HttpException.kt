package app.network2

import network.HttpResponse

class HttpException(val response: HttpResponse) : RuntimeException("HTTP " + response.code() + ": " + response.message())
