/*
 * Implements a_2 so that d() returns the calling thread's own ThreadLocalRandom instance.
 */
package app.random

import ae.a_2
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomSource : a_2() {
    override fun d(): Random {
        return ThreadLocalRandom.current()
    }
}
