package util

import app.ui.DimenUtils

/** This many dp in whole pixels, rounded half up. */
@JvmName("intDpToPx")
fun Int.dpToPx(): Int = Math.round(DimenUtils.dpToPx(this.toFloat()))

/** This many dp in whole pixels, rounded half up. */
fun dpToPx(dp: Int): Int = dp.dpToPx()

/** This many dp in pixels, unrounded. */
fun dpToPx(dp: Float): Float = DimenUtils.dpToPx(dp)

/** This many dp in whole pixels, rounded half up. */
val Int.dpToPxInt: Int
    get() = dpToPx()
