package money

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.framework.common.ui.activitycenter.ActivityCenterActivity
import app.framework.common.ui.activitycenter.ActivityCenterFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.framework.common.ui.payment.PayActivity
import app.framework.common.ui.payment.PaymentFragment
import app.framework.common.ui.payment.dialog.PaymentDialogFragment
import app.framework.common.ui.payment.log.PaymentLogActivity
import app.framework.common.ui.payment.premium.PremiumActivity
import app.framework.common.ui.rewards.RewardsActivity
import app.framework.common.ui.rewards.RewardsDialogFragment
import app.framework.common.ui.subscribe.batchsubscribeLog.BatchSubscribeLogActivity
import app.framework.common.ui.subscribe.record.SubscribeRecordActivity
import app.framework.common.ui.subscribe.record.SubscribeRecordFragment
import app.framework.common.ui.payment.UpToViewModel
import app.framework.common.ui.mine.MineFragment
import app.framework.common.ui.main.MainActivity
import app.book.model.CostBook
import androidx.appcompat.app.AppCompatActivity
import app.framework.common.ui.wallet.WalletActivity
import backend.Backend
import com.elritix.data.network.request.ChapterBatchModel
import library.StandInRunner
import group.deny.platform_api.payment.model.ActionStatus
import model.ActionResult
import model.PurchaseDetails
import money.Screens.api
import money.Screens.open
import money.Screens.tap
import money.Screens.textOf
import money.Screens.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import retrofit2.adapter.rxjava2.HttpException

/**
 * The money part's jobs as a signed-in user does them, each screen opened by its intent against
 * the backend stand-in (a new account each test: 30 coins and 10 vouchers).
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class MoneyJobsTest {
    // StandInRunner starts the backend stand-in (one for the JVM) and points api.base_url at it
    // before the app starts.

    // The device signs in as the same visitor each time: the stand-in starts again (on its port)
    // so that each test's visitor is new, with 30 coins and 10 vouchers, whatever ran before.
    @Before
    fun signIn() {
        Backend.stop()
        Backend.start(0)
        Screens.signIn()
        // the session takes the new account's token from the stored account on its own thread
        Screens.waitFor(1)
    }

    /**
     * Pairs coins with premium (vouchers), read from the server on each call, so 30 to 10 is the
     * new account's untouched wallet.
     */
    private fun balance() = api.getUserBalance().blockingGet().let { it.coin to it.premium }

    @Test
    fun topUpTapCreatesTheOrderAndTheUnpaidStoreEndsInThePurchaseError() {
        val pay = open(PayActivity::class.java)
        assertTrue(texts(pay).containsAll(listOf("100", "500", "1200", "+50 Vouchers")))
        // The tap starts the store's flow, which fails without Play services, so the failure
        // dialog appears and nothing is credited.
        tap(pay, "500")
        assertTrue(texts(pay).containsAll(listOf("Purchase Failed", "Something went wrong with the purchase. Please try again.")))
        assertEquals(30 to 10, balance())
    }

    @Test
    fun thePaymentDialogSellsTheSameProductsAndEndsUnpaidToo() {
        val host = open(WalletActivity::class.java)
        // The dialog is shown over the wallet screen, so its texts are found through the host's
        // fragment manager among Screens' dialog roots.
        PaymentDialogFragment.newInstance(source = "101", sourcePage = "reader").show(host.supportFragmentManager, "PaymentDialogFragment")
        Screens.waitFor(2)
        // The dollar signs are escaped because a bare $ would begin a Kotlin string template.
        assertTrue(texts(host).containsAll(listOf("Top Up", "\$1.99", "\$9.99", "\$19.99")))
        // the products are the list's content: neither the empty state nor the loading overlay beside them
        assertFalse(texts(host).toString(), texts(host).any { it == "There is nothing here" || it == "Loading…" })
        tap(host, "\$9.99")
        assertTrue(texts(host).contains("Purchase Failed"))
        assertEquals(30 to 10, balance())
    }

    @Test
    fun aChannelOtherThanTheStoresListsTheProductsItSells() {
        val pay = open(PayActivity::class.java)
        // The view model is taken from the single PaymentFragment so that its subjects can be
        // observed directly.
        val model = pay.supportFragmentManager.fragments.filterIsInstance<PaymentFragment>().single().viewModel
        // Subscribing before selectChannel lets the observer record the choice; values().last()
        // then reads the newest emission.
        val chosen = model.channelSubject.test()
        model.selectChannel("paypal", "PayPal", true)
        Screens.waitFor(2)
        assertEquals(listOf("coins_100", "coins_500", "coins_1200", "member_month"),
            model.skuWrappersSubject.value!!.data!!.map { it.product.productId })
        assertEquals("paypal" to "PayPal", chosen.values().last().data)
    }

    @Test
    fun aPurchaseTheUserCancelsSaysSoAndCreditsNothing() {
        val pay = open(PayActivity::class.java)
        val fragment = pay.supportFragmentManager.fragments.filterIsInstance<PaymentFragment>().single()
        // A cancel result is passed in as the store would report it. The toast, the cleared
        // pending product and the unchanged balance together show that nothing was credited.
        fragment.onPurchaseResult(ActionResult(ActionStatus.USER_CANCEL, "coins_100"))
        Screens.waitFor(1)
        assertEquals("User canceled", ShadowToast.getTextOfLatestToast())
        assertEquals(null, fragment.pendingProduct)
        assertEquals(30 to 10, balance())
    }

    @Test
    fun aPurchaseTheStoreReportsIsCreditedOnlyWhenPaidAndListedInTheHistory() {
        val history = open(PaymentLogActivity::class.java)
        assertTrue(texts(history).contains("There is nothing here"))

        val pay = open(PayActivity::class.java)
        val fragment = pay.supportFragmentManager.fragments.filterIsInstance<PaymentFragment>().single()
        // the store's answer for a purchase it never took: the server's check refuses it
        fragment.onPurchaseResult(ActionResult(ActionStatus.SUCCESS, "coins_100", PurchaseDetails("coins_100", "tok-forged", "GPA.1", true)))
        Screens.waitFor(2)
        assertEquals(30 to 10, balance())

        // setPurchase registers this token as paid for coins_100, so the server's check accepts
        // the next result: 30 + 100 = 130 coins, and the vouchers stay at 10 because coins_100
        // carries no bonus.
        Backend.setPurchase("tok-paid", "coins_100")
        fragment.onPurchaseResult(ActionResult(ActionStatus.SUCCESS, "coins_100", PurchaseDetails("coins_100", "tok-paid", "GPA.2", true)))
        Screens.waitFor(2)
        assertEquals(130 to 10, balance())
        // The history is opened anew, because the first instance had already drawn its empty state
        // before any purchase.
        val log = texts(open(PaymentLogActivity::class.java))
        assertTrue(log.toString(), log.containsAll(listOf("100 coins", "+ 100")))
    }

    @Test
    fun aHistoryPullDownThatFailsStopsItsSpinner() {
        val history = open(PaymentLogActivity::class.java)
        val log = history.supportFragmentManager.fragments.filterIsInstance<app.framework.common.ui.payment.log.PaymentLogFragment>().single()
        // The binding is cast to reach the SwipeRefreshLayout that a pull-down drives.
        val pull = (log.binding as app.ui.binding.PaymentLogBinding).pullRefresh
        // a pull-down (the swipe turns the spinner on and asks for the first page) while the server is away
        Backend.stop()
        pull.isRefreshing = true
        // Page 0 is the first page, which is what a pull-down requests.
        log.viewModel.loadOrders(0)
        Screens.waitFor(2)
        // With the server stopped the load fails, so the assertion holds only if the failure path
        // also resets isRefreshing.
        assertFalse(texts(history).toString(), pull.isRefreshing)
    }

    @Test
    fun aRestoredPurchaseIsVerifiedAndCreditedOnceItsTokenIsPaid() {
        // MainActivity is built directly because a restored purchase reaches the app through its
        // dispatch and not through a payment screen.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screens.waitFor(2)
        // the store hands the app a purchase it kept (Play billing's restore), as MainActivity receives it
        Backend.setPurchase("tok-restored", "coins_500")
        main.dispatch(ActionResult(ActionStatus.SUCCESS, "coins_500", PurchaseDetails("coins_500", "tok-restored", "GPA.4", true)))
        Screens.waitFor(2)
        // coins_500 gives 500 coins and 50 vouchers: 30 + 500 = 530 coins and 10 + 50 = 60
        // vouchers.
        assertEquals(530 to 60, balance())
    }

    @Test
    fun theMemberPageSellsTheMonthlyPlanUnpaidAndAPaidPlanMakesTheAccountAMember() {
        // The member deep link in the intent's data makes PayActivity list the member plan instead
        // of the coin products.
        val member = open(PayActivity::class.java) { data = android.net.Uri.parse("storyteller://navigator/member/payment") }
        assertTrue(texts(member).containsAll(listOf("Member 30 days", "300", "\$4.99")))
        tap(member, "\$4.99")
        assertTrue(texts(member).contains("Purchase Failed"))
        // The failed store flow leaves the account without membership, with opening still false.
        assertFalse(api.getVipDetail().blockingGet().opening)

        Backend.setPurchase("tok-member", "member_month")
        member.supportFragmentManager.fragments.filterIsInstance<PaymentFragment>().single()
            .onPurchaseResult(ActionResult(ActionStatus.SUCCESS, "member_month", PurchaseDetails("member_month", "tok-member", "GPA.3", true)))
        Screens.waitFor(2)
        assertTrue(api.getVipDetail().blockingGet().opening)
    }

    @Test
    fun walletShowsTheBalanceAndItsChangeAfterAnUnlock() {
        // The controller is kept so that pause and resume can be driven later on the same
        // activity.
        val controller = Robolectric.buildActivity(WalletActivity::class.java).setup()
        Screens.waitFor(2)
        val wallet = controller.get()
        assertEquals("30", textOf(wallet, "tv_coin_value"))
        assertEquals("10", textOf(wallet, "tv_voucher_value"))
        assertTrue(texts(wallet).containsAll(listOf("Top Up", "Top-up History", "My Vouchers", "My Unlocked Books")))

        api.batchChapters(ChapterBatchModel(101, intArrayOf(10103))).blockingGet() // 20: vouchers first
        // The wallet reads the balance again on resume, which the assertions after the wait depend
        // on.
        controller.pause().resume()
        Screens.waitFor(2)
        // Chapter 10103 costs 20, so all 10 vouchers go first and then 10 coins: 30 - 10 = 20
        // coins and 0 vouchers.
        assertEquals("20", textOf(wallet, "tv_coin_value"))
        assertEquals("0", textOf(wallet, "tv_voucher_value"))
    }

    @Test
    fun unlockRecordsListTheBooksAndTheirBatchesAndABatchBeyondTheBalanceIsRefused() {
        // Two chapters at 15 cost 30: the 10 vouchers go first and then 20 coins, leaving 10 coins
        // and 0 vouchers.
        api.batchChapters(ChapterBatchModel(102, intArrayOf(10204, 10205))).blockingGet() // 2 x 15
        val refused = runCatching { api.batchChapters(ChapterBatchModel(101, intArrayOf(10103, 10104))).blockingGet() }
        assertEquals(400, (refused.exceptionOrNull() as HttpException).code())
        assertEquals(10 to 0, balance())

        val records = open(SubscribeRecordActivity::class.java)
        // Book 102 is shown with its spend split as 20 Coins + 10 Vouchers, and the refused book
        // 101 (The Lantern Keeper) is absent.
        assertTrue(texts(records).containsAll(listOf("Iron Orchard", "2 chapters", "20 Coins + 10 Vouchers")))
        assertFalse(texts(records).contains("The Lantern Keeper"))
        // Details starts the batch log with the book's id as the book_id extra; the intent is read
        // from the shadow instead of being launched.
        tap(records, "Details")
        val next = shadowOf(records).nextStartedActivity
        assertEquals(102, next.getIntExtra("book_id", 0))

        val batch = open(BatchSubscribeLogActivity::class.java) { putExtra("book_id", 102) }
        assertTrue(texts(batch).toString(), texts(batch).size > 2)
    }

    @Test
    fun unlockRecordsAppendALaterPageAndAnEmptyPageEndsTheList() {
        api.batchChapters(ChapterBatchModel(102, intArrayOf(10204))).blockingGet()
        api.batchChapters(ChapterBatchModel(101, intArrayOf(10103))).blockingGet()
        val records = open(SubscribeRecordActivity::class.java)
        val list = records.supportFragmentManager.fragments.filterIsInstance<SubscribeRecordFragment>().single()
        // Rows are cast to CostBook so that their book ids can be compared in list order.
        fun books() = list.adapter.data.map { (it as CostBook).bookId }
        // Book 101, which was unlocked second, is listed first.
        assertEquals(listOf(101, 102), books())
        // the load-more asks from the rows held; had the first page held one row, the next is appended
        list.viewModel.loadPage(1)
        Screens.waitFor(2)
        assertEquals(listOf(101, 102, 102), books())
        // a page past the end keeps the rows and shows no empty state
        list.viewModel.loadPage(3)
        Screens.waitFor(2)
        assertEquals(3, books().size)
        assertFalse(texts(records).contains("There is nothing here"))
    }

    @Test
    fun theTopUpBadgeOffersTheProductsHighestBonusPercent() {
        // the stand-in's products: 100 coins +0, 500 +50, 1200 +200 vouchers: at most 16%
        val upTo = UpToViewModel(listOf("googleplay"), 1)
        Screens.waitFor(2)
        assertEquals(16, upTo.upToSubject.value)
    }

    @Test
    fun meTabShowsTheVouchersUnderVouchersAndTheGemsUnderGems() {
        // A bare AppCompatActivity hosts MineFragment on its own, and commitNow attaches it before
        // the wait begins.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MineFragment()).commitNow()
        Screens.waitFor(3)
        // The values are read by view id, and a new account starts with 0 gems.
        assertEquals("30", textOf(host, "nCoinsValue"))
        assertEquals("10", textOf(host, "nVouchersValue"))
        assertEquals("0", textOf(host, "nGemsValue"))
        // a check-in elsewhere refreshes the balance, and the header follows it
        tap(open(RewardsActivity::class.java), "Earn Rewards", idName = "mission_checkin_button")
        Screens.waitFor(2)
        assertEquals("15", textOf(host, "nVouchersValue"))
        // and an unlock, as the reader asks for a locked chapter: 15 vouchers, then 5 coins
        app.state.AppState.getBookRepository().getBookPreview(101, 10103, true, true).blockingGet()
        Screens.waitFor(2)
        assertEquals("25" to "0", textOf(host, "nCoinsValue") to textOf(host, "nVouchersValue"))
    }

    @Test
    fun checkInCreditsItsRewardOnceADayAndTheHelpExplainsIt() {
        val rewards = open(RewardsActivity::class.java)
        assertTrue(texts(rewards).containsAll(listOf("Daily Check-in", "Read 10 minutes", "0/10 min", "Bind your e-mail")))
        tap(rewards, "Earn Rewards", idName = "mission_checkin_button") // the tab of that name is above it
        // The reward comes at once and the coins are unchanged: 10 + 5 = 15 vouchers.
        assertEquals(30 to 15, balance())
        assertTrue(texts(rewards).contains("Check in tomorrow for 5 vouchers"))
        // the stand-in keeps the day: another check-in today credits nothing
        assertEquals(false, api.getDialogRecommend(9, 0).blockingGet().isFirst)
        assertEquals(30 to 15, balance())

        val vouchers = texts(open(PremiumActivity::class.java))
        // The vouchers screen only needs to show some text containing the credited 5.
        assertTrue(vouchers.toString(), vouchers.any { it.contains("5") })

        tap(rewards, "Help")
        // The help text is compared with the app's string resource, so the check follows the app's
        // own wording.
        assertTrue(texts(rewards).contains(rewards.getString(com.storyteller.app.R.string.rewards_help_desc)))
    }

    @Test
    fun theRewardsScreenRecreatedHoldsOneRewardsPage() {
        // The activity is built through the controller so that recreate can replay a rotation on
        // it.
        val controller = Robolectric.buildActivity(RewardsActivity::class.java).setup()
        Screens.waitFor(1)
        // a rotation restores the page the screen held; none is added over it
        val rewards = controller.recreate().get()
        Screens.waitFor(1)
        // A count of one shows that the restored page is reused and that no second page is added
        // beside it.
        assertEquals(1, rewards.supportFragmentManager.fragments.count { it is app.framework.common.ui.rewards.RewardsFragment })
    }

    @Test
    fun theVipRewardsDialogRecreatedShowsItsRewardsAgain() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup, because setup creates the activity and its views inflate
        // with this theme.
        controller.get().setTheme(com.storyteller.app.R.style.AppTheme)
        RewardsDialogFragment("50", "VIP daily").show(controller.setup().get().supportFragmentManager, "VipRewardsDialog")
        Screens.waitFor(1)
        // a rotation re-creates the dialog through its no-argument constructor
        val again = controller.recreate().get()
        Screens.waitFor(1)
        val dialog = again.supportFragmentManager.findFragmentByTag("VipRewardsDialog") as RewardsDialogFragment
        // The recreated dialog still shows +50, so the amount survives the dialog's rebuild
        // through its no-argument constructor.
        assertEquals("+50", dialog.binding.rewardsText.text.toString())
    }

    @Test
    fun aFinishedTaskIsClaimedForItsRewardOnce() {
        val email = "task@example.com" // the one-time task: bind an e-mail
        api.sendEmail(email, "bind").blockingGet()
        api.setEmailWithCode(email, Backend.emailCode(email)).blockingGet()
        val rewards = open(RewardsActivity::class.java)
        assertTrue(texts(rewards).containsAll(listOf("Bind your e-mail", "+20 bonus", "Claim")))
        tap(rewards, "Claim")
        // Claiming credits 20 vouchers: 10 + 20 = 30, and the coins are unchanged.
        assertEquals(30 to 30, balance())
        assertTrue(texts(rewards).toString(), texts(rewards).contains("Done"))
        // The row now shows Done and no Claim, so the reward cannot be claimed a second time.
        assertFalse(texts(rewards).contains("Claim"))
    }

    @Test
    fun activityCentreListsTheEventsAndATapOpensItsLink() {
        val centre = open(ActivityCenterActivity::class.java)
        assertTrue(texts(centre).containsAll(listOf("Winter reading event", "Daily check-in", "Ongoing")))
        tap(centre, "Winter reading event")
        // The intent recorded on the application is checked first, then the one on the activity,
        // since either context may have started the screen.
        val next: Intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            ?: shadowOf(centre).nextStartedActivity
        // the event's page, in the app's web screen
        assertEquals("https://webapp.example/v1/event/501?source_page=event_center&source_book_id=0", next.data!!.getQueryParameter("url"))
    }

    @Test
    fun activityCentreCanBePulledToRefreshAgainAfterTheEventsLoad() {
        val centre = open(ActivityCenterActivity::class.java)
        assertTrue(texts(centre).contains("Winter reading event"))
        // The id is looked up by name at runtime, in the same way Screens looks up its ids.
        val refresh = centre.findViewById<SwipeRefreshLayout>(centre.resources.getIdentifier("actcenter_refresh", "id", centre.packageName))
        // Once the events have loaded, the layout must be enabled and not refreshing, so that
        // another pull can start.
        assertTrue(refresh.isEnabled)
        assertFalse(refresh.isRefreshing)
    }

    @Test
    fun aRecreatedActivityCentreShowsItsListOnce() {
        val controller = Robolectric.buildActivity(ActivityCenterActivity::class.java).setup()
        Screens.waitFor(2)
        controller.recreate()
        Screens.waitFor(2)
        val centre = controller.get()
        // After recreate there is still one fragment and one copy of the event row, so neither the
        // fragment nor its rows are doubled.
        assertEquals(1, centre.supportFragmentManager.fragments.count { it is ActivityCenterFragment })
        assertEquals(1, texts(centre).count { it == "Winter reading event" })
    }
}
