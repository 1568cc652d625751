// Stand-in for the in-app service connection of Firebase Cloud Messaging
// (WithinAppServiceConnection with its BindRequest), which the served firebase-messaging keeps
// package-private. Only the pending bind request is here, with the call the merged callback class
// androidx.room.RoleCallback makes when the request's work is done: complete it.
package app.platform;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceBinder {
    private ServiceBinder() {
    }

    public static final class PendingBind {
        private final TaskCompletionSource<Void> source = new TaskCompletionSource<>();

        public void complete() {
            source.trySetResult(null);
        }
    }
}
