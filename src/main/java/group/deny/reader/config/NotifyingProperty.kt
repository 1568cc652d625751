/*
 * Property delegate that calls the given callback after an assignment, and only when the new value
 * is not equal to the old one.
 */
package group.deny.reader.config

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class NotifyingProperty<T>(
    initialValue: T,
    private val onChanged: () -> Unit
) : ObservableProperty<T>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        if (oldValue != newValue) {
            onChanged()
        }
    }
}
