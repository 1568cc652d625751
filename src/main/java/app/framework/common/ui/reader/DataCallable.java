package app.framework.common.ui.reader;

import android.util.Base64OutputStream;

import com.elritix.data.UserDataRepository;

import heartbeat.HeartBeatEntry;
import heartbeat.HeartBeatStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.support.NullChecks;

/**
 * When classId is 0, this reads the local record for the view model's book. Any other value drains
 * the stored heartbeat entries into one encoded string.
 */
public final class DataCallable implements Callable {
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object this$0;

    public DataCallable(Object obj, int classId) {
        this.classId = classId;
        this.this$0 = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException, JSONException {
        switch (this.classId) {
            case 0:
                ReaderViewModel2 this$0 = (ReaderViewModel2) this.this$0;
                NullChecks.requireNotNullParam(this$0, "this$0");
                UserDataRepository userDataRepository = this$0.userRepository;
                int bookId = this$0.bookId;
                return userDataRepository.dataSource.local.getBookRecord(bookId);
            default:
                com.google.firebase.heartbeatinfo.a_2 controller = (com.google.firebase.heartbeatinfo.a_2) this.this$0;
                // Holding the controller lock keeps getAll and deleteAll together for any other
                // code that locks the same object.
                synchronized (controller) {
                    HeartBeatStore store = controller.a.get();
                    List<HeartBeatEntry> entries = store.getAll();
                    // The store is emptied before encoding starts. If a later step throws, the
                    // drained entries are not put back.
                    store.deleteAll();
                    JSONArray heartbeats = new JSONArray();
                    for (int index = 0; index < ((ArrayList<HeartBeatEntry>) entries).size(); index++) {
                        HeartBeatEntry entry = ((ArrayList<HeartBeatEntry>) entries).get(index);
                        JSONObject entryJson = new JSONObject();
                        entryJson.put("agent", entry.getAgent());
                        entryJson.put("dates", new JSONArray(entry.getDates()));
                        heartbeats.put(entryJson);
                    }
                    JSONObject payload = new JSONObject();
                    payload.put("heartbeats", heartbeats);
                    payload.put("version", "2");
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Flags 11 are URL_SAFE (8), NO_WRAP (2) and NO_PADDING (1): the output is a
                    // single line with no '=' padding.
                    Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11);
                    try {
                        // Gzip writes into the Base64 stream, so the result is Base64 of the
                        // gzipped JSON. Gzip must close first so its trailer is flushed before
                        // Base64 closes.
                        GZIPOutputStream gzipStream = new GZIPOutputStream(base64OutputStream);
                        try {
                            gzipStream.write(payload.toString().getBytes("UTF-8"));
                        } catch (Throwable writeError) {
                            try {
                                gzipStream.close();
                            } catch (Throwable closeError) {
                                writeError.addSuppressed(closeError);
                            }
                            throw writeError;
                        }
                        gzipStream.close();
                    } catch (Throwable streamError) {
                        try {
                            base64OutputStream.close();
                        } catch (Throwable closeError) {
                            streamError.addSuppressed(closeError);
                        }
                        throw streamError;
                    }
                    base64OutputStream.close();
                    // Base64 output is plain ASCII, so decoding it as UTF-8 gives it back exactly.
                    return byteArrayOutputStream.toString("UTF-8");
                }
        }
    }
}
