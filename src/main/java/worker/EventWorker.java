package worker;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

/**
 * The event transport's upload step as the merged callback MineCallback reads it: the event
 * store whose pending batch for a transport context it loads inside the store's critical section.
 */
public final class EventWorker {
    public final EventStore eventStore;

    public EventWorker(EventStore eventStore) {
        this.eventStore = eventStore;
    }
}
