/*
 * showImageAnimated and loadImageAnimated run the same animation sequence; they differ only in
 * whether the image comes from a resource id or from a URL that Glide loads asynchronously. Each
 * call makes the container visible, builds new animators on the image view, and sets the container
 * to GONE at the end only if the fragment is visible at that moment.
 */
package app.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

/**
 * Pops an image in with a bouncing scale, then fades it out and hides the container view.
 */
object ImageAnimator {

  fun showImageAnimated(
    view: View,
    imageView: ImageView,
    imageRes: Int,
    fragment: Fragment) {

    view.visibility = View.VISIBLE

    imageView.setImageResource(imageRes)

    // The keyframes are spread evenly over 2000 ms, so each of the six steps (grow, dip to 0.75,
    // back to 1, dip to 0.85, back, hold) lasts about 333 ms.
    val scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 0f, 1f, 0.75f, 1f,
      0.85f, 1f, 1f)
    scaleX.duration = 2000
    val scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 0f, 1f, 0.75f, 1f,
      0.85f, 1f, 1f)
    scaleY.duration = 2000
    val disappear = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f)
    disappear.duration = 500
    // Fades in over the first of nine segments, about 222 ms, then holds full opacity, so the
    // fade-out starts from 1.
    val wait = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f, 1f, 1f, 1f,
      1f, 1f, 1f, 1f, 1f)
    wait.duration = 2000
    val scaleDown = AnimatorSet()

    // Scaling and the alpha hold run together for 2000 ms, then the 500 ms fade follows, 2500 ms
    // in total.
    scaleDown.play(scaleX).with(scaleY).with(wait).before(disappear)
    scaleDown.start()
    scaleDown.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator) {
        if (fragment.isVisible) {
          view.visibility = View.GONE
        }
      }
    })
  }

  fun loadImageAnimated(
    view: View,
    imageView: ImageView,
    imageUrl: String,
    fragment: Fragment) {

    view.visibility = View.VISIBLE

    // The Glide load finishes asynchronously, so the bounce can begin before the image is shown.
    Glide.with(imageView).load(imageUrl).into(imageView)

    val scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 0f, 1f, 0.75f, 1f,
      0.85f, 1f, 1f)
    scaleX.duration = 2000
    val scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 0f, 1f, 0.75f, 1f,
      0.85f, 1f, 1f)
    scaleY.duration = 2000
    val disappear = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f)
    disappear.duration = 500
    val wait = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f, 1f, 1f, 1f,
      1f, 1f, 1f, 1f, 1f)
    wait.duration = 2000
    val scaleDown = AnimatorSet()

    scaleDown.play(scaleX).with(scaleY).with(wait).before(disappear)
    scaleDown.start()
    scaleDown.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator) {
        if (fragment.isVisible) {
          view.visibility = View.GONE
        }
      }
    })
  }
}
