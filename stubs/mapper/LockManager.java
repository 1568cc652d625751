// Stand-in for the function interface of the datatransport event store
// (SQLiteEventStore.Function), which the served transport-runtime keeps package-private. The merged
// callback class androidx.room.RoleCallback implements it to read cursors of dropped events. tryWithCursor
// stands in for the event store's package-private helper of the same name.
package mapper;

import android.database.Cursor;

public final class LockManager {
    private LockManager() {
    }

    public interface CursorFunction<T, U> {
        U apply(T t);
    }

    /** Applies function to the cursor and closes the cursor afterwards, whatever the outcome. */
    public static <T> T tryWithCursor(Cursor cursor, CursorFunction<Cursor, T> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
