/*
 * An Epoxy model whose binding always sets the title to the fixed "you may also like" string
 * resource, using no model data.
 */
package app.framework.common.ui.home.epoxy_models

import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.StoreItemTitleBinding
import com.storyteller.app.R

abstract class TitleLikeItem : ViewBindingEpoxyModelWithHolder<StoreItemTitleBinding>() {
    override fun StoreItemTitleBinding.bind() {
        name.text = root.context.getString(R.string.you_may_also_like)
    }
}
