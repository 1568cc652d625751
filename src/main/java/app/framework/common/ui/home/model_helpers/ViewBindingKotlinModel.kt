package app.framework.common.ui.home.model_helpers

import android.view.View
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyModel
import com.storyteller.app.R

abstract class ViewBindingKotlinModel<T : ViewBinding>(private val layoutRes: Int)
    : EpoxyModel<View>() {

    /**
     * The bind method is looked up by reflection once per model instance, on first bind.
     */
    private val bindingMethod by lazy { getBindMethodFrom(javaClass) }

    override fun bind(view: View) {
        // The binding is cached in the view's tag, so a recycled view reuses it and the reflective
        // bind runs once per view.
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
