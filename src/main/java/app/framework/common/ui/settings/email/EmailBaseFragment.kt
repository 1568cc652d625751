/*
 * Gives the email-flow fragments four 400 ms slide animations that move a view horizontally by the
 * full screen width while changing its alpha. The slide-ins make the view visible at the
 * off-screen edge and animate it to its resting place. The slide-outs animate it off-screen and,
 * when done, hide it and restore translation 0 and alpha 1. Each running animator is kept in one
 * of four fields, which its listener clears on end or cancel, so onDestroyView can cancel whatever
 * is still running.
 */
package app.framework.common.ui.settings.email

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import app.framework.common.BaseFragment
import androidx.viewbinding.ViewBinding

abstract class EmailBaseFragment<VB : ViewBinding> : BaseFragment<VB>() {
    /**
     * Each field holds only the animator most recently started by its method, so starting another
     * overwrites it and only that last one is cancelled in onDestroyView.
     */
    private var showAnimator: ObjectAnimator? = null
    private var hideAnimator: ObjectAnimator? = null
    private var fadeOutAnimator: ObjectAnimator? = null
    private var dimAnimator: ObjectAnimator? = null

    /**
     * Read from the display the first time it is used and then reused, so a slide method called
     * before the fragment is attached throws from requireContext.
     */
    private val screenWidthProvider = lazy { requireContext().resources.displayMetrics.widthPixels.toFloat() }
    private val screenWidth: Float get() = screenWidthProvider.value

    fun slideInFromLeft(view: View) {

        // Starts at half opacity one screen-width to the left and ends opaque at translation 0.
        // For example, on a 1080-pixel-wide display it starts at x = -1080.
        val slideInLeftAnimator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -screenWidth, 0f),
            PropertyValuesHolder.ofFloat(View.ALPHA, 0.5f, 1f),
        ).apply {
            duration = 400L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    hideAnimator = null
                }

                override fun onAnimationCancel(animation: Animator) {
                    hideAnimator = null
                }

                override fun onAnimationRepeat(animation: Animator) {}

                // Moves the view off-screen before it becomes visible, so its first visible frame
                // is at the left edge rather than at its resting position.
                override fun onAnimationStart(animation: Animator) {
                    view.translationX = -screenWidth
                    view.visibility = View.VISIBLE
                }
            })
        }
        slideInLeftAnimator.start()
        // Stored in hideAnimator, the field this animator's listener clears, so onDestroyView can
        // cancel it mid-slide.
        hideAnimator = slideInLeftAnimator
    }

    /**
     * Alpha stays at 1 throughout, so unlike slideInFromLeft only the position changes.
     */
    fun slideInFromRight(view: View) {

        // slide in from right
        val slideInRightAnimator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, screenWidth, 0f),
            PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 1.0f),
        ).apply {
            duration = 400L

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    showAnimator = null
                }

                override fun onAnimationCancel(animation: Animator) {
                    showAnimator = null
                }

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {
                    view.translationX = screenWidth
                    view.visibility = View.VISIBLE
                }
            })
        }
        slideInRightAnimator.start()
        showAnimator = slideInRightAnimator
    }

    fun slideOutToLeft(view: View) {
        val fadeOut = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, -screenWidth),
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.2f),
        )
        fadeOut.duration = 400
        fadeOut.addListener(HideViewListener(view, this))
        fadeOut.start()
        fadeOutAnimator = fadeOut
    }

    /**
     * Mirrors slideOutToLeft but moves right and fades only to 0.4, with DimViewListener doing the
     * hide and reset.
     */
    fun slideOutToRight(view: View) {

        val fadeOut = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, screenWidth),
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.4f),
        )
        fadeOut.duration = 400
        fadeOut.addListener(DimViewListener(view, this))
        fadeOut.start()
        dimAnimator = fadeOut
    }


//---------------------------------------------------------------------------------------------------
// Lifecycle
//---------------------------------------------------------------------------------------------------

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling calls each listener's onAnimationCancel, which clears the field. Android then
        // also calls onAnimationEnd, so a cancelled slide-out still ends hidden, with translation
        // and alpha reset.
        hideAnimator?.run {
            if(isRunning) cancel()
        }
        showAnimator?.run { if(isRunning) cancel() }
        dimAnimator?.run { if(isRunning) cancel() }
        fadeOutAnimator?.run { if(isRunning) cancel() }
    }

    // Hides the view after sliding out to the right and restores its position and alpha
    private class DimViewListener(
        private val view: View,
        private val fragment: EmailBaseFragment<*>,
    ) : Animator.AnimatorListener {

        override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.GONE
            view.translationX = 0f
            view.alpha = 1f
            fragment.dimAnimator = null
        }

        /**
         * Only clears the field here. Hiding the view and resetting it are left to onAnimationEnd,
         * which Android calls after a cancel.
         */
        override fun onAnimationCancel(animation: Animator) {
            fragment.dimAnimator = null
        }

        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }

    // Hides the view after sliding out to the left and restores its position and alpha
    private class HideViewListener(
        private val view: View,
        private val fragment: EmailBaseFragment<*>,
    ) : Animator.AnimatorListener {

        override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.GONE
            view.translationX = 0f
            view.alpha = 1f
            fragment.fadeOutAnimator = null
        }

        override fun onAnimationCancel(animation: Animator) {
            fragment.fadeOutAnimator = null
        }

        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }
}
