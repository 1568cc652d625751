/*
 * A Callable whose result is chosen by classId, so the work runs only when call is invoked rather
 * than at construction. Case 0 reads the shielded chapter list stored for the view model's book
 * from the user repository's cache store. Any other id treats target as a Firebase heartbeat
 * controller and waits for its header string.
 */
package app.framework.common.ui.reader;


import com.elritix.data.UserDataRepository;


import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;

import app.support.NullChecks;

public final class DataCallable implements Callable {
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object target;

    public DataCallable(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        switch (this.classId) {
            case 0:
                ReaderBookViewModel this$0 = (ReaderBookViewModel) this.target;
                NullChecks.requireNotNullParam(this$0, "this$0");
                UserDataRepository userDataRepository = this$0.userRepository;
                int bookId = this$0.bookId;
                return userDataRepository.dataSource.cacheStore.getShieldedChapters(bookId);
            // Tasks.await blocks the calling thread until the task finishes and rethrows its
            // failure. It throws if called on the main thread, so this case must run on a
            // background thread.
            default:
                // The stored heartbeats, drained and encoded as one header string, through the
                // served controller's public call (its store is package-private).
                return com.google.android.gms.tasks.Tasks.await(((com.google.firebase.heartbeatinfo.DefaultHeartBeatController) this.target).getHeartBeatsHeader());
        }
    }
}
