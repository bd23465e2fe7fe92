/*
 * A writable delegate that stores one value and lets subclasses veto or react to each assignment
 * through two hooks placed around the store.
 */
package app.property

import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(initialValue: V) : ReadWriteProperty<Any?, V> {
    var value: V = initialValue
    override operator fun getValue(thisRef: Any?, property: KProperty<*>): V = value
    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        // A false from beforeChange keeps the old value and skips afterChange.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }

    open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true
    open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {}
}
