package core;

import com.facebook.FacebookSdk;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * The value that app.call.ResultHolder computes on the Facebook SDK's executor: the application's
 * cache directory, as the SDK reads it once at start-up.
 */
public final class ValueCallable implements Callable<File> {
    public static final ValueCallable INSTANCE = new ValueCallable();

    private ValueCallable() {
    }

    @Override
    public File call() {
        return FacebookSdk.getApplicationContext().getCacheDir();
    }
}
