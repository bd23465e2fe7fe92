/*
 * Marks a y0_2 that also exposes an l_2 value as its source.
 */
package app.resolve

import cf.l_2
import me.y0_2

interface ExpressionSource : y0_2 {
    val source: l_2
}
