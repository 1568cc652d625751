/*
 * Static factories for RoomDatabase.Builder: a requires a database name and rejects a missing one,
 * while b passes a null name.
 */
package androidx.room;

import android.content.Context;

public final class x_2 {
    public static <T extends RoomDatabase> RoomDatabase.Builder<T>
    a(Context context, Class<T> klass, final String name) {
        // Because of trim(), a name made only of spaces, such as "  ", counts as empty and throws.
        if (name == null || name.trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name."
                    + " If you are trying to create an in memory database, use Room"
                    + ".inMemoryDatabaseBuilder");
        }
        return new RoomDatabase.Builder<>(context, klass, name);
    }

    // A builder without a name creates an in-memory database.
    public static <T extends RoomDatabase> RoomDatabase.Builder<T>
    b(Context context, Class<T> klass) {
        return new RoomDatabase.Builder<>(context, klass, (String)null);
    }
}
