/*
 * RxJava consumer for the library view model, with the branch picked by a type code. Type 0 turns
 * a list of graded shelf books into pinned ExtendBookShelf entries. It drops any entry whose tId
 * is already among the displayed books, then publishes the rest on updateSubject if any are left.
 * Any other type ignores its list and re-emits the currently selected shelf on shelfSubject. Both
 * branches read and change state owned by the view model, so they are meant to run where that
 * state is updated.
 */
package app.framework.common.ui.library;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.book.model.BookShelf;
import app.book.model.ExtendBookShelf;
import app.book.model.Recommend;
import app.book.model.ShelfGradeBook;
import app.support.NullChecks;

import io.reactivex.functions.Consumer;

public final class GradeBooksConsumer implements Consumer {
    /**
     * 0 selects the pinned-book rebuild; every other value selects the shelf re-emit.
     */
    public final int type;
    public final LibraryViewModel owner;

    public GradeBooksConsumer(LibraryViewModel libraryViewModel, int type) {
        this.type = type;
        this.owner = libraryViewModel;
    }

    @Override
    public final void accept(Object obj) {
        LibraryViewModel libraryViewModel;
        switch (type) {
            case 0:
                libraryViewModel = owner;
                List list = (List) obj;
                NullChecks.requireNotNullParam(libraryViewModel, "this$0");
                // Clearing first makes each emission replace the pinned list instead of adding to
                // it.
                libraryViewModel.pinnedBooks.clear();
                Iterable<ShelfGradeBook> iterable = list;
                NullChecks.requireNotNullExpressionValue(iterable, "gradeBooks");
                // The list built here only collects the Boolean results of the adds.
                ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (ShelfGradeBook shelfGradeBook : iterable) {
                    ArrayList collection = libraryViewModel.pinnedBooks;
                    // Only section id, cover, badge text and colour, book id (as a string) and
                    // book name come from the graded book; every other field gets a zero, empty,
                    // -1 or false placeholder.
                    BookShelf bookShelf = new BookShelf(shelfGradeBook.getSectionId(), 0, 0L, 0, 0, "", 0, shelfGradeBook.getBookCover(), shelfGradeBook.getBadgeText(), shelfGradeBook.getBadgeColor(), String.valueOf(shelfGradeBook.getBookId()), -1, "", 0, shelfGradeBook.getBookName(), "", 0.0f, 0.0f, 0, 0L, false, "");
                    ExtendBookShelf extendBookShelf = new ExtendBookShelf(bookShelf, 0, 0, 0, "", 0L, false, false, 0L, new ArrayList());
                    // The progress slot of the wrapper holds the graded book's group id.
                    extendBookShelf.setProgress(shelfGradeBook.getGroupId());
                    arrayList.add(Boolean.valueOf(collection.add(extendBookShelf)));
                }
                // With nothing displayed there is nothing to match, so every pinned entry is kept.
                if (!libraryViewModel.displayBooks.isEmpty()) {
                    // Drop pinned books that are already among the displayed books.
                    ArrayList pinnedBooks = libraryViewModel.pinnedBooks;
                    ArrayList arrayList2 = new ArrayList();
                    // For each pinned entry, finds the first displayed book with an equal tId
                    // (nulls compared safely). For example, pinned tIds "5" and "7" against
                    // displayed "7" mark only "7" for removal.
                    for (Object next : pinnedBooks) {
                        ExtendBookShelf pinnedBook = (ExtendBookShelf) next;
                        Iterator it = libraryViewModel.displayBooks.iterator();
                        Object match;
                        while (true) {
                            if (it.hasNext()) {
                                match = it.next();
                                if (!NullChecks.equalsNullSafe(((ExtendBookShelf) match).getBookShelf().getTId(), pinnedBook.getBookShelf().getTId())) {
                                    continue;
                                }
                            } else {
                                match = null;
                            }
                            break;
                        }
                        if (match != null) {
                            arrayList2.add(next);
                        }
                    }
                    // Matches are gathered first and removed after the loop, so the list is not
                    // changed while it is being iterated.
                    pinnedBooks.removeAll(arrayList2);
                }
                // An empty pinned list is not emitted at all.
                if (!libraryViewModel.pinnedBooks.isEmpty()) {
                    libraryViewModel.updateSubject.onNext(libraryViewModel.pinnedBooks);
                    return;
                }
                return;
            default:
                libraryViewModel = owner;
                // The list is only cast; this branch does not use its contents.
                List list2 = (List) obj;
                NullChecks.requireNotNullParam(libraryViewModel, "this$0");
                Recommend recommend = libraryViewModel.selectedShelf;
                // Nothing is emitted while no shelf has been selected.
                if (recommend != null) {
                    libraryViewModel.shelfSubject.onNext(recommend);
                    return;
                }
                return;
        }
    }
}
