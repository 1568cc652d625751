package reader

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.framework.common.ui.reader.ReaderActivity
import app.framework.common.ui.reader.ReaderFragment
import app.ui.binding.ReaderBinding
import backend.Backend
import group.deny.app.reader.ChapterItem
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The reader opened as the app opens it (its deep link or the read button's intent), against the backend stand-in. */
@RunWith(library.StandInRunner::class)
class ReaderTest {

    private fun open(intent: Intent): ReaderFragment {
        val activity = Robolectric.buildActivity(ReaderActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("ReaderFragment") as ReaderFragment
        // the chapter comes over the network on the io threads; the main looper takes it
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (chapter(fragment)?.isLaidOut == true) break
            Thread.sleep(50)
        }
        return fragment
    }

    private fun chapter(fragment: ReaderFragment): ChapterItem? =
        (fragment.binding as ReaderBinding?)?.readerPageView?.currentChapter

    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("storyteller://navigator$path"))
        .setClass(ApplicationProvider.getApplicationContext(), ReaderActivity::class.java)

    /** A 60-line chapter with this id, split and laid out into pages by the reader's own page view. */
    private fun longChapterLaidOut(id: Int) = (open(link("/novel/read/101")).binding as ReaderBinding).readerPageView.let { view ->
        val prose = (1..60).joinToString("\n") { "Line $it of the keeper's long night by the water, told slowly." }
        val item = ChapterItem(id, "Long", prose, isEndOfBook = false, languageId = 0)
        item.splitText(view.layout)
        item.layoutPage(view.layout)
        view to item
    }

    @Test
    fun deepLinkToABookOpensItsFirstChapterLaidOutIntoPages() {
        val fragment = open(link("/novel/read/101"))
        val chapter = chapter(fragment)!!
        // no chapter in the link and none read: the book's first chapter
        assertEquals(10101, chapter.chapterIndex)
        // the reader reads the chapter's content as it comes (no decode on this path): its text, not base64
        assertTrue(chapter.content.startsWith("Water rose over the streets every evening."))
        val text = chapter.pages.filterIsInstance<textlayout.CommentItem.CommentParagraph>()
            .flatMap { it.lines }.flatMap { it.words }.joinToString("") { chapter.displayContent.substring(it.start, it.start + it.length) }
        println("reader pages: " + chapter.pages.map { it.javaClass.simpleName } + " text: " + text.replace("\n", " / "))
        assertTrue(text.contains("The flame turned blue"))
        // words fill lines; a paragraph ends only at the text's line feeds (three lines, three paragraphs)
        val spans = chapter.pages.filterIsInstance<textlayout.CommentItem.CommentParagraph>().flatMap { it.lines }
        assertEquals(listOf(0, 1, 2), spans.map { it.paragraph }.distinct())
        // the page view's turn (a tap on the right zone calls it) shows the next page: the cover, then the text
        val view = (fragment.binding as ReaderBinding).readerPageView
        val page = chapter.pageIndex
        view.scrollToNextPage()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        // the scroller reports its end on one call and the turn commits on the next, as frames call it
        view.computeScroll()
        view.computeScroll()
        println("turn: " + page + " -> " + view.currentChapter.pageIndex)
        assertEquals(page + 1, view.currentChapter.pageIndex)
        assertEquals("The Lantern Keeper", (fragment.binding as ReaderBinding).toolbar.title)
        assertEquals(101, fragment.readerViewModel.bookId)
    }

    @Test
    fun aLongProseChapterIsLaidOutIntoSeveralPagesOfTheReader() {
        val (_, item) = longChapterLaidOut(7)
        val pages = item.pages.filterIsInstance<textlayout.CommentItem.CommentParagraph>()
        println("long chapter: " + pages.size + " pages, lines " + pages.map { it.lines.size })
        assertTrue(pages.size > 1)
        // each page goes on where the last one ended
        assertEquals(pages.drop(1).map { it.start }, pages.dropLast(1).map { it.lines.last().let { l -> l.words.last().start + l.words.last().length } })
    }

    @Test
    fun chapterZerosFooterLeavesItsPlaceholderPageOutOfThePageNumbers() {
        // chapter 0 opens on a placeholder page, as a titled chapter does
        val (view, item) = longChapterLaidOut(0)
        val last = item.getPageCount() - 1
        val bitmap = android.graphics.Bitmap.createBitmap(view.layout.width.toInt(), view.layout.height.toInt(), android.graphics.Bitmap.Config.ARGB_8888)
        val blank = android.graphics.drawable.ColorDrawable()
        item.drawPageLines(blank, blank, blank, bitmap, last, view.layout)
        val canvas = shadowOf(item.canvas)
        val drawn = (0 until canvas.textHistoryCount).map { canvas.getDrawnTextEvent(it).text }
        assertTrue(drawn.toString(), drawn.contains("$last/$last"))
    }

    @Test
    fun readButtonIntentOpensTheChapterItNames() {
        val ctx = ApplicationProvider.getApplicationContext<android.app.Application>()
        val fragment = open(ReaderActivity.createIntent(ctx, 101, 10102, "book_detail", null))
        assertEquals(10102, chapter(fragment)!!.chapterIndex)
        assertEquals("book_detail", fragment.sourcePage)
    }

    @Test
    fun readingPreferenceListsTheGenresAndSavesTheChoiceForTheUser() {
        // signed in through the app's own account code (e-mail and the code the stand-in mailed)
        val account = app.state.AppState.getDownloadRepository()
        account.bindPhone("prefs@example.com", "login").blockingGet()
        val before = app.state.AppState.store.token
        account.loginByPassword("prefs@example.com", Backend.emailCode("prefs@example.com")).blockingGet()
        // the stored account becomes the session (its token on the client) on the database's own thread
        for (i in 0 until 100) {
            if (app.state.AppState.store.token != before) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        val activity = Robolectric.buildActivity(app.framework.common.ui.reading_preference.ReadingPreferenceActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.fragments
            .filterIsInstance<app.framework.common.ui.reading_preference.ReadingPreferenceFragment>().single()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (fragment.adapter.data.isNotEmpty()) break
            Thread.sleep(50)
        }
        val items = fragment.adapter.data.map { it as preference.ReadingPreferenceItem }
        assertEquals(listOf("Fantasy", "Sci-Fi", "Romance", "Mystery"), items.map { it.name })
        // the choice goes up through the repository the save worker calls; the next list shows it checked
        val saved = app.state.AppState.getPreferenceRepository().sendPrefers(intArrayOf(items[2].id)).blockingGet()
        assertEquals(listOf(0, 0, 1, 0), saved.list.map { it.selected })
        // opening the screen again (its load sends the section id) keeps the choice
        val reloaded = app.state.AppState.getPreferenceRepository().fetchChapters(0).blockingGet()
        assertEquals(listOf(0, 0, 1, 0), reloaded.list.map { it.selected })
    }
}
