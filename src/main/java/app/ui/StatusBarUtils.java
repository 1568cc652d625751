/*
 * Static status-bar helpers: the pixel height of the system bar, a transparent bar with content
 * laid out beneath it, and light styling forwarded to StatusBarHelper's selected implementation.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarUtils {
    public static int getStatusBarHeight() {
        int result = 0;
        Resources resources = Resources.getSystem();
        // getIdentifier returns 0 when the resource is not found, so the method then returns 0
        // instead of throwing.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            result = resources.getDimensionPixelSize(id);
        }

        return result;
    }

    public static void setTransparentStatusBar(Window window) {
        // The translucent flag is cleared and the bar-background flag is added because
        // setStatusBarColor has no effect otherwise.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int vis = window.getDecorView().getSystemUiVisibility();
        vis |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(vis);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setLightStatusBar(Window window, boolean isLight) {
        StatusBarHelper.sImpl.setLightStatusBar(window, isLight);
    }
}
