package app.chain

import c6.ImageRequest
import c6.ImageResult
import y5.c_2

/**
 * Runs the request through the chain.
 */
internal suspend inline fun c_2.executeChain(request: ImageRequest): ImageResult {
    return j(request)
}
