/*
 * Abstract Epoxy model over the hint layout whose bind step is final, so subclasses cannot replace
 * it.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.HintBinding

abstract class DetailCommentEntrance : ViewBindingEpoxyModelWithHolder<HintBinding>() {

    final override fun HintBinding.bind() {
        root.setOnClickListener {
        }
    }
}
