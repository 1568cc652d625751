/*
 * Reads rows of the extend_book table for one user id. Each row pairs per-user reading state
 * (chapter, positions, read and favourite times, badge) with an embedded book record. Recent
 * reading is returned as a Flowable that RxRoom builds around a BookRowsCallable, so nothing is
 * read until it is subscribed. Favourites are read once, synchronously, and must be read off the
 * main thread. In getFavoriteBooks each cursor row becomes one ExtendBookEntity, and its book is
 * null when every book column is null.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.book.entity.BookEntity;
import app.book.entity.ExtendBookEntity;
import app.book.entity.ImageEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes all its data from the RoomDatabase given at construction and keeps no other state. Every
 * query is acquired per call and bound to that call's user id.
 */
public final class ExtendBookDaoImpl
implements ExtendBookDao {
    /**
     * Shared by both queries; getFavoriteBooks also uses it for the main-thread check.
     */
    public final RoomDatabase db;

    public ExtendBookDaoImpl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
    }

    /**
     * Matches only rows of the given user whose chapterId is above 0, newest readTime first, and
     * caps the result at 50 rows. The cap is bound as the second parameter rather than written
     * into the SQL. For example, with 60 such rows for user 7, only the 50 with the largest
     * readTime values are returned by the query.
     */
    @Override
    public final Flowable getRecentReadBooks(int userId) {
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("select * from extend_book where chapterId > 0 and uid=? order by readTime desc limit ?", 2);
        roomSQLiteQuery.bindLong(1, userId);
        roomSQLiteQuery.bindLong(2, 50L);
        // BookRowsCallable receives both this DAO and the bound query, so turning cursor rows into
        // results happens there, not in this method.
        BookRowsCallable bookRowsCallable = new BookRowsCallable(this, roomSQLiteQuery);
        // The table name array tells RxRoom which table's invalidation should make the Flowable
        // query again.
        return RxRoom.createFlowable(this.db, new String[]{"extend_book"}, bookRowsCallable);
    }

    /**
     * Returns the user's favourite books as a new list that is empty when nothing matches, ordered
     * by readTime ascending with favTime as the tiebreaker. Only rows whose favorite is stored
     * exactly as 1 are selected. A row with favorite 2 would be read back as true by the loop
     * below, but it is never selected here.
     */
    @Override
    public final List<ExtendBookEntity> getFavoriteBooks(int userId) {
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("select * from extend_book where favorite = 1 and uid=? order by readTime asc, favTime asc", 1);
        roomSQLiteQuery.bindLong(1, userId);
        // Room throws here when called on the main thread unless the database allows main-thread
        // queries, so callers must run this method on a background thread.
        this.db.assertNotMainThread();
        // The two trailing arguments ask for no cursor copy and pass no cancellation signal.
        Cursor cursor = DBUtil.query(this.db, roomSQLiteQuery, false, null);
        try {
            // Indexes are resolved once by name before the loop. A missing column makes
            // getColumnIndexOrThrow throw, and the finally block still closes the cursor and
            // releases the query.
            int bookIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookId");
            int chapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapterId");
            int chapterPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapterPosition");
            int indexPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "indexPosition");
            int chapterTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapterTitle");
            int readTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "readTime");
            int favoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
            int autoSubscribeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "autoSubscribe");
            int favTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favTime");
            int isGiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isGive");
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int badgeTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badgeText");
            int badgeColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badgeColor");
            int firstChapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firstChapterId");
            // The row's own book id is looked up under the name bookId:1, kept apart from bookId,
            // which feeds the embedded BookEntity. It becomes the second argument of
            // ExtendBookEntity.
            int extendBookIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookId:1");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int chapterCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapterCount");
            int authorNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authorName");
            int authorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authorId");
            int captionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "caption");
            int shortCaptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shortCaption");
            int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            int subcategoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subcategory");
            int lastChapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastChapterId");
            int lastChapterTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastChapterTitle");
            int chapterUpdateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapterUpdateTime");
            int voteNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "voteNumber");
            int readNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "readNumber");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int wordCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wordCount");
            int sectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sectionId");
            int entireSubscribeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entireSubscribe");
            int bookUpdateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookUpdateTime");
            int chapterLatestUpdateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapterLatestUpdate");
            int evaluationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "evaluation");
            int bookUpdateStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookUpdateState");
            int scoreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "score");
            int bookTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookTag");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int copyrightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "copyright");
            int isOriginalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isOriginal");
            int ageClassIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ageClass");
            int authorHomeLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authorHomeLink");
            int totalPvIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalPv");
            int vipBookLabelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vipBookLabel");
            int vertIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vert");
            // Presized to the row count so the list does not grow while it is filled.
            ArrayList<ExtendBookEntity> extendBooks = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                int chapterId = cursor.getInt(chapterIdIndex);
                int chapterPosition = cursor.getInt(chapterPositionIndex);
                int indexPosition = cursor.getInt(indexPositionIndex);
                String chapterTitle = cursor.isNull(chapterTitleIndex) ? null : cursor.getString(chapterTitleIndex);
                long readTime = cursor.getLong(readTimeIndex);
                // Integer flags become booleans by a nonzero test: a stored 1 gives true and a
                // stored 0 gives false.
                boolean favorite = cursor.getInt(favoriteIndex) != 0;
                boolean autoSubscribe = cursor.getInt(autoSubscribeIndex) != 0;
                long favTime = cursor.getLong(favTimeIndex);
                int isGive = cursor.getInt(isGiveIndex);
                int uid = cursor.getInt(uidIndex);
                String badgeText = cursor.isNull(badgeTextIndex) ? null : cursor.getString(badgeTextIndex);
                String badgeColor = cursor.isNull(badgeColorIndex) ? null : cursor.getString(badgeColorIndex);
                int firstChapterId = cursor.getInt(firstChapterIdIndex);
                int extendBookId = cursor.getInt(extendBookIdIndex);
                BookEntity bookEntity;
                // The book is absent when none of its columns hold a value
                if (cursor.isNull(bookIdIndex) && cursor.isNull(nameIndex) && cursor.isNull(chapterCountIndex) && cursor.isNull(authorNameIndex) && cursor.isNull(authorIdIndex) && cursor.isNull(captionIndex) && cursor.isNull(shortCaptionIndex) && cursor.isNull(categoryIndex) && cursor.isNull(subcategoryIndex) && cursor.isNull(lastChapterIdIndex) && cursor.isNull(lastChapterTitleIndex) && cursor.isNull(chapterUpdateTimeIndex) && cursor.isNull(voteNumberIndex) && cursor.isNull(readNumberIndex) && cursor.isNull(statusIndex) && cursor.isNull(labelIndex) && cursor.isNull(tagsIndex) && cursor.isNull(wordCountIndex) && cursor.isNull(sectionIdIndex) && cursor.isNull(entireSubscribeIndex) && cursor.isNull(bookUpdateTimeIndex) && cursor.isNull(chapterLatestUpdateIndex) && cursor.isNull(evaluationIndex) && cursor.isNull(bookUpdateStateIndex) && cursor.isNull(scoreIndex) && cursor.isNull(bookTagIndex) && cursor.isNull(createTimeIndex) && cursor.isNull(copyrightIndex) && cursor.isNull(isOriginalIndex) && cursor.isNull(ageClassIndex) && cursor.isNull(authorHomeLinkIndex) && cursor.isNull(totalPvIndex) && cursor.isNull(vipBookLabelIndex) && cursor.isNull(vertIndex)) {
                    // Reached only when all 34 book columns are null. The reading-state fields
                    // read above are still kept in the resulting ExtendBookEntity.
                    bookEntity = null;
                } else {
                    // If even one book column holds a value, a full BookEntity is built. Only the
                    // text columns are null-checked; numeric columns are read directly with
                    // getInt, getLong or getFloat.
                    int bookId = cursor.getInt(bookIdIndex);
                    String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                    int chapterCount = cursor.getInt(chapterCountIndex);
                    String authorName = cursor.isNull(authorNameIndex) ? null : cursor.getString(authorNameIndex);
                    int authorId = cursor.getInt(authorIdIndex);
                    String caption = cursor.isNull(captionIndex) ? null : cursor.getString(captionIndex);
                    String shortCaption = cursor.isNull(shortCaptionIndex) ? null : cursor.getString(shortCaptionIndex);
                    String category = cursor.isNull(categoryIndex) ? null : cursor.getString(categoryIndex);
                    String subcategory = cursor.isNull(subcategoryIndex) ? null : cursor.getString(subcategoryIndex);
                    int lastChapterId = cursor.getInt(lastChapterIdIndex);
                    String lastChapterTitle = cursor.isNull(lastChapterTitleIndex) ? null : cursor.getString(lastChapterTitleIndex);
                    long chapterUpdateTime = cursor.getLong(chapterUpdateTimeIndex);
                    int voteNumber = cursor.getInt(voteNumberIndex);
                    int readNumber = cursor.getInt(readNumberIndex);
                    int status = cursor.getInt(statusIndex);
                    String label = cursor.isNull(labelIndex) ? null : cursor.getString(labelIndex);
                    String tags = cursor.isNull(tagsIndex) ? null : cursor.getString(tagsIndex);
                    int wordCount = cursor.getInt(wordCountIndex);
                    int sectionId = cursor.getInt(sectionIdIndex);
                    boolean entireSubscribe = cursor.getInt(entireSubscribeIndex) != 0;
                    long bookUpdateTime = cursor.getLong(bookUpdateTimeIndex);
                    long chapterLatestUpdate = cursor.getLong(chapterLatestUpdateIndex);
                    String evaluation = cursor.isNull(evaluationIndex) ? null : cursor.getString(evaluationIndex);
                    boolean bookUpdateState = cursor.getInt(bookUpdateStateIndex) != 0;
                    float score = cursor.getFloat(scoreIndex);
                    String bookTag = cursor.isNull(bookTagIndex) ? null : cursor.getString(bookTagIndex);
                    long createTime = cursor.getLong(createTimeIndex);
                    String copyright = cursor.isNull(copyrightIndex) ? null : cursor.getString(copyrightIndex);
                    int isOriginal = cursor.getInt(isOriginalIndex);
                    String ageClass = cursor.isNull(ageClassIndex) ? null : cursor.getString(ageClassIndex);
                    String authorHomeLink = cursor.isNull(authorHomeLinkIndex) ? null : cursor.getString(authorHomeLinkIndex);
                    String totalPv = cursor.isNull(totalPvIndex) ? null : cursor.getString(totalPvIndex);
                    int vipBookLabel = cursor.getInt(vipBookLabelIndex);
                    // The cover image is null when vert is null; otherwise an ImageEntity wraps
                    // the vert string.
                    ImageEntity imageEntity = cursor.isNull(vertIndex) ? null : new ImageEntity(cursor.isNull(vertIndex) ? null : cursor.getString(vertIndex));
                    // Arguments follow the BookEntity constructor order, which puts the image
                    // right after authorId rather than last, where vert sits among the columns.
                    bookEntity = new BookEntity(bookId, name, chapterCount, authorName, authorId, imageEntity, caption, shortCaption, category, subcategory, lastChapterId, lastChapterTitle, chapterUpdateTime, voteNumber, readNumber, status, label, tags, wordCount, sectionId, entireSubscribe, bookUpdateTime, chapterLatestUpdate, evaluation, bookUpdateState, score, bookTag, createTime, copyright, isOriginal, ageClass, authorHomeLink, totalPv, vipBookLabel);
                }
                // Each row yields exactly one ExtendBookEntity, so the list keeps the SQL order
                // and the row count.
                ExtendBookEntity extendBookEntity = new ExtendBookEntity(bookEntity, extendBookId, chapterId, chapterPosition, indexPosition, chapterTitle, readTime, favorite, autoSubscribe, favTime, isGive, uid, badgeText, badgeColor, firstChapterId);
                extendBooks.add(extendBookEntity);
            }
            return extendBooks;
        }
        finally {
            // Closing and releasing run on every exit path, including exceptions. The released
            // query goes back to Room's pool and must not be used again.
            cursor.close();
            roomSQLiteQuery.release();
        }
    }
}
