package app.shape

import app.ui.DimenUtils

/**
 * Dp to pixel sizes for the screens' layout code, rounded to whole pixels the way
 * [DimenUtils.dpToPxInt] rounds them. The several names are one conversion.
 */
object DimenUtil {

    @JvmStatic
    fun dpToPxInt(dp: Int): Int = Math.round(DimenUtils.dpToPx(dp.toFloat()))

    @JvmStatic
    fun dpToPx(dp: Int): Int = dpToPxInt(dp)

    @JvmStatic
    fun dpToPx(dp: Float): Int = Math.round(DimenUtils.dpToPx(dp))

    @JvmStatic
    fun dp2px(dp: Int): Int = dpToPxInt(dp)

    @JvmStatic
    fun dp(dp: Int): Int = dpToPxInt(dp)

    @JvmStatic
    fun dpInt(dp: Int): Int = dpToPxInt(dp)

    @JvmStatic
    fun f(dp: Int): Int = dpToPxInt(dp)
}
