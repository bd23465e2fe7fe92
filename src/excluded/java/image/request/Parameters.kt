/*
 * Holds a read-only map of named entries, each carrying a value and an optional cache key, with
 * equality and hash code taken from that map. A Builder starts from a mutable copy of an existing
 * instance's map, and build() wraps a fresh copy in a new instance. toCacheKeys exposes only the
 * cache-key side of the entries.
 */
package image.request

internal class Parameters private constructor(private val map: Map<String, Entry>) : Iterable<Pair<String, Parameters.Entry>> {

    constructor() : this(emptyMap())

    override fun equals(other: Any?): Boolean {
        return this === other || (other is Parameters && map == other.map)
    }

    override fun hashCode(): Int {
        return map.hashCode()
    }

    /**
     * Keeps only entries whose cacheKey is non-null, so {a: (1, "x"), b: (2, null)} gives {a:
     * "x"}.
     */
    fun toCacheKeys(): Map<String, String> {
        if (isEmpty()) return emptyMap()

        val result = mutableMapOf<String, String>()

        for ((key, value) in map) {
            value.cacheKey?.let { result[key] = it }
        }

        return result
    }

    fun isEmpty(): Boolean = map.isEmpty()

    override fun iterator(): Iterator<Pair<String, Entry>> {
        return map.map { it.key to it.value }.iterator()
    }

    override fun toString(): String {
        return "Parameters(map=$map)"
    }

    companion object {
        val EMPTY = Parameters()
    }

    fun toBuilder(): Builder {
        return Builder(this)
    }

    data class Entry(
        var value: Any? = null,
        var cacheKey: String? = null
    )

    class Builder(parameters: Parameters) {

        /**
         * Works on its own copy of the source map, and build() copies it again, so each built
         * instance gets a separate map.
         */
        private val map = parameters.map.toMutableMap()

        fun build(): Parameters {
            return Parameters(map = map.toMap())
        }
    }
}
