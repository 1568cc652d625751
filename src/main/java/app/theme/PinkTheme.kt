/*
 * Light theme with id theme.3 and night mode off, returning fixed colors parsed from hex strings
 * on each call.
 */
package app.theme

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import group.deny.reader.config.Theme

class PinkTheme : Theme {

    @JvmField
    var mBackground: ColorDrawable? = null

    override fun getId(): String = "theme.3"

    override fun getNightMode(): Boolean = false

    override fun getForegroundSelected(): Int = Color.parseColor("#4D000000")

    override fun getBackground(context: Context): Drawable {
        // The ColorDrawable is created on the first call and then reused, so every later caller
        // gets that same instance.
        if (mBackground == null) {
            mBackground = ColorDrawable(Color.parseColor("#F0D0DE"))
        }
        return mBackground!!
    }

    override fun getTextColor(): Int = Color.parseColor("#3a342b")
}
