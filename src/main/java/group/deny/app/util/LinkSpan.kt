/*
 * Link span whose tap sends the link token's value to the parser's listener; with no listener set,
 * a tap does nothing.
 */
package group.deny.app.util

import android.view.View
import ui.ClickableTextSpan

class LinkSpan(
    private val parser: RichTextParser,
    private val token: RichTextParser.Token,
    private val index: Int,
    color: Int,
    textBackgroundPressedColor: Int
) : ClickableTextSpan(color, textBackgroundPressedColor, true) {
    override fun onClick(widget: View) {
        parser.listener?.onLinkClicked(token.value)
    }
}
