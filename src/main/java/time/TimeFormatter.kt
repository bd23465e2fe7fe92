/*
 * Formats a count of seconds as a clock string; negative input shows as 00:00.
 */
package time

/**
 * Seconds as mm:ss, e.g. 75 -> "01:15"; past an hour the minutes keep counting, e.g. 3725 -> "62:05".
 */
object TimeFormatter {
    fun format(seconds: Int): String {
        val s = seconds.coerceAtLeast(0)
        return String.format("%02d:%02d", s / 60, s % 60)
    }
}
