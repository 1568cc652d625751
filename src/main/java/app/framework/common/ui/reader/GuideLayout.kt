/*
 * A frame layout that inflates the reader guide overlay, adds it as a child, and lets callers
 * replace the tip text.
 */
package app.framework.common.ui.reader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.storyteller.app.R
import app.ui.binding.TipsOverlayBinding
import app.ui.DimenUtils

class GuideLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
): FrameLayout(
    context,
    attrs
) {
    /**
     * Inflated with attachToRoot false, so init adds binding.root itself; property initializers
     * run before init, so binding is ready there.
     */
    val binding = TipsOverlayBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.reader_guide_layout, this, false)
    )

    init {
        addView(binding.root)

        DimenUtils.dpToPx(
            40f
        )
    }

    fun setGuideTips(tips: String) {
        binding.textTips.text = tips
    }
}
