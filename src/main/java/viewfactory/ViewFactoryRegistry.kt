package viewfactory

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The view factories of the main screen's inflater by view name. [refresh] re-reads the texts of
 * the views they built, after the configuration (the locale) changed.
 */
class ViewFactoryRegistry {

    private val factories = LinkedHashMap<String, TextViewFactory>()

    /** A name registered twice keeps the last factory. */
    fun register(name: String, factory: TextViewFactory) {
        factories[name] = factory
    }

    fun create(name: String, context: Context, attrs: AttributeSet): View? =
        factories[name]?.create(name, context, attrs)

    /** Each factory refreshes once, however many names it is registered under; [root] is redrawn. */
    fun refresh(context: Context, root: View?) {
        for (factory in factories.values.toSet()) {
            factory.refresh(context)
        }
        root?.requestLayout()
    }
}
