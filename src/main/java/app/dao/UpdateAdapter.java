package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.j0_2;

public final class UpdateAdapter extends j0_2 {
  public UpdateAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String c() {
    // Placeholders 1 to 4 are the SET values, and 5 and 6 are the keys bookId and userId.
    return "update download set downloadState=?, downloadedChapterNum=?, updateTime=?, downloadingChapterNum=? where bookId=? and userId=?";
  }
}
