package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.n_2;

import app.book.entity.DownloadEntity;
import app.book.entity.ImageEntity;

import u0.f_2;

/**
 * Binds a DownloadEntity into the ten placeholders of the insert. The indexes must follow the
 * column list in c().
 */
public final class InsertAdapter extends n_2 {
  public InsertAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String c() {
    return "INSERT OR REPLACE INTO `download` (`userId`,`bookId`,`bookName`,`subClassName`,`downloadState`,`downloadedChapterNum`,`chapterId`,`updateTime`,`downloadingChapterNum`,`vert`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void e(final f_2 stmt, final Object entity) {
    final DownloadEntity value = (DownloadEntity) entity;
    int _argIndex = 1;
    stmt.n(_argIndex, value.userId);
    _argIndex = 2;
    stmt.n(_argIndex, value.bookId);
    _argIndex = 3;
    if (value.bookName == null) {
      stmt.i(_argIndex);
    } else {
      stmt.d(_argIndex, value.bookName);
    }
    _argIndex = 4;
    if (value.subClassName == null) {
      stmt.i(_argIndex);
    } else {
      stmt.d(_argIndex, value.subClassName);
    }
    _argIndex = 5;
    stmt.n(_argIndex, value.downloadState);
    _argIndex = 6;
    stmt.n(_argIndex, value.downloadedChapterNum);
    _argIndex = 7;
    stmt.n(_argIndex, value.chapterId);
    _argIndex = 8;
    stmt.n(_argIndex, value.updateTime);
    _argIndex = 9;
    stmt.n(_argIndex, value.downloadingChapterNum);
    // A null cover and a cover with a null vert both store NULL, and both read back as a null
    // cover.
    final ImageEntity _tmpCover = value.cover;
    if (_tmpCover != null) {
      _argIndex = 10;
      if (_tmpCover.vert == null) {
        stmt.i(_argIndex);
      } else {
        stmt.d(_argIndex, _tmpCover.vert);
      }
    } else {
      _argIndex = 10;
      stmt.i(_argIndex);
    }
  }
}
