/*
 * A row of three action buttons that all report through one listener, each passing a code for the
 * button tapped.
 */
package app.framework.common.ui.reader.end.epoxy_model

import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import app.ui.binding.EndBookActionsBinding

@EpoxyModelClass
abstract class EndBookGiftShareItem: ViewBindingEpoxyModelWithHolder<EndBookActionsBinding>() {

    @EpoxyAttribute
    lateinit var listener: (Int) -> Unit

    /** The listener, under the name the click handler reads. */
    val clickListener: (Int) -> Unit
        get() = listener

    override fun EndBookActionsBinding.bind() {

        // The codes are 1 for send gift, 2 for vote and 3 for share, and the listener's owner must
        // branch on these same numbers.
        sendGiftButton.setOnClickListener {
            listener.invoke(1)
        }

        voteButton.setOnClickListener {
            listener.invoke(2)
        }

        shareButton.setOnClickListener {
            listener.invoke(3)
        }
    }
}
