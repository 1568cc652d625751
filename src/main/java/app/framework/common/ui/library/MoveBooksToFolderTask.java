/*
 * RxJava action that asks the book repository to move a set of books into a folder, passing the
 * append flag through. It looks up the books already grouped under the folder name in the view
 * model. If there are none, every id is moved; otherwise only ids with no matching entry are
 * moved, and no call is made when nothing is left.
 */
package app.framework.common.ui.library;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.book.model.ExtendBookShelf;
import app.support.NullChecks;

import io.reactivex.functions.Action;

public final class MoveBooksToFolderTask implements Action {
    public final LibraryViewModel outer;
    public final String folderName;
    /**
     * Each element is read as a Number through intValue, so ids of any numeric boxed type work.
     */
    public final Set bookIds;
    public final boolean append;

    public MoveBooksToFolderTask(LibraryViewModel libraryViewModel, Set bookIds, boolean append) {
        this.outer = libraryViewModel;
        folderName = "";
        this.bookIds = bookIds;
        this.append = append;
    }

    @Override
    public final void run() {
        LibraryViewModel libraryViewModel = outer;
        String folderName = this.folderName;
        Set bookIds = this.bookIds;
        boolean append = this.append;
        NullChecks.requireNotNullParam(libraryViewModel, "this$0");
        NullChecks.requireNotNullParam(folderName, "$folderName");
        NullChecks.requireNotNullParam(bookIds, "$bookIds");
        // A null result and an empty list are handled the same way below.
        List<ExtendBookShelf> list = libraryViewModel.groupedBooks.get(folderName);
        NullChecks.concat("moveToCollection: folderName-->", folderName);
        NullChecks.concat("moveToCollection: list-->", list);
        // With no grouped books there is nothing to compare against, so the whole set is passed
        // through.
        if (list == null || list.isEmpty()) {
            libraryViewModel.bookDataRepository.moveBooks(folderName, bookIds, append);
        } else {
            // Only move the books that are not already in the folder.
            ArrayList ids = new ArrayList<>();
            Iterator iterator = bookIds.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                int bookId = ((Number) next).intValue();
                Iterator<ExtendBookShelf> iterator2 = list.iterator();
                Object obj;
                while (true) {
                    if (iterator2.hasNext()) {
                        obj = iterator2.next();
                        // An id matches an entry when the entry's tId equals the id's decimal
                        // string; for ids {4, 9} and a folder holding tId "9", only 4 is kept.
                        if (!NullChecks.equalsNullSafe(((ExtendBookShelf) obj).getBookShelf().getTId(), String.valueOf(bookId))) {
                            continue;
                        }
                    } else {
                        obj = null;
                    }
                    break;
                }
                if (obj == null) {
                    ids.add(next);
                }
            }
            // When every id is already in the folder the repository is not called at all.
            if (!ids.isEmpty()) {
                // The kept ids are passed as a set, so a repeated id is sent once.
                libraryViewModel.bookDataRepository.moveBooks(folderName, kotlin.collections.CollectionsKt.toSet(ids), append);
            }
        }
    }
}
