/*
 * A banner view that hides above its own position and slides away when clicked. Its content comes
 * from an inflated layout added as the only child, and setters fill in the icon, message and
 * button listener. Each measure pass shifts it up by its own height. slideOut animates it to that
 * offset, then hides it and removes it from its parent on a later frame. Detaching cancels any
 * running animation.
 */
package app.framework.common.widgets.swipedismiss

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.storyteller.app.R
import app.ui.binding.NotifierViewBinding
import app.ui.DimenUtils
import app.ui.StatusBarUtils

class NotifierView : FrameLayout, View.OnClickListener {

    @JvmField
    val binding: NotifierViewBinding =
        NotifierViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.notifier_view_layout, null, false))

    /**
     * Margins of 8 dp on every side are applied through new MATCH_PARENT by WRAP_CONTENT params.
     */
    constructor(context: Context) : super(context) {
        id = R.id.notifier_container
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            val margin = DimenUtils.dpToPxInt(8)
            setMargins(margin, margin, margin, margin)
            layoutParams = this
        }

        addView(binding.rootView)

        // Maximum translationZ plus 6 dp of elevation draw it above its siblings. Clipping is
        // turned off so the shadow around the child is not cut off.
        ViewCompat.setTranslationZ(this, Int.MAX_VALUE.toFloat())
        ViewCompat.setElevation(this, DimenUtils.dpToPx(6F))
        clipToPadding = false
        clipChildren = false
        val commonPadding = DimenUtils.dpToPxInt(4)
        setPadding(commonPadding, commonPadding, commonPadding, commonPadding)
        setOnClickListener(this)
    }

    /**
     * Replaces the layout params instead of editing them, so width and height are also reset to
     * MATCH_PARENT by WRAP_CONTENT.
     */
    fun setMargin(margin: Int) {
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            setMargins(margin, margin, margin, margin)
            layoutParams = this
        }
    }

    fun setIcon(iconRes: Int) {
        binding.iconView.setImageResource(iconRes)
    }

    fun setMessage(message: CharSequence) {
        binding.messageView.text = message
    }

    fun setOnButtonClickListener(listener: OnClickListener) {
        binding.buttonView.setOnClickListener(listener)
    }

    var autoHide: Long = DEFAULT_VALUE.toLong()

    private val instanceId: Int = StatusBarUtils.getStatusBarHeight()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posting defers the relayout until attaching has finished. The relayout runs onMeasure
        // again, which reapplies the hidden offset.
        post {
            requestLayout()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animate().cancel()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Shifts the view up by its full height after every measure; for example, a height of 120
        // px gives translationY -120.
        translationY = -measuredHeight.toFloat()
    }

    fun hideImmediately() {
        animate().cancel()
        visibility = GONE
        // Removal is posted, so it runs only after the current call, such as an animation end
        // action, has returned.
        post {
            (parent as? ViewGroup)?.removeView(this)
        }
    }

    /**
     * The start delay is DEFAULT_VALUE, which is 0, so the slide begins at once from the current
     * translation.
     */
    fun slideOut() {
        animate()
            .withEndAction { hideImmediately() }
            .withStartAction { visibility = VISIBLE }
            .translationY(-height.toFloat())
            .setStartDelay(DEFAULT_VALUE.toLong())
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    /**
     * Any running animation is stopped first, so the slide-out starts from wherever the view is
     * now.
     */
    override fun onClick(v: View) {
        animate().cancel()
        slideOut()
    }
}
