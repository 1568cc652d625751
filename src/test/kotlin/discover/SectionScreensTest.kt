package discover

import app.framework.common.ui.genre.more.GenreMoreActivity
import app.framework.common.ui.home.channel.ChannelRecommendActivity
import app.framework.common.ui.home.discount.DiscountActivity
import app.framework.common.ui.home.more.HomeMoreActivity
import app.framework.common.ui.home.tag.TagBookListActivity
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

/** The section screens the home feed's links and routes open, and a genre's filters. */
@RunWith(AppClassesRunner::class)
class SectionScreensTest {
    @get:Rule val standIn = StandIn()

    @Test
    fun sectionRoutesListTheirBooks() {
        // /more/3: "Popular now", the books by reads
        val more = texts(open(HomeMoreActivity::class.java, "storyteller://navigator/more/3").get())
        assertTrue(more.indexOf("Letters to the Duke") in 0 until more.indexOf("The Lantern Keeper"))
        // /discount/zone/5: the free books, on one page (next_id 0): the list's end asks no more
        val discount = open(DiscountActivity::class.java, "storyteller://navigator/discount/zone/5").get()
        assertTrue(texts(discount).contains("The Last Swordsmith"))
        val free = find<androidx.recyclerview.widget.RecyclerView>(discount, "recycler_view")
        val books = free.adapter!!.itemCount
        val zone = discount.supportFragmentManager.fragments.filterIsInstance<app.framework.common.ui.home.discount.DiscountFragment>().single()
        repeat(2) { zone.loadMoreListener.onScrolled(free, 0, 0); Screens.idle(1) }
        // at most the end row more: the first page was listed again before
        assertTrue(free.adapter!!.itemCount <= books + 1)
        assertEquals(1, texts(free).count { it == "The Last Swordsmith" })
        // /channel/31: the Fantasy channel
        val channel = texts(open(ChannelRecommendActivity::class.java, "storyteller://navigator/channel/31").get())
        assertTrue(channel.contains("The Lantern Keeper"))
        assertFalse(channel.contains("Letters to the Duke"))
        // /tagbooks?keyword=sword: the books of that tag
        val tag = texts(open(TagBookListActivity::class.java, "storyteller://navigator/tagbooks?keyword=sword").get())
        assertTrue(tag.contains("The Last Swordsmith"))
        assertFalse(tag.contains("The Lantern Keeper"))
        // a tag list's filter replaces its books (the filtered first page was added after them)
        val adventure = open(TagBookListActivity::class.java, "storyteller://navigator/tagbooks?keyword=adventure").get()
        find<android.view.View>(adventure, "search_filter").performClick()
        Screens.idle(1)
        tap(adventure, "Ongoing", find(adventure, "filter_status"))
        tap(adventure, "Confirm")
        val ongoing = texts(find(adventure, "recycler_view"))
        assertEquals(ongoing.toString(), 1, ongoing.count { it == "The Lantern Keeper" })
        assertFalse(ongoing.contains("The Last Swordsmith"))
    }

    @Test
    fun aGenresStatusFilterNarrowsItsBooks() {
        val a = open(GenreMoreActivity::class.java, "storyteller://navigator/genre?genre_id=11&genre_name=Fantasy").get()
        val all = texts(a)
        assertTrue(all.containsAll(listOf("Fantasy", "The Lantern Keeper", "The Last Swordsmith")))
        // the two Fantasy books once each: the next page asks past the first one (it asked for
        // page 0 again and listed each book twice)
        assertEquals(1, all.count { it == "The Lantern Keeper" })
        // the list's end asks for the next page: an empty one ends the paging (it then asked
        // from offset -1, which listed the books again)
        val rows = find<androidx.recyclerview.widget.RecyclerView>(a, "genre_list_list")
        val genre = a.supportFragmentManager.fragments.filterIsInstance<app.framework.common.ui.genre.more.GenreMoreFragment>().single()
        repeat(3) { genre.loadMoreListener.onScrolled(rows, 0, 0); Screens.idle(1) }
        assertEquals(1, texts(rows).count { it == "The Lantern Keeper" })
        // the two books and the end row
        assertEquals(3, rows.adapter!!.itemCount)
        find<android.view.View>(a, "search_filter").performClick()
        Screens.idle(1)
        tap(a, "Completed", find(a, "filter_status"))
        tap(a, "Confirm")
        val list = texts(find(a, "genre_list_list"))
        assertTrue(list.contains("The Last Swordsmith"))
        assertFalse(list.contains("The Lantern Keeper"))
    }

    @Test
    fun aGenresRouteWithItsIdInThePathListsThatGenre() {
        val books = texts(find(open(GenreMoreActivity::class.java, "storyteller://navigator/genre/13").get(), "genre_list_list"))
        assertTrue(books.toString(), books.contains("Letters to the Duke"))
        assertFalse(books.contains("The Lantern Keeper"))
        // a genre without books (a mistaken id) shows the empty content, not a blank page
        assertTrue(texts(open(GenreMoreActivity::class.java, "storyteller://navigator/genre/99").get()).contains("There is nothing here"))
    }
}
