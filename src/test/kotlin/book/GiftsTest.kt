package book

import android.view.View
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.bookdetail.BookDetailFragment
import app.framework.common.ui.gift.GiftsPackVoteFragmentDialog
import app.framework.common.ui.gift.reward.RewardFragment
import app.framework.common.ui.payment.PayActivity
import app.framework.common.ui.payment.PaymentFragment
import app.network.ApiService
import app.state.AppState
import backend.Backend
import group.deny.platform_api.payment.model.ActionStatus
import model.ActionResult
import model.PurchaseDetails
import org.robolectric.Robolectric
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
 * Top fans and the gift wall (issue 19): the stand-in's (empty) lists; a visitor's gift asks to sign
 * in; an account's gift is checked against its balance (too few coins: top up), takes the coins
 * and lists the account on the top fans and the gift wall.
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
        val rewards = { gifts(openWithBook(BookDetailActivity::class.java, "105")) }

        // 30 coins and 10 vouchers: the 100-coin gift asks to top up, and a tap on it says why
        var reward = rewards()
        assertEquals("Top Up", reward.mBinding.dialogRewardCommit.text.toString())
        pick(reward, 0)
        assertEquals("Insufficient balance", ShadowToast.getTextOfLatestToast())

        // a paid purchase of 100 coins (the stand-in's billing check is told it was paid)
        Backend.setPurchase("tok-gift", "coins_100")
        val pay = Robolectric.buildActivity(PayActivity::class.java).setup().get()
        idle(2.0)
        pay.supportFragmentManager.fragments.filterIsInstance<PaymentFragment>().single()
            .onPurchaseResult(ActionResult(ActionStatus.SUCCESS, "coins_100", PurchaseDetails("coins_100", "tok-gift", "GPA.9", true)))
        idle(2.0)
        assertEquals(140, balance())
        // the account is read again (as the Me tab does), so the stored user holds the new balance
        AppState.getUserDataRepository().getLocalBookInfo().blockingGet()

        // 140: the second gift (200) is still too dear, the first (100) is sent, and only it
        reward = rewards()
        pick(reward, 1)
        assertEquals("Top Up", reward.mBinding.dialogRewardCommit.text.toString())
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
