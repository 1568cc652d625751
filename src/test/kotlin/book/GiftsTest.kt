package book

import android.view.View
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.bookdetail.BookDetailFragment
import app.framework.common.ui.gift.GiftsPackVoteFragmentDialog
import app.framework.common.ui.gift.reward.RewardFragment
import app.framework.common.ui.payment.dialog.PaymentDialogFragment
import app.network.ApiService
import app.state.AppState
import org.robolectric.shadows.ShadowToast
import app.framework.common.ui.bookdetail.topfans.TopFansActivity
import app.framework.common.ui.gift.giftwall.GiftWallActivity
import app.framework.common.ui.login.LoginActivity
import com.storyteller.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * Top fans and the gift wall: the stand-in's (empty) lists; a visitor's gift asks to sign
 * in; an account's gift is checked against its balance (too few coins: the top-up opens, nothing is
 * sent), takes the coins and lists the account on the top fans and the gift wall.
 */
@RunWith(library.StandInRunner::class)
class GiftsTest {

    @Before
    fun visitor() = signIn()

    @Test
    fun giftWallOfABookWithoutGiftsShowsItsEmptyState() {
        val activity = openWithBook(GiftWallActivity::class.java, "105")
        val texts = waitFor { shownTexts(activity.window.decorView).takeIf { "There is nothing here" in it } }
        assertTrue(texts.toString(), "Gift Wall" in texts)
    }

    @Test
    fun aFailedPullOnTheGiftWallShowsTheErrorAndTheSpinnerStops() {
        val activity = openWithBook(GiftWallActivity::class.java, "105")
        waitFor { shownTexts(activity.window.decorView).takeIf { "There is nothing here" in it } }
        // the stand-in goes away; a pull shows its spinner and tells its listener
        backend.Backend.stop()
        val refresh = activity.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.gift_list_refresh)
        refresh.isRefreshing = true
        (androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { shownTexts(activity.window.decorView).takeIf { "Something went wrong" in it } }
        assertTrue("the spinner still turns", !refresh.isRefreshing)
    }

    @Test
    fun aVisitorsGiftFromTopFansAsksToSignIn() {
        val activity = openWithBook(TopFansActivity::class.java, "105")
        assertTrue(shownTexts(activity.window.decorView).containsAll(listOf("Top Fans", "Send a gift")))
        activity.findViewById<View>(R.id.send_gift).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun anAccountsGiftIsCheckedAgainstItsBalanceThenTakesItsCoins() {
        signInWithEmail("fan@example.com")
        assertEquals(2, AppState.user!!.userIdentity)
        val api = AppState.store.apiService.service as ApiService
        fun balance() = api.getUserBalance().blockingGet().let { it.coin + it.premium }
        // a new account: 30 coins, the 10-voucher welcome and the 100-voucher sign-up bonus
        assertEquals(140, balance())
        val reward = gifts(openWithBook(BookDetailActivity::class.java, "105"))
        assertEquals("Send Gift", reward.mBinding.dialogRewardCommit.text.toString())

        // the second gift (200) is too dear: a tap on it says why, and the button, reading Top Up,
        // opens the top-up and sends nothing
        pick(reward, 1)
        assertEquals("Top Up", reward.mBinding.dialogRewardCommit.text.toString())
        assertEquals("Insufficient balance", ShadowToast.getTextOfLatestToast())
        reward.mBinding.dialogRewardCommit.performClick()
        val payment = waitFor { reward.childFragmentManager.findFragmentByTag("PaymentDialogFragment") as PaymentDialogFragment? }
        idle(1.0)
        assertEquals(140, balance())
        payment.dismiss()

        // the first (100) is sent, and only it
        pick(reward, 0)
        assertEquals("Send Gift", reward.mBinding.dialogRewardCommit.text.toString())
        reward.mBinding.dialogRewardCommit.performClick()
        waitFor { (balance() == 40).takeIf { it } }

        // the account now stands on the book's top fans and its gift on the gift wall
        val nick = AppState.user!!.nick
        val fans = openWithBook(TopFansActivity::class.java, "105")
        waitFor { shownTexts(fans.window.decorView).takeIf { nick in it } }
        val wall = openWithBook(GiftWallActivity::class.java, "105")
        waitFor { shownTexts(wall.window.decorView).takeIf { nick in it } }
    }

    /** The detail's gift button as an account: the gift dialog's reward page. */
    private fun gifts(detail: BookDetailActivity): RewardFragment {
        detail.findViewById<View>(R.id.send_gift).performClick()
        idle(2.0)
        val fragment = detail.supportFragmentManager.fragments.filterIsInstance<BookDetailFragment>().single()
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<GiftsPackVoteFragmentDialog>().single()
        return dialog.childFragmentManager.fragments.filterIsInstance<RewardFragment>().single()
    }

    private fun pick(reward: RewardFragment, position: Int) {
        val list = reward.mBinding.dialogRewardRv
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.item_reward_view).performClick()
        idle(0.5)
    }
}
