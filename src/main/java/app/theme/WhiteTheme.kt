/*
 * Light theme with id theme.4 and night mode off, whose selected-foreground and text colors are
 * parsed from hex strings on each call.
 */
package app.theme

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import group.deny.reader.config.Theme

class WhiteTheme : Theme {

    @JvmField
    var mBackground: ColorDrawable? = null

    override fun getId(): String = "theme.4"

    override fun getNightMode(): Boolean = false

    override fun getForegroundSelected(): Int = Color.parseColor("#A3A1A6")

    override fun getBackground(context: Context): Drawable {
        // The background is built once and cached in mBackground, and the same drawable is
        // returned every time after that.
        if (mBackground == null) {
            mBackground = ColorDrawable(
                Color.parseColor("#FFFFFF")
            )
        }
        return mBackground!!
    }

    override fun getTextColor(): Int {
        return Color.parseColor("#22162E")
    }
}
