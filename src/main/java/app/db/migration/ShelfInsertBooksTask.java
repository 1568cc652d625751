/*
 * Merges a list of shelf entries into one user's shelf, then hands locally held books over to that
 * user. Each listed entry is inserted as a copy that carries the user id, a value from
 * findChapterTitle, and shelf and sort orders that continue from the current maxima. Local books
 * missing from the list then get orders after the inserted ones. Finally, claimLocalBooks and then
 * clearLocalBooks run, whether or not any local books were found.
 */
package app.db.migration;

import app.book.entity.BookShelfEntity;
import app.session.SessionRepository;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ShelfInsertBooksTask implements Runnable {

    public final SessionRepository presenter;

    public final int userId;
    public final List newBookShelfList;

    public ShelfInsertBooksTask(SessionRepository sessionRepository, int userId, List newBookShelfList) {
        this.presenter = sessionRepository;
        this.userId = userId;
        this.newBookShelfList = newBookShelfList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SessionRepository presenter = this.presenter;
        int i = this.userId;
        Iterable<BookShelfEntity> newBookShelfList = this.newBookShelfList;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(newBookShelfList, "$newBookShelfList");
        // Both counters start at the current maxima and rise by one per row. With maxima 3 and 5,
        // the first new row gets shelf 4 and sort 6.
        float shelfOrder = ((AppDatabaseHolder) presenter.first).database.bookShelfDao().getMaxOrderFile(i);
        float sortOrder = ((AppDatabaseHolder) presenter.first).database.bookShelfDao().getMaxOrder(i);
        // Entries are copied rather than inserted as given, so the stored rows carry this user's
        // id and the new orders.
        for (BookShelfEntity book : newBookShelfList) {
            sortOrder += 1.0f;
            shelfOrder += 1.0f;

            // 创建新的实体对象
            BookShelfEntity newEntity = new BookShelfEntity(
                i,
                book.sectionId,
                book.bookStatus,
                book.bookUpdate,
                book.bookChapters,
                book.lastChapterId,
                book.lastChapterTitle,
                book.isGive,
                book.bookId,
                book.bookName,
                book.subClassName,
                book.cover,
                book.badgeText,
                book.badgeColor,
                book.tId,
                presenter.findChapterTitle(i),
                shelfOrder,
                sortOrder,
                book.top,
                book.createTime,
                book.bookUpdateState
            );

            // 插入到数据库
            ((AppDatabaseHolder) presenter.first).database.bookShelfDao().insertBook(newEntity);
        }

        // getLocalBooks takes no user id. A null or empty result skips repositioning, but the
        // claim and clear calls still run.
        List<BookShelfEntity> allItems = ((AppDatabaseHolder) presenter.first).database.bookShelfDao().getLocalBooks();
        if (!(allItems == null || allItems.isEmpty())) {
            // 为不在新列表中的已有书籍重新排序
            ArrayList arrayList = new ArrayList();
            for (Object obj : allItems) {
                BookShelfEntity book = (BookShelfEntity) obj;
                // Books are matched by bookId only, with a linear scan of the new list for each
                // local book.
                Iterator<BookShelfEntity> it = newBookShelfList.iterator();
                Object found;

                while (true) {
                    if (it.hasNext()) {
                        Object next = it.next();
                        BookShelfEntity bookShelfEntity = (BookShelfEntity) next;
                        if (book.bookId == bookShelfEntity.bookId) {
                            found = next;
                            break;
                        }
                    } else {
                        found = null;
                        break;
                    }
                }

                // Only local books whose bookId is absent from the new list are kept for
                // repositioning.
                if ((((BookShelfEntity) found) == null)) {
                    arrayList.add(obj);
                }
            }

            // These rows continue both counters after the inserts. From maxima 3 and 5 with two
            // inserts, the first leftover gets shelf 6 and sort 8.
            for (Object book : arrayList) {
                sortOrder += 1.0f;
                shelfOrder += 1.0f;

                ((AppDatabaseHolder) presenter.first).database.bookShelfDao().updateBookPosition(i, ((BookShelfEntity) book).bookId, sortOrder, shelfOrder);
            }
        }

        ((AppDatabaseHolder) presenter.first).database.bookShelfDao().claimLocalBooks(i);

        ((AppDatabaseHolder) presenter.first).database.bookShelfDao().clearLocalBooks();
    }
}
