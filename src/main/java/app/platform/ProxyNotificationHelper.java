/*
 * Turns Google Play services notification proxying on or off for this app by setting or clearing
 * the NotificationManager notification delegate, and always completes the given task.
 */
package app.platform;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ProxyNotificationHelper {
    public static void updateProxyNotification(Context context, boolean enabled, TaskCompletionSource<Void> completion) {
        try {
            // Only a call from this app's own uid may change the notification delegate.
            boolean callerIsSelf = Binder.getCallingUid() == context.getApplicationInfo().uid;
            if (!callerIsSelf) {
                context.getPackageName();
            } else {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext == null) {
                    applicationContext = context;
                }
                // The initialized flag is written to the Firebase messaging preferences file
                // before the delegate changes.
                SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean("proxy_notification_initialized", true);
                edit.apply();
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                if (enabled) {
                    notificationManager.setNotificationDelegate("com.google.android.gms");
                } else if ("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
                    notificationManager.setNotificationDelegate(null);
                }
            }
        } finally {
            // Because this runs in finally, callers waiting on the task are released even when an
            // exception escapes, and that exception still propagates.
            completion.setResult(null);
        }
    }
}
