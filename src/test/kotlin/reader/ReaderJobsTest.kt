package reader

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.framework.common.ui.download.ChapterDownloadActivity
import app.framework.common.ui.login.LoginActivity
import app.framework.common.ui.payment.dialog.PaymentDialogFragment
import app.framework.common.ui.reader.ReaderActivity
import app.framework.common.ui.reader.ReaderFragment
import app.framework.common.ui.reader.end.EndActivity
import app.ui.binding.ReaderBinding
import backend.Backend
import group.deny.app.reader.BookPageView2
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The reader's paid chapters, leaving and ending, paragraph comments and reports, against the stand-in.
 * Book 101's chapters 10103..10105 cost 20 each (the stand-in's data); the device's visitor starts
 * with 30 coins and 10 vouchers (the stand-in starts again for each test).
 */
@RunWith(data.AppClassesRunner::class)
class ReaderJobsTest {
    private val api get() = money.Screens.api
    private fun balance() = api.getUserBalance().blockingGet().let { it.coin to it.premium }

    @Before
    fun visitor() {
        // whoever an earlier test signed in (an account, a visitor) leaves; the device signs in again as a new visitor
        app.state.AppState.getDownloadRepository().logout().blockingAwait()
        Backend.stop()
        Backend.start(0)
        val before = app.state.AppState.store.token
        money.Screens.signIn()
        // the new visitor becomes the session (its token on the client) on the database's own thread
        idleUntil { app.state.AppState.store.token != before }
    }

    private fun idleUntil(tries: Int = 150, done: () -> Boolean): Boolean {
        for (i in 0 until tries) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(40)
        }
        return false
    }

    private fun open(chapter: Int): ReaderFragment {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("storyteller://navigator/novel/read/101/$chapter"))
            .setClass(ApplicationProvider.getApplicationContext(), ReaderActivity::class.java)
        val activity = Robolectric.buildActivity(ReaderActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("ReaderFragment") as ReaderFragment
        // a locked chapter loads again once the top-up bonus comes (the payment values wait 250 ms of real
        // time), and its panel shows the bonus when that load is back: its answer lands on the page, so the
        // test acts after it (a signed-out reader gets no bonus)
        assertTrue("chapter $chapter not shown with its top-up bonus", idleUntil {
            val shown = page(fragment).currentChapter
            shown?.chapterIndex == chapter && (!shown.isUnlockPage || app.state.AppState.count <= 0 ||
                fragment.mUpToValue != 0 && page(fragment).pageInfo?.minWidth == fragment.mUpToValue)
        })
        return fragment
    }

    private fun page(fragment: ReaderFragment): BookPageView2 = (fragment.binding as ReaderBinding).readerPageView

    @Test
    fun aLockedChapterShowsTheUnlockPanelAndUnlockingTakesItsPriceFromTheWallet() {
        val fragment = open(10103)
        val view = page(fragment)
        assertTrue(view.currentChapter.isUnlockPage)
        // the panel shows the price and the wallet the stand-in sent (coins, vouchers), signed in
        val label = view.pageInfo
        assertEquals(20, label.strokeWidth)
        assertEquals(30 to 10, label.marginBottom to label.iconSize)
        assertTrue(label.highlighted)
        // nothing is bought while the panel waits, nor when the reader reloads it (a sign-in, a top-up, a price change)
        fragment.readerViewModel.reloadCurrentChapter()
        idleUntil(25) { false }
        assertEquals(30 to 10, balance())
        assertTrue(view.currentChapter.isUnlockPage)
        // the panel's unlock button (auto-unlock left off): vouchers first, then coins
        view.unlockListener.onUnlockToggled(10103, false)
        idleUntil { !view.currentChapter.isUnlockPage }
        assertEquals(10103, view.currentChapter.chapterIndex)
        assertTrue(view.currentChapter.content.startsWith("Under the tower lay a ledger"))
        assertEquals(20 to 0, balance())
        // the next locked chapter is not bought on its own: auto-unlock was off
        fragment.readerViewModel.loadChapterWithDelay(10104, 0L, false)
        idleUntil { view.currentChapter.chapterIndex == 10104 }
        assertTrue(view.currentChapter.isUnlockPage)
        assertEquals(20 to 0, balance())
    }

    @Test
    fun chaptersUnlockedInBulkFromThePanelShowTheirTextOnReturnToTheReader() {
        // 10105: the chapter no other test buys through the reader (its content would stay on the device)
        val fragment = open(10105)
        val view = page(fragment)
        // the panel's Unlock in Bulk opens the download screen from the chapter shown
        view.unlockListener.onUnlockChapter(10105)
        val reader = shadowOf(fragment.requireActivity())
        val started = reader.nextStartedActivityForResult
        assertEquals(ChapterDownloadActivity::class.java.name, started.intent.component!!.className)
        // the chapter bought there (on the stand-in), the screen closes with its answer
        api.getChapterDetail(101, 10105, 1).blockingGet()
        val download = shadowOf(Robolectric.buildActivity(ChapterDownloadActivity::class.java, started.intent).create().get())
        reader.receiveResult(started.intent, download.resultCode, download.resultIntent)
        idleUntil { !view.currentChapter.isUnlockPage }
        assertEquals(10105, view.currentChapter.chapterIndex)
        assertTrue(view.currentChapter.content.startsWith("For the first time in a hundred years"))
    }

    @Test
    fun fromALockedChaptersPanelThePagesTurnBackAndOnAcrossChapters() {
        val fragment = open(10103)
        val view = page(fragment)
        // the panel is no first chapter: no cover page before it, and the chapters either side are known
        assertTrue(view.currentChapter.isUnlockPage)
        assertFalse(view.currentChapter.hasTitle)
        assertFalse(fragment.chapterCallback.isFirstChapter() || fragment.chapterCallback.isLastChapter())
        // a turn back loads the free chapter before it, not the first-chapter notice
        fragment.chapterCallback.loadPrevChapter()
        idleUntil { view.previousChapter?.chapterIndex == 10102 }
        assertEquals(10102, view.previousChapter.chapterIndex)
        assertEquals(30 to 10, balance())
    }

    @Test
    fun autoUnlockTickedOnThePanelBuysTheNextLockedChaptersAsTheyOpen() {
        val fragment = open(10103)
        val view = page(fragment)
        view.unlockListener.onUnlockToggled(10103, true)
        idleUntil { !view.currentChapter.isUnlockPage }
        // the choice is kept for the book (the library row's autoSubscribe) and the next one opens bought
        assertTrue(fragment.readerViewModel.forceLoad)
        fragment.readerViewModel.loadChapterWithDelay(10104, 0L, false)
        idleUntil { view.currentChapter.chapterIndex == 10104 && !view.currentChapter.isUnlockPage }
        assertFalse(view.currentChapter.isUnlockPage)
        assertEquals(0 to 0, balance())
    }

    @Test
    fun autoUnlockSwitchedOnInTheMoreMenuBuysTheNextLockedChapterAndStaysOn() {
        val fragment = open(10101)
        // the more menu's switch, turned on: its checked state reaches the reader
        (more(fragment).binding as app.ui.binding.ReaderMenuBinding).readerAutoUnlock.performClick()
        assertTrue(idleUntil { fragment.readerViewModel.forceLoad })
        fragment.readerViewModel.loadChapterWithDelay(10103, 0L, false)
        idleUntil { page(fragment).currentChapter.chapterIndex == 10103 && !page(fragment).currentChapter.isUnlockPage }
        assertTrue(page(fragment).currentChapter.content.startsWith("Under the tower lay a ledger"))
        assertTrue(balance().first < 30)
        // the book keeps it (the library row's autoSubscribe): the reader opened again shows the switch on
        val again = open(10102)
        assertTrue((more(again).binding as app.ui.binding.ReaderMenuBinding).readerAutoUnlock.isChecked)
    }

    @Test
    fun paragraphCommentsSwitchedOffThenOnInTheMoreMenuAreShownAgain() {
        val fragment = open(10101)
        // the more menu's switch, turned off, the menu closed, then on again in the menu opened anew
        val first = more(fragment).binding as app.ui.binding.ReaderMenuBinding
        first.readerShowParagraphCommentsSwitch.performClick()
        first.readerMoreClose.performClick()
        (more(fragment).binding as app.ui.binding.ReaderMenuBinding).readerShowParagraphCommentsSwitch.performClick()
        assertTrue(fragment.readerConfigViewModel.settingRepository.isShowParagraphComments())
        assertTrue(page(fragment).currentChapter.showCommentCount)
        assertTrue(listOfNotNull(page(fragment).previousChapter, page(fragment).nextChapter).all { it.showCommentCount })
    }

    @Test
    fun theMoreMenusSharedAutoUnlockClickPassesTheAutoUnlockSwitch() {
        val fragment = open(10101)
        val menu = more(fragment)
        val b = menu.binding as app.ui.binding.ReaderMenuBinding
        // auto-unlock ticked, paragraph comments unticked: the shared click listener's auto-unlock branch
        b.readerAutoUnlock.isChecked = true
        b.readerShowParagraphCommentsSwitch.isChecked = false
        app.framework.common.ui.bookdetail.ActionClickListener(menu, 25).onClick(b.readerAutoUnlock)
        assertTrue(fragment.autoUnlock)
        assertTrue(idleUntil { fragment.readerViewModel.forceLoad })
    }

    @Test
    fun theMoreMenusSharedParagraphCommentsClickPassesTheParagraphCommentsSwitch() {
        // 10102: the report case shields 10101 (its menu then stays shut) for the cases after it
        val fragment = open(10102)
        val menu = more(fragment)
        val b = menu.binding as app.ui.binding.ReaderMenuBinding
        // paragraph comments ticked, auto-unlock unticked: the shared click listener's paragraph-comments branch
        b.readerShowParagraphCommentsSwitch.isChecked = true
        b.readerAutoUnlock.isChecked = false
        app.framework.common.ui.activitycenter.ActivityCenterClickListener(menu, 17).onClick(b.readerShowParagraphCommentsSwitch)
        assertTrue(fragment.showParagraphComments)
        assertTrue(fragment.readerConfigViewModel.settingRepository.isShowParagraphComments())
    }

    private fun more(fragment: ReaderFragment): app.framework.common.ui.reader.ReaderMoreDialog {
        idleUntil { page(fragment).currentChapter.isLaidOut }
        (fragment.binding as ReaderBinding).readerMenuMore.performClick()
        idleUntil { fragment.parentFragmentManager.fragments.any { it is app.framework.common.ui.reader.ReaderMoreDialog } }
        return fragment.parentFragmentManager.fragments.filterIsInstance<app.framework.common.ui.reader.ReaderMoreDialog>().single()
    }

    @Test
    fun theMoreMenuOpenedInADayThemeIsFilledWithThatThemesColour() {
        val fragment = open(10102)
        val config = fragment.config.config
        assertFalse(config.isNightMode)
        val sheet = (more(fragment).binding as app.ui.binding.ReaderMenuBinding).readerMoreView.drawable as android.graphics.drawable.ColorDrawable
        assertEquals((config.theme.getBackground(fragment.requireContext()) as android.graphics.drawable.ColorDrawable).color, sheet.color)
    }

    @Test
    fun aBalanceTooLowOffersTheTopUpAndRefusesTheUnlock() {
        // two chapters bought beforehand spend the whole wallet
        api.getChapterDetail(101, 10103, 1).blockingGet()
        api.getChapterDetail(101, 10104, 1).blockingGet()
        assertEquals(0 to 0, balance())
        val fragment = open(10105)
        val view = page(fragment)
        assertTrue(view.currentChapter.isUnlockPage)
        assertEquals(0 to 0, view.pageInfo.marginBottom to view.pageInfo.iconSize)
        // unlocking anyway: the stand-in refuses (balance too low), the panel stays, nothing is taken
        view.unlockListener.onUnlockToggled(10105, false)
        idleUntil(25) { false }
        assertTrue(view.currentChapter.isUnlockPage)
        assertEquals(0 to 0, balance())
        // the panel's get-coins button opens the top-up
        view.unlockListener.onUnlockAction()
        idleUntil { fragment.childFragmentManager.findFragmentByTag("PaymentDialogFragment") != null }
        assertTrue(fragment.childFragmentManager.findFragmentByTag("PaymentDialogFragment") is PaymentDialogFragment)
    }

    @Test
    fun anUnsignedReaderIsAskedToSignInOnTheLockedChapter() {
        app.state.AppState.getDownloadRepository().logout().blockingAwait()
        // a stand-in started again knows no earlier token
        Backend.stop()
        Backend.start(0)
        val fragment = open(10103)
        val view = page(fragment)
        assertTrue(view.currentChapter.isUnlockPage)
        // signed out: the panel draws only its sign-in button
        assertFalse(view.pageInfo.highlighted)
        view.unlockListener.onUnlockCancel()
        val started = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun leavingAfterReadingOnAsksToAddTheBookAndAddingPutsItOnTheShelf() {
        val fragment = open(10103)
        val activity = fragment.requireActivity()
        val view = page(fragment)
        // on open the reader asks nothing (the book state starts from Done, whatever loads first)
        idleUntil(10) { false }
        assertNull(fragment.childFragmentManager.findFragmentByTag("AddToLibraryDialog"))
        // a chapter unlocked (read on), then back: the retain dialog, its Add puts the book on the shelf
        view.unlockListener.onUnlockToggled(10103, false)
        idleUntil { fragment.isReady() }
        activity.onBackPressed()
        idleUntil { fragment.childFragmentManager.findFragmentByTag("AddToLibraryDialog") != null }
        val dialog = fragment.childFragmentManager.findFragmentByTag("AddToLibraryDialog") as app.framework.common.ui.settings.CommonTwoDialog
        dialog.dialog!!.findViewById<android.view.View>(com.storyteller.app.R.id.dialog_right_btn).performClick()
        val shelf = app.state.AppState.getCategoryRepository() as com.elritix.data.BookshelfRepository
        idleUntil { shelf.isInShelf(101).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet().isNotEmpty() }
        assertTrue(activity.isFinishing)
        assertEquals(1, shelf.isInShelf(101).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet().size)
    }

    @Test
    fun turningPastTheLastChapterOpensTheEndPage() {
        listOf(10103, 10104).forEach { api.getChapterDetail(101, it, 1).blockingGet() }
        val fragment = open(10105)
        val view = page(fragment)
        val activity = fragment.requireActivity()
        // taps on the page's forward zone (its right quarter) through the chapter's pages, then once more
        for (i in 0 until 6) {
            if (shadowOf(activity).peekNextStartedActivity() != null) break
            val x = view.width * 0.9f; val y = view.height * 0.5f; val t = android.os.SystemClock.uptimeMillis()
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
            idleUntil(5) { false }
            // the scroller reports its end on one call and the turn commits on the next, as frames call it
            view.computeScroll()
            view.computeScroll()
        }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(EndActivity::class.java.name, started.component!!.className)
        assertEquals(101, started.getIntExtra("book_id", 0))
    }

    @Test
    fun theEndPageShowsTheBookItEndsAndWhatItsRecommendationsGive() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), EndActivity::class.java).putExtra("book_id", 101)
        val activity = Robolectric.buildActivity(EndActivity::class.java, intent).setup().get()
        val end = activity.supportFragmentManager.fragments.filterIsInstance<app.framework.common.ui.reader.end.EndFragment>().single()
        val models = { end.controller.adapter.copyOfModels.map { it.javaClass.simpleName } }
        idleUntil { "EndBookStatusItemModel" in models() && org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null }
        // the book's status (ongoing: more chapters coming, follow) and the gift share row
        assertTrue(models().containsAll(listOf("EndBookStatusItemModel", "EndBookGiftShareItem_")))
        assertTrue(money.Screens.texts(activity).containsAll(listOf("The Lantern Keeper", "To Be Continued", "Follow")))
        // the recommended books come with their first chapter enciphered; ContentCipher's tables are
        // hidden (empty), so the decode fails and the page shows that failure as its code does
        assertEquals("Index 34 out of bounds for length 0", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // the book is not rated yet: the rate dialog opens, and the stars submitted reach the stand-in
        idleUntil { activity.supportFragmentManager.fragments.any { it is app.framework.common.ui.reader.dialog.end.RateDialog } }
        val rate = activity.supportFragmentManager.fragments.filterIsInstance<app.framework.common.ui.reader.dialog.end.RateDialog>().single()
        rate.mBinding.bookScore.getStarView().rating = 4f
        rate.mBinding.rateSubmit.performClick()
        idleUntil { api.getUserScore(101).blockingGet().isScore }
        assertEquals(4, api.getUserScore(101).blockingGet().scoreInfo.storyDevelopment)
    }

    @Test
    fun aParagraphsCommentsAreListedPostedAndLikedThroughTheStandIn() {
        val fragment = open(10101)
        val view = page(fragment)
        idleUntil { view.currentChapter.isLaidOut }
        // a tap on a paragraph's comment mark opens its comments
        view.eventListener.onCommentClicked(10101, 1)
        idleUntil { fragment.childFragmentManager.findFragmentByTag("ParagraphCommentsIconListDialog") != null }
        val dialog = fragment.childFragmentManager.findFragmentByTag("ParagraphCommentsIconListDialog")
            as app.framework.common.ui.reader.dialog.comment.CommentFloatFragment
        val b = dialog.binding as app.ui.binding.CommentFloatBinding
        val rows = { (b.recyclerView.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.map { it as comment.Comment } }
        // a visitor who taps to write is sent to sign in (only an account writes and likes)
        b.inputTrigger.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(fragment.requireActivity()).nextStartedActivity.component!!.className)
        val account = app.state.AppState.getDownloadRepository()
        account.bindPhone("lamp@example.com", "login").blockingGet()
        val visitor = app.state.AppState.store.token
        account.loginByPassword("lamp@example.com", Backend.emailCode("lamp@example.com")).blockingGet()
        idleUntil { app.state.AppState.store.token != visitor }
        b.inputTrigger.performClick()
        assertEquals(android.view.View.VISIBLE, b.realInputGroup.visibility)
        b.commentEdit.setText("The blue flame again")
        b.commentPost.performClick()
        idleUntil { rows().any { it.commentContent == "The blue flame again" } }
        // the stand-in holds it under the paragraph (beside its data's comment on paragraph 2), and the page's mark counts it
        assertEquals(mapOf("1" to 1, "2" to 1), api.getCommentParagraph(101, 10101).blockingGet())
        idleUntil { view.currentChapter.commentCounts[1] != null }
        assertEquals(mapOf(1 to 1, 2 to 1), view.currentChapter.commentCounts.toMap())
        // a like on its row (the list laid out as the dialog shows it)
        b.recyclerView.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1200, android.view.View.MeasureSpec.EXACTLY))
        b.recyclerView.layout(0, 0, 720, 1200)
        b.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(com.storyteller.app.R.id.comment_item_like_num).performClick()
        idleUntil { rows()[0].voteNum == 1 }
        assertEquals(1, rows()[0].isVote)
        assertEquals(1, app.state.AppState.getCommentRepository().getNewComments(101, 5, 0, 10101, 1, 1).blockingGet().data.single().voteNum)
    }

    @Test
    fun theMoreMenuReportsTheChapterToTheStandIn() {
        val fragment = open(10101)
        val b = fragment.binding as ReaderBinding
        idleUntil { page(fragment).currentChapter.isLaidOut }
        // the toolbar's more button opens the reader's more menu (auto-unlock, paragraph comments, report)
        b.readerMenuMore.performClick()
        idleUntil { fragment.parentFragmentManager.fragments.any { it is app.framework.common.ui.reader.ReaderMoreDialog } }
        val more = fragment.parentFragmentManager.fragments.filterIsInstance<app.framework.common.ui.reader.ReaderMoreDialog>().single()
        (more.binding as app.ui.binding.ReaderMenuBinding).readerMoreReport.performClick()
        idleUntil { more.parentFragmentManager.fragments.any { it is app.framework.common.ui.bookdetail.BookReportDialog } }
        val report = more.parentFragmentManager.fragments.filterIsInstance<app.framework.common.ui.bookdetail.BookReportDialog>().single()
        // a reason picked, then sent: the chapter is reported (and hidden for this reader) on the stand-in
        report.onTypeSelected!!.invoke(2)
        idleUntil { api.getShieldList().blockingGet().shieldList.isNotEmpty() }
        assertEquals(listOf(10101), api.getShieldList().blockingGet().shieldList.single().chapterIds)
    }
}
