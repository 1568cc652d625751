/*
 * Switches the status bar between light and dark styling through a strategy interface. A static
 * initializer picks one implementation when the class loads, by API level first and otherwise by
 * comparing strings returned from com.bumptech.glide.g_2.m(), and stores it in sImpl, which serves
 * every later request. Two implementations use the platform's insets controller or system UI
 * visibility flags, three set vendor-specific window flags, some of them through reflection, and
 * the no-op one leaves the window unchanged.
 */
package app.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class StatusBarHelper {
    /**
     * isLight true asks for the bar style suited to a light background, and false clears that
     * request.
     */
    public interface StatusBarImpl {

        void setLightStatusBar(Window window, boolean isLight);
    }

    public static final class InsetsStatusBarImpl extends NoOpStatusBarImpl {
        @TargetApi(Build.VERSION_CODES.R)
        @Override
        public void setLightStatusBar(Window window, boolean isLight) {
            // getInsetsController may return null, in which case both branches do nothing.
            WindowInsetsController controller = window.getInsetsController();
            if (isLight) {
                if (controller != null) {
                    // Passing the flag as both value and mask sets only that bit and leaves the
                    // other appearance bits as they are.
                    controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                }
            } else if (controller != null) {
                // A value of 0 under the same mask clears only the light-bar bit.
                controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            }
        }
    }


    public static final class MarshmallowStatusBarImpl extends NoOpStatusBarImpl {
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void setLightStatusBar(Window window, boolean isLight) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS comes first: the light-bar
            // visibility flag has no effect unless the window draws the bar background.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            int vis = decorView.getSystemUiVisibility();
            if (isLight) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(vis);
        }
    }

    public static final class OppoStatusBarImpl implements StatusBarImpl {
        @Override
        public void setLightStatusBar(Window window, boolean isLight) {
            final int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            // 23 and above use the platform flag, 22 uses the vendor constant, and lower levels
            // write the flags back unchanged.
            final int apiLevel = Build.VERSION.SDK_INT;
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            int vis = window.getDecorView().getSystemUiVisibility();
            if (apiLevel >= Build.VERSION_CODES.M) {
                if (isLight) {
                    vis |= flag;
                } else {
                    vis &= ~flag;
                }
            } else if (apiLevel >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                // Vendor-specific light status bar flag used before API 23
                if (isLight) {
                    vis |= 0X00000010;
                } else {
                    vis &= ~0X00000010;
                }
            }


            window.getDecorView().setSystemUiVisibility(vis);

        }
    }

    /**
     * Works through hidden fields of the window's LayoutParams: one field supplies the bit to
     * toggle, and the other holds the flag word that contains it.
     */
    public static final class MeizuStatusBarImpl implements StatusBarImpl {
        @Override
        public void setLightStatusBar(Window window, boolean isLight) {
            WindowManager.LayoutParams lp = window.getAttributes();
            try {
                Field darkFlag = lp.getClass()
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                darkFlag.setAccessible(true);
                int bit = darkFlag.getInt(lp);
                Field lpMeizuFlags = lp.getClass()
                        .getDeclaredField("meizuFlags");
                lpMeizuFlags.setAccessible(true);
                int meizuFlags = lpMeizuFlags.getInt(lp);
                int newBit;
                if (isLight) {
                    newBit = meizuFlags | bit;
                } else {
                    // Clears the bit; for example, flags 0b0110 with bit 0b0100 give 0b0010 for
                    // dark, while light leaves 0b0110 unchanged and the check below skips the
                    // write.
                    newBit = ~bit & meizuFlags;
                }
                if (meizuFlags != newBit) {
                    lpMeizuFlags.setInt(lp, newBit);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static final class MiuiStatusBarImpl implements StatusBarImpl {
        @Override
        public void setLightStatusBar(Window window, boolean isLight) {
            Class<? extends Window> clazz = window.getClass();
            try {
                // Resolves the class by name at call time; if it is absent, the catch below
                // absorbs the exception and the window is left untouched.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags is looked up on the runtime window class and called with
                // darkModeFlag as the mask and either that flag or 0 as the value.
                extraFlagField.invoke(window, isLight ? darkModeFlag : 0, darkModeFlag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class NoOpStatusBarImpl implements StatusBarImpl {
        @Override
        public void setLightStatusBar(Window window, boolean isLight) {
        }
    }

    /**
     * Set once by the static initializer below, and StatusBarUtils.setLightStatusBar forwards
     * every call here; because the field is public and not final, assigning it replaces the choice
     * for all later calls.
     */
    public static StatusBarImpl sImpl;

    // Picks the implementation by API level, then by vendor ROM.
    static {
        // API checks come first, so the string comparisons run only below API 23, and each
        // comparison calls g_2.m() again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            sImpl = new StatusBarHelper.InsetsStatusBarImpl();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sImpl = new StatusBarHelper.MarshmallowStatusBarImpl();
        } else if (com.bumptech.glide.g_2.m().equals("MIUI")) {
            sImpl = new StatusBarHelper.MiuiStatusBarImpl();
        } else if (com.bumptech.glide.g_2.m().equals("FLYME")) {
            sImpl = new StatusBarHelper.MeizuStatusBarImpl();
        } else if (com.bumptech.glide.g_2.m().equals("OPPO")) {
            sImpl = new StatusBarHelper.OppoStatusBarImpl();
        } else {
            sImpl = new StatusBarHelper.NoOpStatusBarImpl();
        }


    }

}
