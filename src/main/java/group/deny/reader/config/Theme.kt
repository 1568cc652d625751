/*
 * Supplies the background, colors, id and night flag that OptionConfig reads from its theme.
 */
package group.deny.reader.config

import android.content.Context
import android.graphics.drawable.Drawable

interface Theme {
    fun getBackground(context: Context): Drawable
    fun getTextColor(): Int
    fun getId(): String
    fun getNightMode(): Boolean

    fun getForegroundSelected(): Int
}
