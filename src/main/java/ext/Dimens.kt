package ext

import app.shape.DimenUtil

/** This many dp in whole pixels, rounded as [DimenUtil.dpToPxInt] rounds them. */
val Int.dp: Int
    get() = DimenUtil.dpToPxInt(this)
