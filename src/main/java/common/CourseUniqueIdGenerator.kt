/*
 * Gives out ids from one shared atomic counter, so the first call returns 1, then 2.
 */
package common

import java.util.concurrent.atomic.AtomicLong

/**
 * Hands out increasing numbers, so keys built with them never repeat within a run.
 */
object UniqueIdGenerator {
    private val next = AtomicLong()

    fun nextId(): Long = next.incrementAndGet()
}
