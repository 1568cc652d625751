/*
 * Converts dp and sp sizes to pixels with TypedValue.applyDimension, using display metrics from
 * the system Resources, so no Context is needed.
 */
package app.ui;

import android.content.res.Resources;
import android.util.TypedValue;

public final class DimenUtils {
    @Deprecated
    public static int dpToPxInt(int dp) {
        // Rounds to the nearest pixel; for example, 3 dp at density 2.5 gives 7.5, which is
        // returned as 8.
        return Math.round(dpToPx(dp));
    }

    public static float dpToPx(float dp) {
        Resources resources = Resources.getSystem();
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                resources.getDisplayMetrics()
        );
    }


    public static float spToPx(float sp) {
        Resources resources = Resources.getSystem();
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                sp,
                resources.getDisplayMetrics()
        );
    }
}
