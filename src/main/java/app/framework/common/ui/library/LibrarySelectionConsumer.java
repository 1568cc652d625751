/*
 * RxJava consumer for the library fragment, with the branch picked by a type code. Type 0 shows
 * the recommend dialog for a received Recommend, but only while the page is visible. Type 1
 * replaces the fragment's folder-name set with the received set. Any other type passes an Integer
 * to refreshSelectionState.
 */
package app.framework.common.ui.library;

import java.util.Set;

import app.book.model.Recommend;
import app.support.NullChecks;

import io.reactivex.functions.Consumer;

public final class LibrarySelectionConsumer implements Consumer {
    public final int type;
    public final LibraryFragment fragment;

    public LibrarySelectionConsumer(LibraryFragment libraryFragment, int type) {
        this.type = type;
        this.fragment = libraryFragment;
    }

    @Override
    public final void accept(Object obj) {
        LibraryFragment libraryFragment;
        switch (type) {
            case 0:
                libraryFragment = fragment;
                Recommend it = (Recommend) obj;
                NullChecks.requireNotNullParam(libraryFragment, "this$0");
                // A Recommend that arrives while the page is hidden is dropped, not queued.
                if (libraryFragment.isPageVisible()) {
                    NullChecks.requireNotNullExpressionValue(it, "it");
                    libraryFragment.showRecommendDialog(it);
                    return;
                }
                return;
            case 1:
                libraryFragment = fragment;
                Set ids = (Set) obj;
                NullChecks.requireNotNullParam(libraryFragment, "this$0");
                // Clear then addAll replaces the contents in place, so holders of the same Set
                // instance see the new names.
                libraryFragment.getFolderNames().clear();
                Set folderNames = libraryFragment.getFolderNames();
                NullChecks.requireNotNullExpressionValue(ids, "it");
                folderNames.addAll(ids);
                return;
            default:
                // This branch has no null check of its own; it casts straight to Integer.
                fragment.refreshSelectionState((Integer) obj);
                return;
        }
    }
}
