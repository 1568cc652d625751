/*
 * A LinearLayout that adds the top system window inset to its top padding on the first insets
 * dispatch only, so repeated dispatches do not stack it. Insets are always passed on to the
 * default handling.
 */
package group.deny.app.reader

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.LinearLayout

class InsetsHeaderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {
    private var insetsApplied = false

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        if (!insetsApplied) {
            insetsApplied = true
            val systemWindowInsetTop = insets.systemWindowInsetTop
            setPadding(paddingLeft, paddingTop + systemWindowInsetTop, paddingRight, paddingBottom)
        }
        return super.onApplyWindowInsets(insets)
    }
}
