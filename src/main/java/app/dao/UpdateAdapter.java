/*
 * Supplies reusable SQL that rewrites a download row's progress fields: four new values, then
 * bookId and userId as keys.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateAdapter extends SharedSQLiteStatement {
  public UpdateAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    return "update download set downloadState=?, downloadedChapterNum=?, updateTime=?, downloadingChapterNum=? where bookId=? and userId=?";
  }
}
