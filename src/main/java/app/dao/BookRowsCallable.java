/*
 * Turns the rows of a joined query into a list of ExtendBookEntity objects. Each entity may carry
 * a nested BookEntity, and that book may carry an ImageEntity cover. The caller supplies the DAO,
 * whose database the query runs against, and an already bound query. call() runs the query, maps
 * every row and closes the cursor, but leaves the query itself alive, so it can be run again on
 * later calls; the pooled query goes back only in finalize(), when the object is collected.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.book.entity.BookEntity;
import app.book.entity.ExtendBookEntity;
import app.book.entity.ImageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class BookRowsCallable implements Callable<List<ExtendBookEntity>> {
  /**
   * Bound query that call() executes. This object owns it from construction until finalize()
   * releases it, so it must not be released or rebound elsewhere while this callable may still
   * run.
   */
  public final RoomSQLiteQuery statement;

  /**
   * Only its db field is read, to choose the database the query runs on.
   */
  public final ExtendBookDaoImpl dao;

  public BookRowsCallable(ExtendBookDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public List<ExtendBookEntity> call() throws Exception {
    // Runs the bound query on the DAO's database, passing false for Room's cursor-copy flag and no
    // cancellation signal.
    Cursor _cursor = DBUtil.query(this.dao.db, this.statement, false, null);
    ArrayList<ExtendBookEntity> arrayList;
    try {
      // Column positions are looked up once by name before the loop. Each lookup throws if the
      // result lacks that column, so a query that drops or renames a column fails before any row
      // is mapped.
      int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      int _cursorIndexOfChapterPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterPosition");
      int _cursorIndexOfIndexPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "indexPosition");
      int _cursorIndexOfChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterTitle");
      int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
      int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      int _cursorIndexOfAutoSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSubscribe");
      int _cursorIndexOfFavTime = CursorUtil.getColumnIndexOrThrow(_cursor, "favTime");
      int _cursorIndexOfIsGive = CursorUtil.getColumnIndexOrThrow(_cursor, "isGive");
      int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      int _cursorIndexOfBadgeText = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeText");
      int _cursorIndexOfBadgeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeColor");
      int _cursorIndexOfFirstChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "firstChapterId");
      // The result carries two bookId columns. This suffixed one supplies the ExtendBookEntity's
      // own id, while the plain bookId above feeds the nested BookEntity.
      int _cursorIndexOfBookId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId:1");
      int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      int _cursorIndexOfChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterCount");
      int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
      int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
      int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
      int _cursorIndexOfShortCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "shortCaption");
      int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      int _cursorIndexOfSubcategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subcategory");
      int _cursorIndexOfLastChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChapterId");
      int _cursorIndexOfLastChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChapterTitle");
      int _cursorIndexOfChapterUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterUpdateTime");
      int _cursorIndexOfVoteNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "voteNumber");
      int _cursorIndexOfReadNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "readNumber");
      int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      int _cursorIndexOfWordCount = CursorUtil.getColumnIndexOrThrow(_cursor, "wordCount");
      int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
      int _cursorIndexOfEntireSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "entireSubscribe");
      int _cursorIndexOfBookUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUpdateTime");
      int _cursorIndexOfChapterLatestUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterLatestUpdate");
      int _cursorIndexOfEvaluation = CursorUtil.getColumnIndexOrThrow(_cursor, "evaluation");
      int _cursorIndexOfBookUpdateState = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUpdateState");
      int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      int _cursorIndexOfBookTag = CursorUtil.getColumnIndexOrThrow(_cursor, "bookTag");
      int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      int _cursorIndexOfCopyright = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright");
      int _cursorIndexOfIsOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "isOriginal");
      int _cursorIndexOfAgeClass = CursorUtil.getColumnIndexOrThrow(_cursor, "ageClass");
      int _cursorIndexOfAuthorHomeLink = CursorUtil.getColumnIndexOrThrow(_cursor, "authorHomeLink");
      int _cursorIndexOfTotalPv = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPv");
      int _cursorIndexOfVipBookLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "vipBookLabel");
      int _cursorIndexOfVert = CursorUtil.getColumnIndexOrThrow(_cursor, "vert");
      // The list is sized to the row count up front; an empty result yields an empty list, never
      // null.
      arrayList = new ArrayList<>(_cursor.getCount());
      // Each row yields exactly one ExtendBookEntity, so the list has one entry per cursor row, in
      // cursor order.
      while (_cursor.moveToNext()) {
        // Fields of the outer entity are read on every row, whether or not the joined book is
        // present.
        int chapterId = _cursor.getInt(_cursorIndexOfChapterId);
        int chapterPosition = _cursor.getInt(_cursorIndexOfChapterPosition);
        int indexPosition = _cursor.getInt(_cursorIndexOfIndexPosition);
        boolean titleIsNull = _cursor.isNull(_cursorIndexOfChapterTitle);
        String nullVert = null;
        String chapterTitle = titleIsNull ? null : _cursor.getString(_cursorIndexOfChapterTitle);
        long readTime = _cursor.getLong(_cursorIndexOfReadTime);
        // Stored integers become booleans by a test against zero: 0 gives false, and any other
        // value, such as 1 or 2, gives true.
        boolean favorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
        boolean autoSubscribe = _cursor.getInt(_cursorIndexOfAutoSubscribe) != 0;
        long favTime = _cursor.getLong(_cursorIndexOfFavTime);
        int isGive = _cursor.getInt(_cursorIndexOfIsGive);
        int uid = _cursor.getInt(_cursorIndexOfUid);
        // Text columns keep SQL NULL as Java null rather than an empty string, while the int and
        // long columns are read without a null test.
        String badgeText = _cursor.isNull(_cursorIndexOfBadgeText) ? null : _cursor.getString(_cursorIndexOfBadgeText);
        String badgeColor = _cursor.isNull(_cursorIndexOfBadgeColor) ? null : _cursor.getString(_cursorIndexOfBadgeColor);
        int firstChapterId = _cursor.getInt(_cursorIndexOfFirstChapterId);
        int extendBookId = _cursor.getInt(_cursorIndexOfBookId_1);
        BookEntity book;
        // The joined book is absent only when every one of its columns is null
        if (!_cursor.isNull(_cursorIndexOfBookId) || !_cursor.isNull(_cursorIndexOfName) || !_cursor.isNull(_cursorIndexOfChapterCount) || !_cursor
            .isNull(_cursorIndexOfAuthorName) || !_cursor.isNull(_cursorIndexOfAuthorId) || !_cursor.isNull(_cursorIndexOfCaption)
            || !_cursor.isNull(_cursorIndexOfShortCaption) || !_cursor.isNull(_cursorIndexOfCategory) || !_cursor
            .isNull(_cursorIndexOfSubcategory) || !_cursor.isNull(_cursorIndexOfLastChapterId) || !_cursor
            .isNull(_cursorIndexOfLastChapterTitle) || !_cursor.isNull(_cursorIndexOfChapterUpdateTime) || !_cursor
            .isNull(_cursorIndexOfVoteNumber) || !_cursor.isNull(_cursorIndexOfReadNumber) || !_cursor
            .isNull(_cursorIndexOfStatus) || !_cursor.isNull(_cursorIndexOfLabel) || !_cursor
            .isNull(_cursorIndexOfTags) || !_cursor.isNull(_cursorIndexOfWordCount) || !_cursor
            .isNull(_cursorIndexOfSectionId) || !_cursor.isNull(_cursorIndexOfEntireSubscribe) || !_cursor
            .isNull(_cursorIndexOfBookUpdateTime) || !_cursor.isNull(_cursorIndexOfChapterLatestUpdate) || !_cursor
            .isNull(_cursorIndexOfEvaluation) || !_cursor.isNull(_cursorIndexOfBookUpdateState) || !_cursor
            .isNull(_cursorIndexOfScore) || !_cursor.isNull(_cursorIndexOfBookTag) || !_cursor
            .isNull(_cursorIndexOfCreateTime) || !_cursor.isNull(_cursorIndexOfCopyright) || !_cursor
            .isNull(_cursorIndexOfIsOriginal) || !_cursor.isNull(_cursorIndexOfAgeClass) || !_cursor
            .isNull(_cursorIndexOfAuthorHomeLink) || !_cursor.isNull(_cursorIndexOfTotalPv) || !_cursor
            .isNull(_cursorIndexOfVipBookLabel) || !_cursor.isNull(_cursorIndexOfVert)) {
          // Reached when at least one book column is non-null. From here each column is read on
          // its own, so a row with, for example, only name set still yields a BookEntity whose
          // other text fields are null.
          int bookId = _cursor.getInt(_cursorIndexOfBookId);
          String name;
          if (_cursor.isNull(_cursorIndexOfName)) {
            name = null;
          } else {
            name = _cursor.getString(_cursorIndexOfName);
          }
          int chapterCount = _cursor.getInt(_cursorIndexOfChapterCount);
          String authorName;
          if (_cursor.isNull(_cursorIndexOfAuthorName)) {
            authorName = null;
          } else {
            authorName = _cursor.getString(_cursorIndexOfAuthorName);
          }
          int authorId = _cursor.getInt(_cursorIndexOfAuthorId);
          String caption;
          if (_cursor.isNull(_cursorIndexOfCaption)) {
            caption = null;
          } else {
            caption = _cursor.getString(_cursorIndexOfCaption);
          }
          String shortCaption;
          if (_cursor.isNull(_cursorIndexOfShortCaption)) {
            shortCaption = null;
          } else {
            shortCaption = _cursor.getString(_cursorIndexOfShortCaption);
          }
          String category;
          if (_cursor.isNull(_cursorIndexOfCategory)) {
            category = null;
          } else {
            category = _cursor.getString(_cursorIndexOfCategory);
          }
          String subcategory;
          if (_cursor.isNull(_cursorIndexOfSubcategory)) {
            subcategory = null;
          } else {
            subcategory = _cursor.getString(_cursorIndexOfSubcategory);
          }
          int lastChapterId = _cursor.getInt(_cursorIndexOfLastChapterId);
          String lastChapterTitle;
          if (_cursor.isNull(_cursorIndexOfLastChapterTitle)) {
            lastChapterTitle = null;
          } else {
            lastChapterTitle = _cursor.getString(_cursorIndexOfLastChapterTitle);
          }
          // Time columns are read as long values and passed on unchanged.
          long chapterUpdateTime = _cursor.getLong(_cursorIndexOfChapterUpdateTime);
          int voteNumber = _cursor.getInt(_cursorIndexOfVoteNumber);
          int readNumber = _cursor.getInt(_cursorIndexOfReadNumber);
          int status = _cursor.getInt(_cursorIndexOfStatus);
          String label;
          if (_cursor.isNull(_cursorIndexOfLabel)) {
            label = null;
          } else {
            label = _cursor.getString(_cursorIndexOfLabel);
          }
          String tags;
          if (_cursor.isNull(_cursorIndexOfTags)) {
            tags = null;
          } else {
            tags = _cursor.getString(_cursorIndexOfTags);
          }
          int wordCount = _cursor.getInt(_cursorIndexOfWordCount);
          int sectionId = _cursor.getInt(_cursorIndexOfSectionId);
          boolean entireSubscribe;
          // Same zero test as favorite, written as a branch.
          if (_cursor.getInt(_cursorIndexOfEntireSubscribe) != 0) {
            entireSubscribe = true;
          } else {
            entireSubscribe = false;
          }
          long bookUpdateTime = _cursor.getLong(_cursorIndexOfBookUpdateTime);
          long chapterLatestUpdate = _cursor.getLong(_cursorIndexOfChapterLatestUpdate);
          String evaluation;
          if (_cursor.isNull(_cursorIndexOfEvaluation)) {
            evaluation = null;
          } else {
            evaluation = _cursor.getString(_cursorIndexOfEvaluation);
          }
          boolean bookUpdateState;
          if (_cursor.getInt(_cursorIndexOfBookUpdateState) != 0) {
            bookUpdateState = true;
          } else {
            bookUpdateState = false;
          }
          // Score is read as a float, the only floating-point column in the row.
          float score = _cursor.getFloat(_cursorIndexOfScore);
          String bookTag;
          if (_cursor.isNull(_cursorIndexOfBookTag)) {
            bookTag = null;
          } else {
            bookTag = _cursor.getString(_cursorIndexOfBookTag);
          }
          long createTime = _cursor.getLong(_cursorIndexOfCreateTime);
          String copyright;
          if (_cursor.isNull(_cursorIndexOfCopyright)) {
            copyright = null;
          } else {
            copyright = _cursor.getString(_cursorIndexOfCopyright);
          }
          // isOriginal stays an int and is not turned into a boolean, unlike entireSubscribe and
          // bookUpdateState.
          int isOriginal = _cursor.getInt(_cursorIndexOfIsOriginal);
          String ageClass;
          if (_cursor.isNull(_cursorIndexOfAgeClass)) {
            ageClass = null;
          } else {
            ageClass = _cursor.getString(_cursorIndexOfAgeClass);
          }
          String authorHomeLink;
          if (_cursor.isNull(_cursorIndexOfAuthorHomeLink)) {
            authorHomeLink = null;
          } else {
            authorHomeLink = _cursor.getString(_cursorIndexOfAuthorHomeLink);
          }
          String totalPv;
          if (_cursor.isNull(_cursorIndexOfTotalPv)) {
            totalPv = null;
          } else {
            totalPv = _cursor.getString(_cursorIndexOfTotalPv);
          }
          int vipBookLabel = _cursor.getInt(_cursorIndexOfVipBookLabel);
          // The cover depends only on vert. A NULL vert gives a null cover even when the book
          // itself is built, and a non-null vert is wrapped in a new ImageEntity.
          ImageEntity cover;
          if (!_cursor.isNull(_cursorIndexOfVert)) {
            String vert;
            if (_cursor.isNull(_cursorIndexOfVert)) {
              vert = nullVert;
            } else {
              vert = _cursor.getString(_cursorIndexOfVert);
            }
            cover = new ImageEntity(vert);
          } else {
            cover = null;
          }
          // The cover goes sixth, right after authorId, although vert is the last column read; the
          // remaining values follow the order the columns were read in.
          book = new BookEntity(bookId, name, chapterCount, authorName, authorId, cover, caption, shortCaption, category, subcategory, lastChapterId, lastChapterTitle, chapterUpdateTime, voteNumber, readNumber, status, label, tags, wordCount, sectionId, entireSubscribe, bookUpdateTime, chapterLatestUpdate, evaluation, bookUpdateState, score, bookTag, createTime, copyright, isOriginal, ageClass, authorHomeLink, totalPv, vipBookLabel);
        } else {
          // Every book column was NULL, so the outer entity is built with a null book instead of
          // one filled with defaults.
          book = null;
        }
        // The nested book goes first, then extendBookId from the suffixed column, then the other
        // outer fields in the order they were read.
        ExtendBookEntity extendBookEntity = new ExtendBookEntity(book, extendBookId, chapterId, chapterPosition, indexPosition, chapterTitle, readTime, favorite, autoSubscribe, favTime, isGive, uid, badgeText, badgeColor, firstChapterId);
        arrayList.add(extendBookEntity);
      }
    } finally {
      // Closing in finally frees the cursor even when a column lookup or a constructor throws; the
      // query object is left open for later calls.
      _cursor.close();
    }
    return arrayList;
  }

  @Override
  public final void finalize() {
    // Hands the pooled query back only when this callable is garbage collected, because call() may
    // run it more than once; after this it must not be run again.
    statement.release();
  }
}
