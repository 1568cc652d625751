package reader

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import app.framework.common.ui.reader.ReaderActivity
import app.framework.common.ui.reader.ReaderFragment
import app.ui.DimenUtils
import app.ui.binding.ReaderBinding
import backend.Backend
import com.storyteller.app.R
import elritix.io.component.widget.seekbar.SegmentSeekBar
import group.deny.app.reader.BookPageView2
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The reader's reading, settings, catalogue, bookmark and progress jobs, as a hand does them on the
 * reader opened by its deep link against the backend stand-in (book 101: chapters 10101 and 10102
 * free, 10103 on locked).
 */
@RunWith(data.AppClassesRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
class ReaderPagesTest {

    private lateinit var controller: ActivityController<ReaderActivity>
    private lateinit var fragment: ReaderFragment
    private val binding get() = fragment.binding as ReaderBinding
    private val page: BookPageView2 get() = binding.readerPageView

    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper (the stand-in answers on the io threads) until [done]. */
    private fun waitFor(what: String, done: () -> Boolean) {
        for (i in 0 until 150) {
            if (done()) return
            idle(); Thread.sleep(30)
        }
        throw AssertionError("never: $what (page ${if (::fragment.isInitialized && fragment.binding != null) page.currentChapter?.let { it.chapterIndex to it.isLaidOut } to page.nextChapter?.chapterIndex else null})")
    }

    /** The reader by its deep link: book 101 at [chapter], or where it was left without one. */
    private fun open(chapter: String = "/10101", next: Boolean = true) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("storyteller://navigator/novel/read/101$chapter"))
            .setClass(ApplicationProvider.getApplicationContext(), ReaderActivity::class.java)
        controller = Robolectric.buildActivity(ReaderActivity::class.java, intent).setup()
        fragment = controller.get().supportFragmentManager.findFragmentByTag("ReaderFragment") as ReaderFragment
        waitFor("the chapter laid out and the next one preloaded") { page.currentChapter?.isLaidOut == true && (!next || page.nextChapter != null) }
    }

    /** A finger on the page view (or [v]), through the window, from one fraction of its size to another; then the frames of the turn. */
    private fun finger(x0: Float, y0: Float, x1: Float = x0, y1: Float = y0, v: View = page) {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        val moves = if (x0 == x1 && y0 == y1) 0 else 10
        fun event(action: Int, i: Int) = MotionEvent.obtain(t, t + 20L * i, action,
            at[0] + (x0 + (x1 - x0) * i / 10f) * v.width, at[1] + (y0 + (y1 - y0) * i / 10f) * v.height, 0)
        val root = v.rootView
        root.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0))
        for (i in 1..moves) root.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, i))
        root.dispatchTouchEvent(event(MotionEvent.ACTION_UP, maxOf(moves, 1)))
        // as frames draw: the scroller runs out, then the turn commits
        for (i in 0 until 12) { idle(60); page.computeScroll() }
    }

    private fun at() = page.currentChapter.chapterIndex to page.currentChapter.pageIndex

    @Test
    fun tapZonesAndSwipesTurnPagesAcrossChaptersAndTheCentreTogglesTheMenu() {
        open()
        // the first chapter opens on its title page, the text on the next
        assertEquals(10101 to 0, at())
        finger(0.9f, 0.5f)
        assertEquals(10101 to 1, at())
        // a swipe to the left past the chapter's last page goes into the next chapter
        finger(0.8f, 0.5f, 0.2f, 0.5f)
        assertEquals(10102 to 0, at())
        assertEquals("A Blue Flame", fragment.readerViewModel.getCurrentChapter().name)
        // back across into the previous chapter, which opens on its last page
        waitFor("the previous chapter loaded") { page.previousChapter != null }
        finger(0.2f, 0.5f, 0.8f, 0.5f)
        assertEquals(10101 to 1, at())
        finger(0.1f, 0.5f)
        assertEquals(10101 to 0, at())
        // before the first page there is nothing: the reader says so and stays
        finger(0.1f, 0.5f)
        assertEquals(10101 to 0, at())
        assertEquals(fragment.getString(R.string.message_reach_starting), ShadowToast.getTextOfLatestToast())
        // the centre shows the menu and hides it again
        assertFalse(binding.topPanel.isShown)
        finger(0.5f, 0.5f); idle(1000)
        assertTrue(binding.topPanel.isShown && binding.readerBottomPanel.isShown)
        finger(0.5f, 0.5f); idle(1000)
        assertFalse(binding.topPanel.isShown)
        // opened again after the display settings, the menu is back on its main row
        binding.readerSettingView.findViewById<View>(R.id.reader_settings_display).performClick()
        finger(0.5f, 0.5f); idle(1000)
        assertTrue(binding.readerSettingView.catalogView.isShown)
        // the menu's Download opens the download screen for the book read
        binding.readerDownload.performClick()
        val download = shadowOf(controller.get()).nextStartedActivity
        assertEquals(app.framework.common.ui.download.ChapterDownloadActivity::class.java.name, download?.component?.className)
        assertEquals(101, download.getIntExtra("book_id", 0))
    }

    @Test
    fun settingsChangeThePagesAndAreKeptForTheNextChapterAndTheNextStart() {
        open()
        finger(0.9f, 0.5f)
        val size = fragment.config.config.primaryFontSize
        val settings = binding.readerSettingView
        // the A+ button steps the size up, A- back down
        settings.fontBigView.performClick(); settings.fontBigView.performClick()
        idle()
        assertTrue(fragment.config.config.primaryFontSize > size)
        val bigger = fragment.config.config.primaryFontSize
        settings.fontSmallView.performClick()
        assertTrue(fragment.config.config.primaryFontSize in (size + 1) until bigger)
        settings.fontSeekBar.setProgress(7)
        idle()
        // the page's text paint takes it (line breaks follow the measured words, which need native graphics)
        assertEquals(fragment.config.config.primaryFontSize.toFloat(), page.layout.paints.textPaint.textSize)
        settings.findViewById<View>(R.id.reader_setting_line_3).performClick()
        settings.findViewById<View>(R.id.reader_setting_theme_1).performClick()
        settings.findViewById<View>(R.id.reader_setting_animation_shift).performClick()
        assertEquals("theme.1", fragment.config.config.themeId)
        assertEquals(util.dpToPx(10), fragment.config.config.lineSpaceExtra)
        assertEquals("SlideRenderer", page.pageRenderer.javaClass.simpleName)
        // the next chapter is laid out with them
        finger(0.9f, 0.5f)
        assertEquals(10102, page.currentChapter.chapterIndex)
        assertEquals(fragment.config.config.primaryFontSize, page.layout.config.primaryFontSize)
        val large = fragment.config.config.primaryFontSize
        // leaving the reader keeps them for the next start
        controller.pause().stop().destroy()
        open()
        assertEquals(large, fragment.config.config.primaryFontSize)
        assertEquals("theme.1", fragment.config.config.themeId)
        assertEquals(util.dpToPx(10), fragment.config.config.lineSpaceExtra)
        assertEquals("SlideRenderer", page.pageRenderer.javaClass.simpleName)
        val checked = binding.readerSettingView.themeGroup
        assertTrue(checked.findViewById<android.widget.CompoundButton>(R.id.reader_setting_theme_1).isChecked)
    }

    /** The menu's settings, opened as a hand does, and their font-size bar. */
    private fun fontBar(): SegmentSeekBar {
        finger(0.5f, 0.5f); idle(1000)
        binding.readerSettingView.findViewById<View>(R.id.reader_settings_display).performClick(); idle(1000)
        return binding.readerSettingView.fontSeekBar
    }

    @Test
    fun aFingerDraggedPastTheFontBarsLeftEdgeStopsOnTheSmallestSize() {
        open()
        val bar = fontBar()
        finger(0.5f, 0.5f, -0.5f, 0.5f, bar)
        assertEquals(1, bar.getProgress())
        assertEquals(DimenUtils.spToPx(14f).toInt(), fragment.config.config.primaryFontSize)
    }

    @Test
    fun aDragAcrossTheFontBarIsCommittedWhereTheFingerLifts() {
        open()
        val bar = fontBar()
        val commits = mutableListOf<Int>()
        bar.setOnSeekListener(object : SegmentSeekBar.OnSeekListener() {
            override fun onProgressChanged(progress: Int) {}
            override fun onProgressCommitted(progress: Int) { commits += progress }
        })
        finger(0.1f, 0.5f, 0.9f, 0.5f, bar)
        assertEquals(listOf(7), commits)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCoverPageDrawsItsBackgroundImage() {
        open()
        assertEquals(10101 to 0, at())
        fun shot(draw: (Canvas) -> Unit) = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
        val screen = shot { page.draw(it) }
        val bg = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.reader_cover_bg_default)!!
        val image = shot { bg.setBounds(0, 0, page.width, page.height); bg.draw(it) }
        // the page's corner shows the cover background image (give or take the scaling's rounding)
        val (a, b) = screen.getPixel(2, 2) to image.getPixel(2, 2)
        assertTrue("%08x vs %08x".format(a, b), (0..24 step 8).all { Math.abs((a shr it and 255) - (b shr it and 255)) < 8 })
    }

    @Test
    fun theCatalogueJumpsAndABookmarkIsAddedListedAndRemoved() {
        open()
        binding.readerSettingView.catalogView.performClick()
        waitFor("the catalogue filled") { fragment.adapter.count == 5 }
        assertEquals("5 chapters", binding.chaptersTotalDes.text.toString())
        binding.readerCatalog.performItemClick(null, 1, 10102L)
        waitFor("the chosen chapter shown") { page.currentChapter.chapterIndex == 10102 }
        // the toolbar's bookmark button marks the page; the bookmark tab lists it
        binding.readerMenuMoreBookmark.performClick()
        waitFor("the bookmark listed") { fragment.mBookmarkAdapter.data.size == 1 }
        binding.tableMark.performClick()
        assertTrue(binding.bookMarkView.isShown || binding.bookMarkView.visibility == View.VISIBLE)
        val mark = fragment.mBookmarkAdapter.data[0] as app.book.model.Bookmark
        assertEquals(10102, mark.chapterId)
        assertEquals("A Blue Flame", mark.chapterTitle)
        // the row opens the chapter at the bookmark, its page marked
        fragment.readerViewModel.openBookmark(0)
        waitFor("the page marked") { page.currentChapter.isLaidOut && mark.chapterPosition in page.currentChapter.bookmarkPosition }
        // a long press on the row asks, and confirming removes it, from the list and from the page
        ReaderFragment.handleLongClick(fragment, 0)
        idle()
        val ask = fragment.childFragmentManager.findFragmentByTag("BookmarkDialog") as androidx.fragment.app.DialogFragment
        ask.requireView().findViewById<View>(R.id.dialog_right_btn).performClick()
        waitFor("the bookmark gone") { fragment.mBookmarkAdapter.data.isEmpty() }
        assertTrue(page.currentChapter.bookmarkPosition.isEmpty() && page.currentChapter.bookmarkedLines.isEmpty())
    }

    @Test
    fun theReadingPositionIsSavedOnLeavingRestoredOnReopeningAndInTheStandInsHistory() {
        // a new reader of the book, signed in as the account screens do
        val email = "keeper${System.nanoTime()}@example.com"
        val account = app.state.AppState.getDownloadRepository()
        account.bindPhone(email, "login").blockingGet()
        account.loginByPassword(email, Backend.emailCode(email)).blockingGet()
        // a book never read opens without a chapter: the reader asks for the book's first one (0)
        open("")
        finger(0.9f, 0.5f)
        finger(0.9f, 0.5f)
        assertEquals(10102, page.currentChapter.chapterIndex)
        // back into the first chapter and on again, the reader follows the chapter the page shows
        finger(0.2f, 0.5f, 0.8f, 0.5f)
        assertEquals(10101, fragment.readerViewModel.getCurrentChapter().id)
        finger(0.8f, 0.5f, 0.2f, 0.5f)
        assertEquals(10102, fragment.readerViewModel.getCurrentChapter().id)
        controller.pause().stop().destroy()
        // the library row holds the chapter for this user (Room refuses the main thread)
        val repo = app.state.AppState.getBookRepository() as com.elritix.data.BookDataRepository
        val db = (repo.session.remoteStore.first as app.db.migration.AppDatabaseHolder).database
        fun saved() = java.util.concurrent.Executors.newSingleThreadExecutor().submit<Int?> {
            db.libraryDao().findItem(app.state.AppState.userId, 101)?.chapterId
        }.get()
        waitFor("the position saved") { saved() == 10102 }
        // the history push (the History screen's sync) takes the chapter read to the stand-in's
        // reading history for this account
        work.WorkManagerHolder.start()
        waitFor("the stand-in's history") { runCatching { repo.getBookComments(101).blockingGet().chapterId }.getOrNull() == 10102 }
        // opened again without a chapter, the book goes on where it was left
        open("", next = false)
        assertEquals(10102, page.currentChapter.chapterIndex)
        // a chapter that came for another id (asked as 0, the book's first one comes) is kept
        // under its own id, which the page view's chapter change looks up
        val vm = fragment.readerViewModel
        val shown = vm.getCurrentChapter()
        vm.chapterCache.evictAll()
        app.framework.common.ui.reader.ChapterMapper(vm, 0, 0).apply(app.book.model.ChapterUnlock(true, 200, "ok", shown, null, false, 0, null))
        assertTrue(vm.chapterCache.get(shown.id.toString()) != null)
        // a chapter opened by its id (as the catalogue opens it) is where the book goes on
        controller.pause().stop().destroy()
        open("/10101")
        controller.pause().stop().destroy()
        waitFor("the chapter opened saved") { saved() == 10101 }
        open("", next = false)
        assertEquals(10101, page.currentChapter.chapterIndex)
    }
}
