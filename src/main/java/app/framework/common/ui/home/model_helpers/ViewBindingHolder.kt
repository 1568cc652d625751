package app.framework.common.ui.home.model_helpers

import android.view.View
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyHolder
import java.lang.reflect.ParameterizedType

/**
 * The holder of a [ViewBindingEpoxyModelWithHolder]: binds the item view with the binding class
 * that the model class names as its type argument (looked up on the model's superclasses).
 */
class ViewBindingHolder(private val epoxyModelClass: Class<*>) : EpoxyHolder() {

    lateinit var viewBinding: ViewBinding

    override fun bindView(itemView: View) {
        val bindMethod = bindingClass().getDeclaredMethod("bind", View::class.java)
        viewBinding = bindMethod.invoke(null, itemView) as ViewBinding
    }

    private fun bindingClass(): Class<*> {
        var type: Class<*>? = epoxyModelClass
        while (type != null) {
            val superType = type.genericSuperclass
            if (superType is ParameterizedType && superType.rawType == ViewBindingEpoxyModelWithHolder::class.java) {
                return superType.actualTypeArguments[0] as Class<*>
            }
            type = type.superclass
        }
        throw IllegalStateException("No view binding type on $epoxyModelClass")
    }
}
