/*
 * Reacts to Tapjoy placement events for the rewards screen. A failed request posts an
 * OfferWallFailureRunnable for the fragment on the UI thread. Shown content turns the status bar
 * white until its dismissal sets it transparent, and the remaining callbacks leave the fragment
 * untouched.
 */
package app.framework.common.ui.rewards

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.room.OfferWallFailureRunnable
import com.storyteller.app.R
import com.tapjoy.TJActionRequest
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener

internal class RewardsPlacementListener(
    private val fragment: RewardsFragment
) : TJPlacementListener {

    override fun onRequestSuccess(placement: TJPlacement) {
        placement.isContentAvailable()
        placement.isContentReady()
    }

    override fun onRequestFailure(placement: TJPlacement, error: TJError) {
        "onRequestFailure: ${error.message}"
        // runOnUiThread moves the runnable to the main thread from whichever thread the callback
        // arrives on; with the fragment detached, activity is null and nothing is posted.
        fragment.activity?.runOnUiThread(OfferWallFailureRunnable(fragment, 2))
    }

    override fun onContentReady(placement: TJPlacement) {}

    override fun onContentShow(placement: TJPlacement) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the content shows.
        fragment.requireActivity().window.statusBarColor = ContextCompat.getColor(
            fragment.requireActivity(),
            R.color.white
        )
        placement.requestContent()
    }

    override fun onContentDismiss(placement: TJPlacement) {
        // Safe calls here, unlike in onContentShow, let a dismissal after detaching pass without
        // effect.
        fragment.activity?.window?.statusBarColor = Color.TRANSPARENT
    }

    override fun onPurchaseRequest(placement: TJPlacement, request: TJActionRequest, productId: String) {}

    override fun onRewardRequest(placement: TJPlacement, request: TJActionRequest, itemId: String, count: Int) {}

    override fun onClick(placement: TJPlacement) {}
}
