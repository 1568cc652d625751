/*
 * Epoxy model that binds one swipeable notification row: a rich-text body with clickable links,
 * title, timestamp, unread hint, delete button and selection mask. showShadowMask shows the mask
 * and disables swiping, while isSelected drives the checkbox. Clicks report the message id back
 * through the two listener fields.
 */
package app.framework.common.ui.message

import android.text.method.LinkMovementMethod
import android.view.View
import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.SwipeNotificationItemBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.storyteller.app.R
import group.deny.app.util.RichTextParser
import app.book.model.NewMessage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@EpoxyModelClass
abstract class NotificationItem : ViewBindingEpoxyModelWithHolder<SwipeNotificationItemBinding>() {

    /**
     * JvmName renames the generated setter to assignMessage; bind throws if the value is read
     * before it is set.
     */
    @EpoxyAttribute
    @set:JvmName("assignMessage")
    lateinit var message: NewMessage

    @EpoxyAttribute
    @set:JvmName("assignListener")
    lateinit var listener: RichTextParser.LinkClickListener

    @EpoxyAttribute
    @JvmField
    var singleItemDeleteListener: ((Int) -> Unit)? = null

    @EpoxyAttribute
    @JvmField
    var selectionListener: ((Int, Boolean) -> Unit)? = null

    @EpoxyAttribute
    @JvmField
    var isSelected: Boolean = false

    @EpoxyAttribute
    @JvmField
    var showShadowMask: Boolean = false

    override fun SwipeNotificationItemBinding.bind() {
        this.also {
            it.itemMessageDesc.also { textView ->
                textView.movementMethod = LinkMovementMethod.getInstance()
                val richTextParser = RichTextParser(message.content)
                richTextParser.listener = this@NotificationItem.listener
                richTextParser.parse()
                textView.text = richTextParser.buildSpannable(it.root.context)
            }
            it.itemMessageTitle.text = message.title
            // addTime is in seconds, so it is multiplied by 1000 for Date; for example, 1700
            // becomes 1700000 ms.
            it.itemMessageTimeStamp.text = SimpleDateFormat(it.itemMessageTimeStamp.context.getString(R.string.datetime_format_seconds), Locale.getDefault()).format(Date(message.addTime * 1000L))
            // Only the exact status string "unread" shows the hint.
            it.itemMessageHint.visibility = if (message.statusCode == "unread") View.VISIBLE else View.GONE
            it.btnDelete.setOnClickListener {
                singleItemDeleteListener?.invoke(message.id)
            }
            it.flShadowMask.setOnClickListener {
                // Reports the inverse of the current state, and the listener's owner decides what
                // gets bound next.
                selectionListener?.invoke(message.id, !isSelected)
            }
            // When the mask shows, this row's swipe menu is closed if it is the open one, so a
            // revealed delete button does not stay out under the mask.
            if (showShadowMask) {
                validateMenu(it)
            }
            it.itemNotificationCheckbox.isChecked = isSelected
            it.flShadowMask.visibility = if (showShadowMask) View.VISIBLE else View.GONE
            it.swipeMenu.setSwipeEnable(!showShadowMask)
        }
    }

    // Closes this item's swipe menu if it is the one currently open.
    private fun NotificationItem.validateMenu(it: SwipeNotificationItemBinding) {
        val swipeMenu = it.swipeMenu
        if (swipeMenu == SwipeMenuLayout.getViewCache()) {
            swipeMenu.quickClose()
        }
    }
}
