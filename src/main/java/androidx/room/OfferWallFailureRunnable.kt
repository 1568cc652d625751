package androidx.room

import app.framework.common.ui.rewards.RewardsFragment
import com.storyteller.app.R

/**
 * A merged Runnable of the app: [kind] picks what runs for [owner].
 * Kind 2: a rewards offer wall whose content failed to load (Tapjoy's request failure, posted to
 * the main thread) tells the user so, as a tap on a wall that is not ready does.
 */
class OfferWallFailureRunnable(private val owner: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            2 -> (owner as RewardsFragment).run {
                com.bumptech.glide.f_2.w(requireContext(), getString(R.string.offer_wall_failed))
            }
        }
    }
}
