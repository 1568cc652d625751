/*
 * Supplies reusable SQL that removes the download row matching a book id and a user id.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAdapter extends SharedSQLiteStatement {
  public DeleteAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    return "delete from download where bookId=? and userId=?";
  }
}
