package util

import app.ui.DimenUtils

/** This many dp in whole pixels, rounded half up. */
fun Int.dpToPx(): Int = Math.round(DimenUtils.dpToPx(this.toFloat()))
