/*
 * Holds the RoomDatabase.d_2 reference whose a() method v_2 calls for kind 0.
 */
package androidx.room;

import callbacks.Callback;

public final class w_2 implements Callback {
    public RoomDatabase.d_2 a;
}
