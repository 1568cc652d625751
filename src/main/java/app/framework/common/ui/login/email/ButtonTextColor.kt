package app.framework.common.ui.login.email

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children

/**
 * The e-mail screens' continue and sign-in buttons are ConstraintLayouts: their text colour is
 * that of the labels inside them.
 */
internal fun ViewGroup.setTextColor(color: Int) {
    children.filterIsInstance<TextView>().forEach { it.setTextColor(color) }
}
