/*
 * Activity-result callback that turns a chapter id returned in the result's extras into a chapter
 * load on the reader fragment's view model.
 */
package app.framework.common.ui.reader;

import android.content.Intent;
import android.os.BaseBundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.support.NullChecks;

public final class ActivityResultListener implements ActivityResultCallback {
    public final ReaderFragment fragment;

    public ActivityResultListener(ReaderFragment readerFragment) {
        this.fragment = readerFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ReaderFragment readerFragment = this.fragment;
        ActivityResult result = (ActivityResult) obj;
        ReaderFragment.Companion companion = ReaderFragment.Companion;
        NullChecks.requireNotNullParam(readerFragment, "this$0");
        // Only result code 1 with a non-null intent and non-null extras leads to a load; any other
        // code or missing data is ignored. A missing chapter_id key reads as 0 from getInt.
        if (result.getResultCode() == 1) {
            Intent intent = result.getData();
            if (intent != null) {
                BaseBundle bundle = intent.getExtras();
                if (bundle != null) {
                    readerFragment.getReaderViewModel().loadChapterWithDelay(bundle.getInt("chapter_id"), 0L, false);
                }
            }
        }
    }
}
