/*
 * Lets one Runnable class carry several unrelated pieces of deferred work: the constructor stores
 * a target object and a kind code, and run casts the target to the type that kind expects and acts
 * on it. Kinds 0 to 4 act on a w_2 holder, a library screen, a reader screen, a notifier view and
 * an installations object. Any other kind treats the target as a FirebaseMessaging instance and
 * sets up proxy notifications, but only while a stored flag is unset. Each kind must be paired
 * with the matching target type, or run throws ClassCastException.
 */
package androidx.room;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

import app.framework.common.ui.library.LibraryFragment;
import app.framework.common.ui.reader.ReaderFragment;
import app.framework.common.widgets.swipedismiss.NotifierView;

import com.google.firebase.messaging.FirebaseMessaging;

import app.ui.binding.ReaderBinding;
import app.platform.ProxyNotificationHelper;
import app.support.NullChecks;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tasks.TaskCompletionSource;
import androidx.viewbinding.ViewBinding;

// Runs one of several deferred tasks, selected by the kind passed to the constructor.
public final class v_2 implements Runnable {
    /**
     * Target of the deferred work; its runtime type must match the cast that run applies for kind
     * a.
     */
    public final Object b;
    /**
     * Chooses the branch in run: 0 to 4 each expect one target type, and every other value takes
     * the FirebaseMessaging branch.
     */
    public final int a;

    /**
     * Takes the target first and the kind second, the reverse of the field order.
     */
    public v_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        int kind = this.a;
        // Starts true and is cleared only by the SDK check in the default branch.
        boolean supported = true;
        switch (kind) {
            // Calls a() on the object held in the w_2's field; if that field is null, this throws
            // NullPointerException.
            case 0:
                ((w_2) this.b).a.a();
                return;
            case 1: {
                LibraryFragment fragment = (LibraryFragment) this.b;
                int defaultValue = LibraryFragment.DEFAULT_VALUE;
                NullChecks.requireNotNullParam(fragment, "this$0");
                // A fragment that is not resumed only sets isGuideShowing and shows nothing now.
                if (!fragment.isResumed()) {
                    fragment.isGuideShowing = true;
                    return;
                } else if (fragment.isVisible() && !fragment.isDetached()) {
                    fragment.showLongClickGuide();
                    return;
                } else {
                    return;
                }
            }
            case 2: {
                ReaderFragment fragment = (ReaderFragment) this.b;
                ReaderFragment.Companion companion = ReaderFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                // Both views are hidden through the fragment's current binding, which must be
                // non-null here; 8 is View.GONE, so the views also give up their layout space.
                ViewBinding binding = fragment.binding;
                NullChecks.requireNonNull(binding);
                ((ReaderBinding) binding).readerBottomPanel.setVisibility(8);
                ViewBinding binding1 = fragment.binding;
                NullChecks.requireNonNull(binding1);
                ((ReaderBinding) binding1).readerAddToLibrary.setVisibility(8);
                return;
            }
            case 3: {
                NotifierView notifierView = (NotifierView) this.b;
                int defaultValue = NotifierView.DEFAULT_VALUE;
                NullChecks.requireNotNullParam(notifierView, "this$0");
                // With the listener cleared, later taps on the action view do nothing.
                notifierView.binding.actionView.setOnClickListener(null);
                return;
            }
            case 4: {
                com.google.firebase.installations.a_2 installations = (com.google.firebase.installations.a_2) this.b;
                Object lock = com.google.firebase.installations.a_2.m;
                installations.a(false);
                return;
            }
            default: {
                Context context = ((FirebaseMessaging) this.b).d;
                // Delegation defaults to true and changes only if the manifest metadata holds the
                // key explicitly.
                boolean delegationEnabled = true;
                Context applicationContext = context.getApplicationContext();
                // Falls back to the given context when there is no application context; mode 0 is
                // Context.MODE_PRIVATE.
                Context prefsContext = applicationContext != null ? applicationContext : context;
                SharedPreferences sharedPreferences = prefsContext.getSharedPreferences("com.google.firebase.messaging", 0);
                // Everything below runs only while proxy_notification_initialized is missing or
                // false; this branch never writes that flag.
                if (!sharedPreferences.getBoolean("proxy_notification_initialized", false)) {
                    try {
                        Context applicationContext1 = context.getApplicationContext();
                        PackageManager packageManager = applicationContext1.getPackageManager();
                        if (packageManager != null) {
                            ApplicationInfo applicationInfo =
                                    packageManager.getApplicationInfo(applicationContext1.getPackageName(), 128);
                            if (applicationInfo != null) {
                                BaseBundle bundle = applicationInfo.metaData;
                                if (bundle != null && bundle.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                    delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // delegation stays enabled when the package info is unavailable
                    }
                    // Below API 29 the branch returns without touching proxy notifications.
                    if (Build.VERSION.SDK_INT < 29) {
                        supported = false;
                    }
                    if (!supported) {
                        Tasks.forResult(null);
                        return;
                    }
                    // Passes the resolved delegation setting and a new completion source; the
                    // source is not kept here, so this task never sees its result.
                    ProxyNotificationHelper.updateProxyNotification(context, delegationEnabled, new TaskCompletionSource<>());
                }
                return;
            }
        }
    }
}
