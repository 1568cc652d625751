/*
 * Picks the list the library screen is showing, unwraps each ExtendBookShelf into its BookShelf,
 * and works out a float sort order for the book at position so it lands next to the book at
 * neighborPosition. The new order is the midpoint between the target and the entry beside it on
 * the side the book came from, so no other book needs a new order. The result is stored through
 * bookDataRepository.updateFolder, together with the moved book's tId, its folder name and whether
 * its bookId is positive.
 */
package app.framework.common.ui.library;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.book.model.BookShelf;
import app.book.model.ExtendBookShelf;
import app.support.NullChecks;

import io.reactivex.functions.Action;

import com.elritix.data.BookshelfRepository;

import kotlin.collections.CollectionsKt;

/**
 * Computes a new order for the book moved from {@code position} next to {@code neighborPosition}
 * and stores it together with the book's folder.
 */
public final class NewOrderTask implements Action {
    /**
     * Checked against selectedIds and used as the key into groupedBooks to choose which list the
     * positions index into.
     */
    public final String folderName;

    public final LibraryViewModel owner;

    /**
     * Index of the moved book in the chosen list; it must be in range or get throws.
     */
    public final int position;

    /**
     * Index of the book it was dropped next to, in the same list as position.
     */
    public final int neighborPosition;

    public NewOrderTask(LibraryViewModel libraryViewModel, String folderName, int position, int neighborPosition) {
        this.owner = libraryViewModel;
        this.folderName = folderName;
        this.position = position;
        this.neighborPosition = neighborPosition;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        LibraryViewModel viewModel = this.owner;
        String name = this.folderName;
        int currentPosition = this.position;
        int target = this.neighborPosition;
        // The quoted labels only name the value in the exception message.
        NullChecks.requireNotNullParam(viewModel, "this$0");
        NullChecks.requireNotNullParam(name, "$folderName");
        List entities;
        // When the folder name is in selectedIds, that folder's own list from groupedBooks is used
        // and must exist, or requireNotNull throws; otherwise the full displayBooks list is used.
        if (viewModel.selectedIds.contains(name)) {
            Object grouped = viewModel.groupedBooks.get(name);
            NullChecks.requireNotNull(grouped);
            entities = (List) grouped;
        } else {
            entities = (List) viewModel.displayBooks;
        }
        NullChecks.checkNotNullExpressionValue(entities, "if (folderNamesSet.conta… mAllEntity\n            }");
        // Taken before the copy loop, so the book that gets stored is the one at position in the
        // wrapper list.
        BookShelf currentBook = ((ExtendBookShelf) entities.get(currentPosition)).getBookShelf();
        BookshelfRepository repository = viewModel.bookDataRepository;
        // collectionSizeOrDefault gives the entity count as the initial capacity, or 10 when the
        // size is not known.
        Collection shelves = new ArrayList(CollectionsKt.collectionSizeOrDefault(entities, 10));
        Iterator entityIterator = entities.iterator();

        // Each pass copies one BookShelf into shelves; only once the iterator is exhausted does
        // the first branch compute the order, store it and return.
        while (true) {
            float order;
            Iterator iterator;
            int currentIndex;
            if (!entityIterator.hasNext()) {
                List allBooks = (List) shelves;
                float newOrder;
                if (allBooks.isEmpty()) {
                    newOrder = 0.0F;
                } else {
                    BookShelf fromBook = (BookShelf) allBooks.get(currentPosition);
                    BookShelf targetBook = (BookShelf) allBooks.get(target);
                    newOrder = fromBook.getOrder();
                    // When the target's top flag equals 1, newOrder stays the moved book's current
                    // order.
                    if (targetBook.getTop() != 1) {
                        // Example with orders [5, 4, 3]: moving index 0 to index 1 gives topping
                        // true and (4 + 3) / 2 = 3.5; moving index 2 to index 1 gives topping
                        // false and (5 + 4) / 2 = 4.5.
                        boolean topping = newOrder > targetBook.getOrder();
                        iterator = allBooks.iterator();
                        currentIndex = 0;

                        search:
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            // The counter only goes negative if the int index wraps, in which case
                            // Kotlin's overflow error is thrown.
                            if (currentIndex < 0) {
                                kotlin.collections.CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            BookShelf shelf = (BookShelf) next;
                            // The target is found by matching tId and folder name null-safely, not
                            // by index, so the first matching entry sets the order.
                            if (NullChecks.equalsNullSafe(shelf.getTId(), targetBook.getTId()) && NullChecks.equalsNullSafe(shelf.getFolderName(), targetBook.getFolderName())) {
                                float newOrderff;
                                if (topping) {
                                    if (currentIndex == allBooks.size() - 1) {
                                        // Here the element at size - 1 is the target itself, so
                                        // the result is half the target's order, e.g. 3 becomes
                                        // 1.5.
                                        newOrderff = ((BookShelf) allBooks.get(allBooks.size() - 1)).getOrder();
                                    } else {
                                        newOrderff = ((BookShelf) allBooks.get(currentIndex + 1)).getOrder();
                                        order = shelf.getOrder();
                                        newOrderff = newOrderff + (float) order;
                                    }
                                } else if (currentIndex == 0) {
                                    // Moving in front of the first entry gives one more than the
                                    // target's order, e.g. 5 becomes 6.
                                    newOrder = (float) (targetBook.getOrder() + 1);
                                    break search;
                                } else {
                                    newOrderff = ((BookShelf) allBooks.get(currentIndex - 1)).getOrder();
                                    order = shelf.getOrder();
                                    newOrderff = newOrderff + (float) order;
                                }

                                // Midpoint of the two orders added above.
                                newOrder = newOrderff / (float) 2;
                                break search;
                            }

                            ++currentIndex;
                        }

                        NullChecks.concatWith("getNewOrderAll: order-->", newOrder);
                    }
                }

                // 1 when the book has a positive bookId, else 0; passed on as the boolean
                // argument.
                order = (currentBook.getBookId() > 0 ? 1 : 0);

                repository.updateFolder(newOrder, currentBook.getTId(), currentBook.getFolderName(), order != 0);
                return;
            }
            Object entity = entityIterator.next();
            ExtendBookShelf bookShelf = (ExtendBookShelf) entity;
            shelves.add(bookShelf.getBookShelf());
        }

    }
}
