package group.deny.highlight

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import guide.HighlightParameter

/**
 * Builds and shows a one-step guide: a view highlighted over a mask with a tip beside it. Tapping
 * the mask dismisses it; impl.onDismissCallback hears about it.
 */
class HighlightGuide private constructor(@JvmField val impl: HighlightImpl) {

    constructor(activity: Activity) : this(HighlightImpl(activity))

    constructor(fragment: Fragment) : this(HighlightImpl(fragment))

    /** Covers only this view, which must be a ViewGroup. */
    constructor(container: View) : this(HighlightImpl(container))

    /** The parameter is built when this is called, so the views it names must exist by then. */
    fun setHighlightParameter(block: () -> HighlightParameter): HighlightGuide {
        if (!impl.released) {
            impl.parameters.add(listOf(block.invoke()))
        }
        return this
    }

    /** Nothing is dimmed: only the tip shows over the screen. */
    fun setTransparentBackground(): HighlightGuide {
        impl.maskContainer.maskColor = Color.TRANSPARENT
        return this
    }

    /** A back press dismisses the guide instead of reaching the screen below. */
    fun interceptBackPressed(): HighlightGuide {
        impl.maskContainer.interceptBackPressed = true
        return this
    }

    fun show() {
        impl.show()
    }

    fun dismiss() {
        impl.dismiss()
    }
}
