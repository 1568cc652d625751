package com.bumptech.glide

import android.content.Context
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.ui.DimenUtils
import kotlin.math.roundToInt

/**
 * Static helpers that many screens share: the image loader for a view, fragment or context, a
 * short toast, rounding, the e-mail field helpers, the child under a touch point.
 */
object f_2 {

    @JvmStatic
    fun B(context: Context): RequestManager = Glide.with(context)

    @JvmStatic
    fun C(view: View): RequestManager = Glide.with(view)

    @JvmStatic
    fun D(fragment: Fragment): RequestManager = Glide.with(fragment)

    /** Shows [message] in a short toast; nothing without a context. */
    @JvmStatic
    fun w(context: Context?, message: CharSequence?) {
        if (context == null) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun v(value: Float): Int = value.roundToInt()

    @JvmStatic
    fun v(value: Double): Int = value.roundToInt()

    /** [dp] in pixels, as a float. */
    @JvmStatic
    fun n(dp: Float): Float = DimenUtils.dpToPx(dp)

    /** The indexes from [from] up to, not including, [until]. */
    @JvmStatic
    fun A(from: Int, until: Int): IntRange = from until until

    /** Whether a cache time was stored at all (a time of 0 means none). */
    @JvmStatic
    fun q(time: Long): Boolean = time > 0

    /** Whether [text] is an e-mail address. */
    @JvmStatic
    fun p(text: CharSequence?): Boolean = text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches()

    /** The part of [email] before the "@" that the user types to confirm the address. */
    @JvmStatic
    fun j(email: String?): String = email.orEmpty().substringBefore('@')

    /** The "@domain" end of [email], shown beside the field where the user types the rest. */
    @JvmStatic
    fun k(email: String?): String {
        val e = email.orEmpty()
        val at = e.indexOf('@')
        return if (at < 0) "" else e.substring(at)
    }

    /** [email] as shown on screen: the first letter of the name, stars for the rest, then the domain. */
    @JvmStatic
    fun m(email: String?): String {
        val name = j(email)
        if (name.isEmpty()) return email.orEmpty()
        return name.take(1) + "*".repeat(name.length - 1) + k(email)
    }

    /** Whether [password] can be set: 6 to 20 characters, none of them blank. */
    @JvmStatic
    fun t(password: String?): Boolean =
        password != null && password.length in 6..20 && password.none { it.isWhitespace() }

    /** The deepest visible child of [group] under the point ([x], [y]) in its coordinates, or null. */
    @JvmStatic
    fun l(group: ViewGroup, x: Int, y: Int): View? {
        for (i in group.childCount - 1 downTo 0) {
            val child = group.getChildAt(i)
            if (child.visibility != View.VISIBLE) continue
            if (x >= child.left && x < child.right && y >= child.top && y < child.bottom) {
                if (child is ViewGroup) {
                    return l(child, x - child.left + child.scrollX, y - child.top + child.scrollY) ?: child
                }
                return child
            }
        }
        return null
    }
}
