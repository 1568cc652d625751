/*
 * RxJava consumer for the library fragment, with the branch picked by a type code. Type 0 marks a
 * folder rename as started and leaves edit mode when the name field has no focus. Type 1 toggles
 * select-all in the selection adapter. Type 2 marks the page visible, may schedule the long-click
 * guide, and may show the recommend dialog. Any other type ends the rename state. Each branch
 * reads the fragment's view binding as ShelfFolderBinding, so it may only run while that binding
 * exists.
 */
package app.framework.common.ui.library;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.book.model.ExtendBookShelf;
import app.book.model.Recommend;
import app.support.NullChecks;

import app.ui.binding.ShelfFolderBinding;

import androidx.viewbinding.ViewBinding;

import java.util.HashSet;

import io.reactivex.functions.Consumer;

import work.WorkManagerHolder;

public final class LibraryActionConsumer implements Consumer {
    public final int type;
    public final LibraryFragment fragment;

    public LibraryActionConsumer(LibraryFragment libraryFragment, int type) {
        this.type = type;
        this.fragment = libraryFragment;
    }

    @Override
    public final void accept(Object obj) {
        LibraryFragment libraryFragment;
        switch (type) {
            case 0:
                libraryFragment = fragment;
                kotlin.Unit unit = (kotlin.Unit) obj;
                int i2 = LibraryFragment.DEFAULT_VALUE;
                NullChecks.requireNotNullParam(libraryFragment, "this$0");
                // The flag is set whether or not edit mode is left, so the default branch must run
                // later to clear it.
                libraryFragment.isFolderRenaming = true;
                ViewBinding binding = libraryFragment.binding;
                NullChecks.requireNonNull(binding);
                // Edit mode is left only when the name field is not focused, so a user still
                // typing keeps editing.
                if (!((ShelfFolderBinding) binding).etFolderName.isFocused()) {
                    libraryFragment.setFolderEditMode(false, true, true);
                    return;
                }
                return;
            case 1:
                LibraryFragment libraryFragment2 = fragment;
                kotlin.Unit unit2 = (kotlin.Unit) obj;
                int i3 = LibraryFragment.DEFAULT_VALUE;
                NullChecks.requireNotNullParam(libraryFragment2, "this$0");
                ViewBinding binding2 = libraryFragment2.binding;
                NullChecks.requireNonNull(binding2);
                // Acts as a toggle: a checked box is unchecked and the selection cleared;
                // otherwise the box is checked and every row selected.
                if (((ShelfFolderBinding) binding2).selectAll.isChecked()) {
                    ViewBinding binding3 = libraryFragment2.binding;
                    NullChecks.requireNonNull(binding3);
                    ((ShelfFolderBinding) binding3).selectAll.setChecked(false);
                    libraryFragment2.getSelectAdapter().clearSelection();
                    return;
                }
                ViewBinding binding4 = libraryFragment2.binding;
                NullChecks.requireNonNull(binding4);
                ((ShelfFolderBinding) binding4).selectAll.setChecked(true);
                LibrarySelectAdapter selectAdapter = libraryFragment2.getSelectAdapter();
                HashSet set = selectAdapter.selectedIds;
                Iterable data = selectAdapter.getData();
                NullChecks.requireNotNullExpressionValue(data, "data");
                Iterator it = data.iterator();
                // Collects the book id of every row; with rows for ids 3 and 8, both are added to
                // the HashSet, and an id already selected is kept once.
                Collection arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(data, 10));
                while (it.hasNext()) {
                    arrayList.add(Integer.valueOf(((ExtendBookShelf) it.next()).getBookShelf().getBookId()));
                }
                set.addAll(arrayList);
                // The full data size is published as the selected count, then every row is rebound
                // to show its checked state.
                selectAdapter.countState.publish(selectAdapter.getData().size());
                selectAdapter.notifyDataSetChanged();
                return;
            case 2:
                LibraryFragment libraryFragment3 = fragment;
                int i4 = LibraryFragment.DEFAULT_VALUE;
                NullChecks.requireNotNullParam(libraryFragment3, "this$0");
                // This branch ignores its input; it runs only for the side effects below.
                libraryFragment3.setPageVisible(true);
                if (!libraryFragment3.getViewModel().getSettingsRepository().isLibraryLongClickGuideShown()) {
                    ViewBinding binding5 = libraryFragment3.binding;
                    NullChecks.requireNonNull(binding5);
                    ((ShelfFolderBinding) binding5).shelfList.postDelayed(new LibraryRefreshRunnable(libraryFragment3, 1), 200L);
                }
                // The dialog needs both the settings flag and a selected shelf; when either is
                // missing nothing is shown.
                if (libraryFragment3.getViewModel().getSettingsRepository().isShowRecommendDialog()) {
                    Recommend selectedShelf = libraryFragment3.getViewModel().selectedShelf;
                    if (selectedShelf != null) {
                        libraryFragment3.showRecommendDialog(selectedShelf);
                        return;
                    }
                    return;
                }
                return;
            default:
                libraryFragment = fragment;
                Boolean it2 = (Boolean) obj;
                int i5 = LibraryFragment.DEFAULT_VALUE;
                NullChecks.requireNotNullParam(libraryFragment, "this$0");
                // Clears the flag that type 0 set, then resets shared work state.
                libraryFragment.isFolderRenaming = false;
                WorkManagerHolder.resetState();
                return;
        }
    }
}
