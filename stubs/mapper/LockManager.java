// Stand-in for the function interface of the datatransport event store
// (SQLiteEventStore.Function), which the served transport-runtime keeps package-private. The merged
// callback class androidx.room.z_2 implements it to read cursors of dropped events.
package mapper;

public final class LockManager {
    private LockManager() {
    }

    public interface CursorFunction<T, U> {
        U apply(T t);
    }
}
