/*
 * Epoxy model base that binds a ViewBinding to the item view. On the first bind it finds the
 * binding class from the subclass's generic type argument and calls that class's static bind(View)
 * by reflection. It then stores the binding in the view's tag so later binds of the same view
 * reuse it. Subclasses pass the layout id to the constructor and fill views in bind(binding).
 */
package app.framework.common.ui.home.model_helpers

import android.view.View
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyModel
import com.storyteller.app.R
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

abstract class ViewBindingKotlinModel<T : ViewBinding>(private val layoutRes: Int)
    : EpoxyModel<View>() {

    /**
     * Resolved lazily, so the reflective lookup runs at most once per model instance, on its first
     * bind.
     */
    private val bindingMethod by lazy { getBindMethodFrom(javaClass) }

    override fun bind(view: View) {
        // A recycled view already carries its binding in this tag, so the reflective bind call is
        // skipped.
        var binding: T? = view.getTag(R.id.epoxy_viewbinding) as? T

        if (binding == null) {
            binding = bindingMethod.invoke(null, view) as T
            view.setTag(R.id.epoxy_viewbinding, binding)
        }
        bind(binding)
    }

    override fun getDefaultLayout(): Int {
        return layoutRes
    }

    abstract fun bind(binding: T)
}

/**
 * The static bind(View) of the binding class that [modelClass] names as ViewBindingKotlinModel's
 * type argument (looked up on its superclasses).
 */
private fun getBindMethodFrom(modelClass: Class<*>): Method {
    var type: Class<*>? = modelClass
    while (type != null) {
        val superType = type.genericSuperclass
        // Only a supertype written as ViewBindingKotlinModel<X> matches. The first type argument
        // must be a concrete class for the cast below to succeed.
        if (superType is ParameterizedType && superType.rawType == ViewBindingKotlinModel::class.java) {
            val bindingClass = superType.actualTypeArguments[0] as Class<*>
            return bindingClass.getDeclaredMethod("bind", View::class.java)
        }
        type = type.superclass
    }
    // Reached when no class in the chain extends ViewBindingKotlinModel directly with a type
    // argument.
    throw IllegalStateException("No view binding type on $modelClass")
}
