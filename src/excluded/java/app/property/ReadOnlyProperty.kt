/*
 * Contract for delegates read through Kotlin's getValue operator convention.
 */
package app.property

import kotlin.reflect.KProperty

interface ReadOnlyProperty<in T, out V> {
    operator fun getValue(thisRef: T, property: KProperty<*>): V
}
