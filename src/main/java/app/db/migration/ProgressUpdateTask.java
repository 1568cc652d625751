/*
 * Saves a new sort order for one shelf entry, either a book or a folder, and renumbers the whole
 * shelf when that value's text grows too long. run first writes the order through
 * updateBookOrderByTid or updateFolderOrder, chosen by isBook. It then splits the float's decimal
 * string at the dot. If the string is too long, shelf and sort orders are rewritten as small whole
 * numbers.
 */
package app.db.migration;

import app.book.entity.BookShelfEntity;
import app.session.SessionRepository;
import app.support.NullChecks;

import java.util.List;

public final class ProgressUpdateTask implements Runnable {
    public final boolean isBook;

    public final SessionRepository presenter;
    public final float order;
    /**
     * tid selects the row in both updates; a folder update also passes folderName.
     */
    public final String tid;

    public final int userId;

    public final String folderName;

    public ProgressUpdateTask(boolean isBook, SessionRepository sessionRepository, float order, String tid, int userId, String folderName) {
        this.isBook = isBook;
        this.presenter = sessionRepository;
        this.order = order;
        this.tid = tid;
        this.userId = userId;
        this.folderName = folderName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean isBook = this.isBook;
        SessionRepository presenter = this.presenter;
        float f = this.order;
        String tid = this.tid;
        int i = this.userId;
        String folderName = this.folderName;
        NullChecks.requireNotNullParam(presenter, "this$0");
        NullChecks.requireNotNullParam(tid, "$tid");
        NullChecks.requireNotNullParam(folderName, "$folderName");
        if (isBook) {
            ((AppDatabaseHolder) presenter.first).database.bookShelfDao().updateBookOrderByTid(f, tid, i);
        } else {
            ((AppDatabaseHolder) presenter.first).database.bookShelfDao().updateFolderOrder(f, tid, folderName, i);
        }
        // For example, 12.5f becomes "12.5", which splits into integer part "12" and fraction "5".
        // order must be finite: NaN or Infinity has no dot, indexOf returns -1, and substring
        // throws.
        String valueOf = String.valueOf(f);
        int dotIndex = kotlin.text.StringsKt.indexOf(valueOf, ".", 0, false);
        String integerPart = valueOf.substring(0, dotIndex);
        NullChecks.requireNotNullNamed(integerPart, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        // This is the same first dot, so the fraction is everything after it.
        int secondDotIndex = kotlin.text.StringsKt.indexOf(valueOf, ".", 0, false);
        int length = valueOf.length();
        // Renumbering is triggered when the whole string is over 13 characters, the integer part
        // is over 4 digits, or the fraction has 7 or more digits. For example, 12345.0 renumbers
        // because its integer part has five digits.
        String fractionPart = valueOf.substring(secondDotIndex + 1, length);
        NullChecks.requireNotNullNamed(fractionPart, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        // 排序值位数过长时重新编号
        if (valueOf.length() > 13 || integerPart.length() > 4 || fractionPart.length() >= 7) {
            // Renumbering sets shelf and sort orders counting down from the row count, so 4 rows
            // get 4, 3, 2 and 1 and every value is short again. Sort order walks getShelfByOrder
            // but counts from the getBooksByOrderFile size.
            List<BookShelfEntity> list = ((AppDatabaseHolder) presenter.first).database.bookShelfDao().getBooksByOrderFile(i);
            int i2 = 0;
            for (Object obj : list) {
                // This branch is taken until the index overflows; throwIndexOverflow throws, so
                // the next throw is never reached.
                if (i2 >= 0) {
                    BookShelfEntity bookShelfEntity = (BookShelfEntity) obj;
                    ((AppDatabaseHolder) presenter.first).database.bookShelfDao().updateOrderFile((float) list.size() - i2, bookShelfEntity.tId, i);
                    i2++;
                } else {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
            int i3 = 0;
            for (Object obj2 : ((AppDatabaseHolder) presenter.first).database.bookShelfDao().getShelfByOrder(i)) {
                if (i3 >= 0) {
                    BookShelfEntity bookShelfEntity2 = (BookShelfEntity) obj2;
                    // A positive bookId marks a book row. Any other row goes through the folder
                    // update with its own folderName.
                    if (bookShelfEntity2.bookId > 0) {
                        ((AppDatabaseHolder) presenter.first).database.bookShelfDao().updateBookOrderByTid((float) list.size() - i3, bookShelfEntity2.tId, i);
                    } else {
                        ((AppDatabaseHolder) presenter.first).database.bookShelfDao().updateFolderOrder((float) list.size() - i3, bookShelfEntity2.tId, bookShelfEntity2.folderName, i);
                    }
                    i3++;
                } else {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
        }
    }
}
