/*
 * Light theme with id theme.1 and night mode off; getForegroundSelected and getTextColor parse
 * their colors anew on each call.
 */
package app.theme

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import group.deny.reader.config.Theme

/**
 * Sepia theme
 *
 * Color parsed by [android.graphics.Color.parseColor]
 */
class SepiaTheme : Theme {
    @JvmField
    var mBackground: ColorDrawable? = null

    override fun getId(): String = "theme.1"

    override fun getNightMode(): Boolean = false

    override fun getForegroundSelected(): Int =
        Color.parseColor("#4D000000")

    override fun getBackground(context: Context): Drawable {
        // Built on the first getBackground call and then shared by all later calls, so assigning
        // mBackground from outside changes what those calls return.
        if (mBackground == null) {
            mBackground = ColorDrawable(Color.parseColor("#F1E8D7"))
        }
        return mBackground!!
    }

    override fun getTextColor(): Int = Color.parseColor("#443600")
}
