package discover

import android.view.View
import app.framework.common.ui.search.result.SearchResultItemModel
import app.framework.common.ui.search.SearchActivity
import app.framework.common.ui.search.result.SearchResultFragment
import data.AppClassesRunner
import discover.Screens.find
import discover.Screens.open
import discover.Screens.tap
import discover.Screens.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The search result's filter panel (FilterSearchDialog): the stand-in's lists, a sort and a status. */
@RunWith(AppClassesRunner::class)
class SearchFilterTest {
    @get:Rule val standIn = StandIn()

    @Test
    fun theFilterPanelShowsTheHitsListsAndItsChoicesSortAndNarrowTheResults() {
        val a = open(SearchActivity::class.java, "storyteller://navigator/search?keyword=the").get()
        val result = a.supportFragmentManager.findFragmentByTag("SearchResultFragment") as SearchResultFragment
        // the first book the list holds
        fun firstBook() = result.controller.adapter.copyOfModels.filterIsInstance<SearchResultItemModel>().first().book.name
        // the stand-in's own order first
        assertEquals("The Lantern Keeper", firstBook())
        find<View>(a, "search_filter").performClick()
        Screens.idle(1)
        // the hits' tags, the stand-in's states and sorts, each group led by its "all" entry
        val panel = texts(result.getFilterLayout())
        assertTrue(panel.toString(), panel.containsAll(listOf("All", "sword", "lantern", "Ongoing", "Completed", "Default", "Rating")))
        // by rating (the sort goes out as the order, not as the VIP choice): the duke's 4.8 leads
        tap(a, "Rating", find(a, "filter_sort"))
        tap(a, "Confirm")
        assertEquals("Letters to the Duke", firstBook())
        // the choice shows as a chip on the screen's filter line
        assertTrue(texts(result.viewBinding!!.filterGroup).contains("Rating"))
        // and only the completed ones
        find<View>(a, "search_filter").performClick()
        Screens.idle(1)
        tap(a, "Completed", find(a, "filter_status"))
        tap(a, "Confirm")
        val list = texts(find(a, "search_result_list"))
        assertTrue(list.toString(), list.contains("The Last Swordsmith"))
        assertFalse(list.contains("The Lantern Keeper"))
    }
}
