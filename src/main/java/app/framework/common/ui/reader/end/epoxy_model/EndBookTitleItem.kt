/*
 * An Epoxy model whose bind sets nothing, so the row shows its plain-text layout exactly as
 * inflated.
 */
package app.framework.common.ui.reader.end.epoxy_model

import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyModelClass
import app.ui.binding.PlainTextBinding

@EpoxyModelClass
abstract class EndBookTitleItem : ViewBindingEpoxyModelWithHolder<PlainTextBinding>() {

    override fun PlainTextBinding.bind() {
        // do nothing
    }

}
