// Stand-in for the topic subscriber of Firebase Cloud Messaging (TopicsSubscriber), which the
// served firebase-messaging keeps package-private. Only what the merged callback class
// androidx.room.RoleCallback calls is here: queue an operation (its task completes once the queue is
// synced) and sync the queue. With no messaging backend behind it, a sync completes every queued
// operation in order.
package app.platform;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayDeque;

public final class TopicQueue {
    private final ArrayDeque<TopicAction> actions = new ArrayDeque<>();
    private final ArrayDeque<TaskCompletionSource<Void>> pending = new ArrayDeque<>();

    public synchronized Task<Void> enqueue(TopicAction action) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        actions.add(action);
        pending.add(source);
        return source.getTask();
    }

    public synchronized void syncIfNeeded() {
        while (!actions.isEmpty()) {
            actions.poll();
            pending.poll().trySetResult(null);
        }
    }
}
