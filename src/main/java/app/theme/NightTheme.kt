/*
 * Dark theme with id night_theme that reports night mode on; its selected-foreground and text
 * colors are parsed from hex strings on each call.
 */
package app.theme

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import group.deny.reader.config.Theme

class NightTheme : Theme {

    @JvmField
    var mBackground: ColorDrawable? = null

    override fun getId(): String = "night_theme"

    override fun getNightMode(): Boolean = true

    override fun getForegroundSelected(): Int = Color.parseColor("#4dffffff")

    override fun getBackground(context: Context): Drawable {
        // The first call builds the background, and later calls return that same cached drawable.
        if (mBackground == null) {
            mBackground = ColorDrawable(Color.parseColor("#1C1C1C"))
        }
        return mBackground!!
    }

    override fun getTextColor(): Int = Color.parseColor("#99ffffff")
}
