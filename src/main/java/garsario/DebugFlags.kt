/*
 * Global mutable switches kept in a companion object; MediaLogger writes only when traceEnabled is
 * true.
 */
package garsario

class DebugFlags {

    companion object {

        var logEnabled:Boolean = false
        var traceEnabled:Boolean = false

        @JvmField
        val SEED = 1311
    }

}
