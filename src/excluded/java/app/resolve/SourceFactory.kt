/*
 * Builds an ExpressionSource from a given l_2 value through its single create method.
 */
package app.resolve

import cf.l_2

interface SourceFactory {
    fun create(info: l_2): ExpressionSource
}
