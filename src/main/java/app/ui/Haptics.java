/*
 * Plays a single 50 ms vibration at the default amplitude, using VibrationEffect on API 26 and
 * above and the duration-only call below that; a missing vibrator service or any thrown exception
 * ends the call with no effect.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public final class Haptics {
    @SuppressLint("MissingPermission")
    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(50L);
            }
        } catch (Exception e) {

        }
    }
}
