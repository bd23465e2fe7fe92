/*
 * Extends the y0_2 contract with a name that may be null.
 */
package app.descriptors

import me.y0_2

interface NamedDescriptor : y0_2 {
    val name: String?
}
