package viewfactory

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

/**
 * A LayoutInflater factory that asks [registry] for each view; a name the registry doesn't know
 * is left to the inflater (null).
 */
class RegistryInflaterFactory(private val registry: ViewFactoryRegistry) : LayoutInflater.Factory2 {

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? =
        registry.create(name, context, attrs)

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
        onCreateView(null, name, context, attrs)
}
