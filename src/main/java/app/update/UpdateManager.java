package app.update;

import android.app.Activity;
import android.content.IntentSender;

import group.deny.common.InstallStateListener;
import tasks.UpdateTask;

public interface UpdateManager {
    UpdateTask getAppUpdateInfo();
    UpdateTask getAppUpdateInfoTask();
    void registerListener(InstallStateListener listener);
    void unregisterListener(InstallStateListener listener);
    /**
     * Declared to throw SendIntentException, so callers must handle it.
     */
    boolean startUpdateFlow(UpdateInfo appUpdateInfo, int requestCode, Activity activity) throws IntentSender.SendIntentException;
}
