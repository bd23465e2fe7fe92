/*
 * Wraps a map from string keys to counts and finds the entry with the highest count. Equality,
 * hashing and toString delegate to the map.
 */
package com.ixdalio.zh.learning.report.api

class ReportStatisticModel(private val map: Map<String, Int>) {

    fun getCounts(): Map<String, Int> {
        return map
    }

    /**
     * On a tie, maxByOrNull keeps the first largest entry in the map's iteration order. An empty
     * map yields an empty string paired with 0.
     */
    fun findMaxEntry(): Pair<String, Int> {
        val entry = map.entries.maxByOrNull { (_, value) ->
            value
        }
        entry ?: return "" to 0
        return entry.key to entry.value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportStatisticModel) return false

        if (map != other.map) return false

        return true
    }

    override fun hashCode(): Int {
        return map.hashCode()
    }

    override fun toString(): String {
        return "ReportStatisticModel(map=$map)"
    }

    companion object {
        val EMPTY = ReportStatisticModel(emptyMap())
        const val SIZE = 8
    }

}
