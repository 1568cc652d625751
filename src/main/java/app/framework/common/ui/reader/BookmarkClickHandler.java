/*
 * Handles two bookmark tasks for a ReaderFragment. As a stream function, it narrows a bookmark
 * list to the bookmarks of the chapter the reader view model currently holds. As an adapter click
 * listener, it closes the drawer and asks the view model to load the tapped bookmark's chapter at
 * its saved position. Both paths go through the same fragment reference. The click path also needs
 * the fragment's bookmark adapter and view binding to exist already.
 */
package app.framework.common.ui.reader;

import android.view.View;

import app.ui.binding.ReaderBinding;
import io.reactivex.functions.Function;
import group.deny.app.reader.BookPageView2;
import app.book.model.Bookmark;
import app.support.NullChecks;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public final class BookmarkClickHandler implements Function, BookPageView2.MenuAreaListener, BaseQuickAdapter.OnItemClickListener {

	/**
	 * Owning fragment, shared by both callbacks. Each call re-reads the fragment's view model and
	 * binding through it, so they always reflect the fragment's current state.
	 */
	public final ReaderFragment fragment;

	@Override
	public final Object apply(Object object) {
        ReaderFragment fragment = this.fragment;
        // The stream value must be a List of Bookmark; any other type fails this cast with
        // ClassCastException.
        Iterable<Bookmark> iterable = (List) object;
        ReaderFragment.Companion companion = ReaderFragment.Companion;
        NullChecks.requireNotNullParam(fragment, "this$0");
        NullChecks.requireNotNullParam(iterable, "it");
        ArrayList arrayList = new ArrayList();
        for (Bookmark bookmark : iterable){
            // getCurrentChapter() is called again for every bookmark, so it must be non-null
            // whenever the input list is non-empty.
            if (bookmark.getChapterId() == fragment.getReaderViewModel().getCurrentChapter().getId()) {
                arrayList.add(bookmark);
            }
        }
        // Returns a new list. An empty input, or one with no bookmark in the current chapter,
        // yields an empty list rather than null.
        return arrayList;
    }

	@Override
	public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ReaderFragment fragment = this.fragment;
        ReaderFragment.Companion companion = ReaderFragment.Companion;
        NullChecks.requireNotNullParam(fragment, "this$0");
        BaseQuickAdapter bookmarkAdapter = fragment.mBookmarkAdapter;
        // The adapter is assigned later in the fragment's life; a click before that reports it as
        // uninitialized instead of dereferencing null.
        if (bookmarkAdapter == null) {
            NullChecks.throwUninitialized("mBookmarkAdapter");
            throw null;
        }
        // The clicked row's position indexes the adapter's data; that item must be non-null and a
        // Bookmark.
        Object item = bookmarkAdapter.getItem(position);
        NullChecks.requireNonNull(item);
        Bookmark bookmark = (Bookmark) item;
        ViewBinding binding = fragment.binding;
        NullChecks.requireNonNull(binding);
        ((ReaderBinding) binding).drawerLayout.closeDrawers();
        // Marks the chapter being waited for. ReaderLoadConsumer sets it back to 0 once a chapter
        // arrives with direction 0.
        fragment.pendingChapterId = bookmark.getChapterId();
        fragment.getReaderViewModel().loadChapterWithDelay(bookmark.getChapterId(), bookmark.getChapterPosition(), false);
    }

	public BookmarkClickHandler(ReaderFragment readerFragment) {
		this.fragment = readerFragment;
	}
}
