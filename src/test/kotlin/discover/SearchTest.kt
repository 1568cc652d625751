package discover

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.framework.common.ui.search.SearchActivity
import app.framework.common.ui.search.result.SearchResultFragment
import data.AppClassesRunner
import discover.Screens.find
import discover.Screens.idle
import discover.Screens.open
import discover.Screens.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Search (SearchActivity, /search) against the stand-in's books. */
@RunWith(AppClassesRunner::class)
class SearchTest {
    @get:Rule val standIn = StandIn()

    private fun submit(a: SearchActivity, keyword: String) {
        val field = find<EditText>(a, "search_view")
        field.requestFocus()
        field.setText(keyword)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle(3)
    }

    @Test
    fun hintPageSuggestionsResultsAndHistory() {
        val a = open(SearchActivity::class.java).get()
        val hint = texts(a)
        // hot words and the hot books the stand-in computes, under the page's titles
        assertTrue(hint.containsAll(listOf("Hot searches", "lantern", "Recommended for you", "Letters to the Duke")))
        val field = find<EditText>(a, "search_view")
        field.setText("sword")
        // the name search waits a second after the last key
        idle(3)
        // the name suggestions while typing
        assertTrue(texts(find(a, "rv_search_books")).contains("The Last Swordsmith"))
        submit(a, "lantern")
        val results = texts(a.supportFragmentManager.findFragmentByTag("SearchResultFragment")!!.requireView())
        // one hit, shown once (a second page would have repeated page 0)
        assertEquals(1, results.count { it == "The Lantern Keeper" })
        // the list's end asks for the next page: an empty one ends the paging
        val result = a.supportFragmentManager.findFragmentByTag("SearchResultFragment") as SearchResultFragment
        val list = find<androidx.recyclerview.widget.RecyclerView>(a, "search_result_list")
        repeat(2) { result.loadMoreListener.onScrolled(list, 0, 0); idle(1) }
        assertEquals(1, texts(list).count { it == "The Lantern Keeper" })
        assertTrue(texts(list).contains("No more"))
        a.onBackPressed()
        idle()
        val back = texts(a)
        // the keyword is kept in the history, after its title
        assertEquals("lantern", back[back.indexOf("Search history") + 1])
        find<android.view.View>(a, "search_history_clear_all").performClick()
        idle()
        assertEquals("Hot searches", texts(a).let { it[it.indexOf("Search history") + 1] })
    }

    @Test
    fun nameSuggestionsShowAgainWhenTypingAfterASearch() {
        val a = open(SearchActivity::class.java).get()
        submit(a, "lantern")
        a.onBackPressed()
        idle()
        find<EditText>(a, "search_view").setText("sword")
        idle(3)
        // the name list a search hid is on screen again for the new keyword
        val names = find<android.view.View>(a, "rv_search_books")
        assertTrue(names.isShown)
        assertTrue(texts(names).contains("The Last Swordsmith"))
    }

    @Test
    fun noResultShowsTheEmptyStateAndAnEmptyKeywordStaysOnTheHints() {
        val a = open(SearchActivity::class.java, "storyteller://navigator/search?keyword=zzzz").get()
        val result = a.supportFragmentManager.findFragmentByTag("SearchResultFragment") as SearchResultFragment
        assertTrue(texts(result.requireView()).contains("There is nothing here"))
        a.onBackPressed()
        idle()
        a.performSearch("")
        idle()
        assertNull(a.supportFragmentManager.findFragmentByTag("SearchResultFragment"))
        assertTrue(texts(a).contains("Hot searches"))
    }
}
