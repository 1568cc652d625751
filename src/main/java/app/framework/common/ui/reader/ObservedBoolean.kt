package app.framework.common.ui.reader

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/** Boolean delegate that takes no action when its value changes. */
class ObservedBoolean : ObservableProperty<Boolean>(false) {
    /**
     * Empty override: changes are stored with no callback, starting from false.
     */
    public override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
    }
}
