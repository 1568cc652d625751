/*
 * Handles a deferred deep link Uri delivered as an observed value. The ddl_type query parameter
 * picks the firebase, onelink or fb branch; each branch records the channel through
 * SensorsAnalytics and hands the link to UrlRouter, and afterwards the application's uriData is
 * reset to null. The firebase branch also sets the activity's channel profile, is skipped once the
 * activity's hasPendingRestore is true (it sets that flag itself), and falls back to LoginActivity
 * when the router cannot open the link.
 */
package app.framework.common.ui.main;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Observer;

import app.framework.common.MatrixApplication;
import app.framework.common.ui.login.LoginActivity;

import group.deny.app.analytics.SensorsAnalytics;

import kotlin.text.StringsKt;

import app.navigation.UrlRouter;

public final class DeepLinkObserver implements Observer {
    public final MainActivity activity;
    public final MatrixApplication app;

    public DeepLinkObserver(MainActivity mainActivity, MatrixApplication matrixApplication) {
        this.activity = mainActivity;
        this.app = matrixApplication;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        MainActivity mainActivity = this.activity;
        MatrixApplication application = this.app;
        Uri uri = (Uri) obj;
        // A null Uri does nothing and leaves uriData untouched.
        if (uri != null) {
            String queryParameter = uri.getQueryParameter("ddl_type");
            // A missing ddl_type becomes the empty string, which matches no case, so only the
            // reset below runs.
            if (queryParameter == null) {
                queryParameter = "";
            }
            // The hash only narrows the case; equals then confirms the exact string.
            switch (queryParameter.hashCode()) {
                case 2019761753:
                    if (queryParameter.equals("ddl_type_firebase")) {
                        String instanceName = "ddl_google";
                        if (!mainActivity.hasPendingRestore) {
                            SensorsAnalytics.INSTANCE.trackDeferredDeeplink("google");
                            // Both compared literals are equal, so the profile set here is always
                            // gads.
                            mainActivity.setChannelProfile(Intrinsics.areEqual("ddl_google", "ddl_google") ? "gads" : "HuaweiAds");
                            mainActivity.hasPendingRestore = true;
                            UrlRouter urlRouter = new UrlRouter();
                            String uri2 = uri.toString();
                            String str = "";
                            // If the router reports that it could not open the link, LoginActivity
                            // starts with source_page set to the non-blank refer parameter (for
                            // example, refer=banner gives banner), or to ddl_google when refer is
                            // missing or blank.
                            if (!urlRouter.openUrl(mainActivity, uri2, "ddl_google")) {
                                String queryParameter2 = uri.getQueryParameter("refer");
                                if (queryParameter2 != null) {
                                    str = queryParameter2;
                                }
                                if (!StringsKt.isBlank(str)) {
                                    instanceName = str;
                                }
                                Intent intent = new Intent(mainActivity, LoginActivity.class);
                                intent.putExtra("source_page", instanceName);
                                mainActivity.startActivity(intent);
                                break;
                            }
                        }
                    }
                    break;
                case 2087959758:
                    if (queryParameter.equals("ddl_type_onelink")) {
                        UrlRouter urlRouter2 = new UrlRouter();
                        String uri3 = uri.toString();
                        urlRouter2.openUrl(mainActivity, uri3, "ddl_onelink");
                        SensorsAnalytics.INSTANCE.trackDeferredDeeplink("onelink");
                        break;
                    }
                    break;
                case 2090557070:
                    if (queryParameter.equals("ddl_type_fb")) {
                        mainActivity.setChannelProfile("fbads");
                        SensorsAnalytics.INSTANCE.trackDeferredDeeplink("facebook");
                        // Only this branch catches and prints router exceptions; in the other two
                        // branches they propagate and skip the uriData reset.
                        try {
                            UrlRouter urlRouter3 = new UrlRouter();
                            String uri4 = uri.toString();
                            urlRouter3.openUrl(mainActivity, uri4, "ddl_onelink");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
            application.uriData.setValue(null);
        }
    }
}
