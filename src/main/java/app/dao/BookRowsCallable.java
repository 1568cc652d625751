package app.dao;

import android.database.Cursor;

import androidx.room.c0_2;

import app.book.entity.BookEntity;
import app.book.entity.ExtendBookEntity;
import app.book.entity.ImageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import t0.b_2;
import t0.c_2;

/**
 * Maps each row of a query joining extend-book columns with book columns into an ExtendBookEntity.
 * It owns the bound statement: call() may run many times and leaves it open, and finalize hands it
 * to t.
 */
public final class BookRowsCallable implements Callable<List<ExtendBookEntity>> {
  public final c0_2 statement;

  public final ExtendBookDaoImpl dao;

  public BookRowsCallable(ExtendBookDaoImpl dao, c0_2 statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public List<ExtendBookEntity> call() throws Exception {
    // Reads through the db of the given ExtendBookDaoImpl, so dao must be set before call() runs.
    Cursor _cursor = c_2.b(this.dao.db, this.statement, false);
    ArrayList<ExtendBookEntity> arrayList;
    try {
      int _cursorIndexOfBookId = b_2.b(_cursor, "bookId");
      int _cursorIndexOfChapterId = b_2.b(_cursor, "chapterId");
      int _cursorIndexOfChapterPosition = b_2.b(_cursor, "chapterPosition");
      int _cursorIndexOfIndexPosition = b_2.b(_cursor, "indexPosition");
      int _cursorIndexOfChapterTitle = b_2.b(_cursor, "chapterTitle");
      int _cursorIndexOfReadTime = b_2.b(_cursor, "readTime");
      int _cursorIndexOfFavorite = b_2.b(_cursor, "favorite");
      int _cursorIndexOfAutoSubscribe = b_2.b(_cursor, "autoSubscribe");
      int _cursorIndexOfFavTime = b_2.b(_cursor, "favTime");
      int _cursorIndexOfIsGive = b_2.b(_cursor, "isGive");
      int _cursorIndexOfUid = b_2.b(_cursor, "uid");
      int _cursorIndexOfBadgeText = b_2.b(_cursor, "badgeText");
      int _cursorIndexOfBadgeColor = b_2.b(_cursor, "badgeColor");
      int _cursorIndexOfFirstChapterId = b_2.b(_cursor, "firstChapterId");
      // The result carries two bookId columns. The first, "bookId", feeds BookEntity. The second,
      // "bookId:1", is the ExtendBookEntity's own id and is read even when the joined book is
      // absent.
      int _cursorIndexOfBookId_1 = b_2.b(_cursor, "bookId:1");
      int _cursorIndexOfName = b_2.b(_cursor, "name");
      int _cursorIndexOfChapterCount = b_2.b(_cursor, "chapterCount");
      int _cursorIndexOfAuthorName = b_2.b(_cursor, "authorName");
      int _cursorIndexOfAuthorId = b_2.b(_cursor, "authorId");
      int _cursorIndexOfCaption = b_2.b(_cursor, "caption");
      int _cursorIndexOfShortCaption = b_2.b(_cursor, "shortCaption");
      int _cursorIndexOfCategory = b_2.b(_cursor, "category");
      int _cursorIndexOfSubcategory = b_2.b(_cursor, "subcategory");
      int _cursorIndexOfLastChapterId = b_2.b(_cursor, "lastChapterId");
      int _cursorIndexOfLastChapterTitle = b_2.b(_cursor, "lastChapterTitle");
      int _cursorIndexOfChapterUpdateTime = b_2.b(_cursor, "chapterUpdateTime");
      int _cursorIndexOfVoteNumber = b_2.b(_cursor, "voteNumber");
      int _cursorIndexOfReadNumber = b_2.b(_cursor, "readNumber");
      int _cursorIndexOfStatus = b_2.b(_cursor, "status");
      int _cursorIndexOfLabel = b_2.b(_cursor, "label");
      int _cursorIndexOfTags = b_2.b(_cursor, "tags");
      int _cursorIndexOfWordCount = b_2.b(_cursor, "wordCount");
      int _cursorIndexOfSectionId = b_2.b(_cursor, "sectionId");
      int _cursorIndexOfEntireSubscribe = b_2.b(_cursor, "entireSubscribe");
      int _cursorIndexOfBookUpdateTime = b_2.b(_cursor, "bookUpdateTime");
      int _cursorIndexOfChapterLatestUpdate = b_2.b(_cursor, "chapterLatestUpdate");
      int _cursorIndexOfEvaluation = b_2.b(_cursor, "evaluation");
      int _cursorIndexOfBookUpdateState = b_2.b(_cursor, "bookUpdateState");
      int _cursorIndexOfScore = b_2.b(_cursor, "score");
      int _cursorIndexOfBookTag = b_2.b(_cursor, "bookTag");
      int _cursorIndexOfCreateTime = b_2.b(_cursor, "createTime");
      int _cursorIndexOfCopyright = b_2.b(_cursor, "copyright");
      int _cursorIndexOfIsOriginal = b_2.b(_cursor, "isOriginal");
      int _cursorIndexOfAgeClass = b_2.b(_cursor, "ageClass");
      int _cursorIndexOfAuthorHomeLink = b_2.b(_cursor, "authorHomeLink");
      int _cursorIndexOfTotalPv = b_2.b(_cursor, "totalPv");
      int _cursorIndexOfVipBookLabel = b_2.b(_cursor, "vipBookLabel");
      int _cursorIndexOfVert = b_2.b(_cursor, "vert");
      // Capacity is preset to the row count; an empty result yields an empty list, never null.
      arrayList = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        int chapterId = _cursor.getInt(_cursorIndexOfChapterId);
        int chapterPosition = _cursor.getInt(_cursorIndexOfChapterPosition);
        int indexPosition = _cursor.getInt(_cursorIndexOfIndexPosition);
        boolean titleIsNull = _cursor.isNull(_cursorIndexOfChapterTitle);
        String nullVert = null;
        String chapterTitle = titleIsNull ? null : _cursor.getString(_cursorIndexOfChapterTitle);
        long readTime = _cursor.getLong(_cursorIndexOfReadTime);
        // Any nonzero stored value counts as true, not just 1.
        boolean favorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
        boolean autoSubscribe = _cursor.getInt(_cursorIndexOfAutoSubscribe) != 0;
        long favTime = _cursor.getLong(_cursorIndexOfFavTime);
        int isGive = _cursor.getInt(_cursorIndexOfIsGive);
        int uid = _cursor.getInt(_cursorIndexOfUid);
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
          // Once the book counts as present, its numeric columns are read without a NULL check,
          // while its text columns stay null when NULL.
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
          // totalPv is read as text, unlike the other counters, which are read as numbers.
          String totalPv;
          if (_cursor.isNull(_cursorIndexOfTotalPv)) {
            totalPv = null;
          } else {
            totalPv = _cursor.getString(_cursorIndexOfTotalPv);
          }
          int vipBookLabel = _cursor.getInt(_cursorIndexOfVipBookLabel);
          ImageEntity cover;
          // The cover follows vert alone: a present book whose vert is NULL gets a null cover.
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
          // Argument order differs from column order: cover goes sixth, right after authorId,
          // although vert is the last column.
          book = new BookEntity(bookId, name, chapterCount, authorName, authorId, cover, caption, shortCaption, category, subcategory, lastChapterId, lastChapterTitle, chapterUpdateTime, voteNumber, readNumber, status, label, tags, wordCount, sectionId, entireSubscribe, bookUpdateTime, chapterLatestUpdate, evaluation, bookUpdateState, score, bookTag, createTime, copyright, isOriginal, ageClass, authorHomeLink, totalPv, vipBookLabel);
        } else {
          book = null;
        }
        // An ExtendBookEntity is added for every row, with book null when none of the book columns
        // had a value.
        ExtendBookEntity extendBookEntity = new ExtendBookEntity(book, extendBookId, chapterId, chapterPosition, indexPosition, chapterTitle, readTime, favorite, autoSubscribe, favTime, isGive, uid, badgeText, badgeColor, firstChapterId);
        arrayList.add(extendBookEntity);
      }
    } finally {
      // Only the cursor is closed here; the statement stays bound for the next call().
      _cursor.close();
    }
    return arrayList;
  }

  @Override
  public final void finalize() {
    statement.t();
  }
}
