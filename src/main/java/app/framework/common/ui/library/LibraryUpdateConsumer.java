/*
 * Handles four library-screen events for a LibraryFragment, chosen by kind. A rename click turns
 * on folder renaming. A RecentCollect result refills recentCollectItems and shows them either in
 * the empty view or as a list footer. A Boolean drag-disable flag is stored, with a notice shown
 * once. A Boolean delete result clears the selections in both adapters. Where the recent items go
 * depends on how many books the shelf adapter holds when the result arrives.
 */
package app.framework.common.ui.library;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.storyteller.app.R;
import io.reactivex.functions.Consumer;
import app.book.model.ExtendBookShelf;
import app.book.model.RecentCollect;
import app.book.model.ShelfRecentCollectBook;
import app.support.NullChecks;
import util.Extensions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
* 1. 点击重命名 -> 进入文件夹编辑状态
* 2. 最近收藏 -> 更新空页面 / 列表底部的最近收藏
* 3. 书籍迁移已满 -> 首次提示并记录状态
* 4. 删除完成 -> 提示并清除选中状态
*/
public final class LibraryUpdateConsumer implements Consumer {
	public final int kind;
	public final LibraryFragment fragment;

	@Override
    public final void accept(Object obj) {
		switch (this.kind) {
			case 0: {
        LibraryFragment fragment = this.fragment;

        kotlin.Unit unit = (kotlin.Unit) obj;
        int defaultValue = LibraryFragment.DEFAULT_VALUE;
        NullChecks.requireNotNullParam(fragment, "this$0");
        // isFolderRenaming makes FolderNameEditConsumer's confirm handler validate and save the
        // name field, instead of hiding the background view.
        fragment.isFolderRenaming = true;
        fragment.setFolderEditMode(false, true, true);

        return;
			}
			case 1: {
        LibraryFragment fragment = this.fragment;

        RecentCollect recentCollect = (RecentCollect) obj;
        int defaultValue = LibraryFragment.DEFAULT_VALUE;
        NullChecks.requireNotNullParam(fragment, "this$0");
        // A null result leaves recentCollectItems and all views untouched.
        if (recentCollect != null) {
            // The list is rebuilt on each result, so items from an earlier result never linger.
            fragment.recentCollectItems.clear();
            // With an empty shelf, every recent item goes to the empty view, whose scroll is reset
            // to the top first.
            if (fragment.getSelectAdapter().getData().size() == 0) {
                fragment.recentCollectItems.addAll(recentCollect.getData());
                View libraryEmptyView = fragment.getSelectAdapter().getEmptyView();
                if (libraryEmptyView != null) {
                    NestedScrollView view = (NestedScrollView) libraryEmptyView.findViewById(R.id.state_empty_scrollview);
                    view.scrollTo(0, 0);

                    View libraryRecentCollectView = libraryEmptyView.findViewById(R.id.library_recent_collect_view);
                    NullChecks.requireNotNullNamed(libraryRecentCollectView, "it.findViewById<LinearLa\u2026rary_recent_collect_view)");
                    // 8 and 0 are View.GONE and View.VISIBLE, so the section is hidden when there
                    // is nothing to show.
                    libraryRecentCollectView.setVisibility(fragment.recentCollectItems.isEmpty() ? 8 : 0);

                    if (!fragment.recentCollectItems.isEmpty()) {
                        TextView refreshView = (TextView) libraryEmptyView.findViewById(R.id.recent_collect_refresh_view);
                        refreshView.setOnClickListener(new LibraryClickListener(fragment, 2));

                        EpoxyRecyclerView recentCollectList = (EpoxyRecyclerView) libraryEmptyView.findViewById(R.id.recent_collect_list);
                        if (recentCollectList != null) {
                            fragment.bindRecentCollect(recentCollectList, recentCollect);
                        }

                        return;
                    }
                }
            } else if (!fragment.isManaging && fragment.getSelectAdapter().getData().size() <= 6) {
                if (!recentCollect.getData().isEmpty()) {
                    // keep only recent books that are not already on the shelf
                    List mutCopy = kotlin.collections.CollectionsKt.toMutableList((java.util.Collection) recentCollect.getData());
                    Collection toRemove = new ArrayList();
                    Collection src = recentCollect.getData();
                    Iterator recentIterator = src.iterator();

                    while(recentIterator.hasNext()) {
                        Object recentItem = recentIterator.next();
                        ShelfRecentCollectBook it = (ShelfRecentCollectBook) recentItem;
                        Iterable items = fragment.getSelectAdapter().getData();
                        NullChecks.requireNotNullNamed(items, "mAdapter.data");
                        Iterator shelfIterator = items.iterator();

                        Object element;
                        do {
                            if (!shelfIterator.hasNext()) {
                                element = null;
                                break;
                            }

                            element = shelfIterator.next();
                        } while(((ExtendBookShelf) element).getBookShelf().getBookId() != it.getId());

                        if (element != null) {
                            toRemove.add(recentItem);
                        }
                    }

                    ((ArrayList)mutCopy).removeAll(toRemove);
                    fragment.recentCollectItems.addAll(mutCopy);
                }

                // The footer is added only once; on later results with items, the
                // recommendListView found at that first add is reused.
                if (!fragment.recentCollectItems.isEmpty() && fragment.getSelectAdapter().getFooterLayoutCount() == 0) {
                    ConstraintLayout layout = fragment.getBottomRecentCollectView();
                    fragment.recommendListView = (EpoxyRecyclerView)layout.findViewById(R.id.recent_collect_list);
                    fragment.getItemDecoration().hasFooter = true;
                    fragment.getSelectAdapter().addFooterView(fragment.getBottomRecentCollectView());
                } else if (fragment.recentCollectItems.isEmpty()) {
                    fragment.getItemDecoration().hasFooter = false;
                    fragment.getSelectAdapter().removeAllFooterView();
                }

                // bindRecentCollect receives the whole recentCollect result, not the filtered
                // recentCollectItems.
                EpoxyRecyclerView recommendListView = fragment.recommendListView;
                if (recommendListView != null) {
                    fragment.bindRecentCollect(recommendListView, recentCollect);
                }

                return;
            }
        }

        return;
			}
			case 2: {
        LibraryFragment fragment = this.fragment;

        Boolean disable = (Boolean) obj;

        int defaultValue = LibraryFragment.DEFAULT_VALUE;
        NullChecks.requireNotNullParam(fragment, "this$0");
        // The full-migration notice appears only on a true value while isLoaded is false, and then
        // isLoaded is set; the drag flag below is updated on every emission.
        if (!fragment.isLoaded) {
            NullChecks.requireNotNullNamed(disable, "it");
            if (disable) {
                com.bumptech.glide.f_2.w(fragment.requireContext(), fragment.getString(R.string.library_book_migration_full));
                fragment.isLoaded = true;
            }
        }

        // A null Boolean fails here even when the notice was skipped.
        NullChecks.requireNotNullNamed(disable, "it");
        fragment.isDragDisabled = disable;
        return;
			}
			default: {
        LibraryFragment fragment = this.fragment;

        Boolean success = (Boolean) obj;

        int defaultValue = LibraryFragment.DEFAULT_VALUE;
        NullChecks.requireNotNullParam(fragment, "this$0");
        NullChecks.requireNotNullNamed(success, "it");
        // The success notice needs true, but both adapters' selections are cleared and
        // refreshAfterDelete runs for either outcome.
        if (success) {
            com.bumptech.glide.f_2.w(fragment.requireContext(), fragment.getString(R.string.delete_successful));
        }

        fragment.getSelectAdapter().clearSelection();
        fragment.getFolderBooksAdapter().clearSelection();
        Extensions.refreshAfterDelete();

        return;
			}
		}
    }

    public LibraryUpdateConsumer(LibraryFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

}
