/*
 * Contract for checking update availability, watching install state through listeners, and
 * launching an update flow from an activity for a result request code.
 */
package app.update;

import android.app.Activity;
import android.content.IntentSender;

import group.deny.common.InstallStateListener;
import com.google.android.gms.tasks.Task;

public interface UpdateManager {
    Task<UpdateInfo> getAppUpdateInfo();
    Task<UpdateInfo> getAppUpdateInfoTask();
    void registerListener(InstallStateListener listener);
    void unregisterListener(InstallStateListener listener);
    boolean startUpdateFlow(UpdateInfo appUpdateInfo, int requestCode, Activity activity) throws IntentSender.SendIntentException;
}
