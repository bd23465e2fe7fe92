/*
 * Gives access to a q_2 proto along with its type table, name resolver and an optional container
 * source.
 */
package app.descriptors

import if_.c_2
import if_.g_2
import me.c0_2
import me.m_2
import nf.q_2

interface ProtoSource : m_2, c0_2 {
    val proto: q_2

    val typeTable: g_2

    val nameResolver: c_2

    val containerSource: NamedDescriptor?
}
