/*
 * Returns the PositionData at an index, and builds a synthetic entry when the index is outside the
 * list.
 */
package app.indicator;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class PositionDataUtil {
    // Indexes outside the list are extrapolated from the nearest item, shifted by whole item widths.
    public static PositionData extrapolatePositionData(List<PositionData> list, int index) {
        PositionData reference;
        // The list must not be empty. With an empty list no index is in range, and list.get(0)
        // throws.
        if (index >= 0 && index <= list.size() - 1) {
            return list.get(index);
        }
        PositionData result = new PositionData();
        if (index < 0) {
            reference = list.get(0);
        } else {
            // Past the end, index becomes the distance from the last item. For example, 3 items
            // with the last at left 200 and right 300, and index 4, give offset 2, so left 400 and
            // right 500.
            int offset = index - (list.size() - 1);
            reference = list.get(list.size() - 1);
            index = offset;
        }
        int left = reference.left;
        result.left = left + ((reference.right - left) * index);
        // Vertical bounds are copied unchanged; only the horizontal edges shift.
        result.top = reference.top;
        result.bottom = reference.bottom;
        result.contentTop = reference.contentTop;
        result.contentBottom = reference.contentBottom;
        int baseLeft = reference.left;
        result.right = reference.right + ((reference.right - baseLeft) * index);
        result.contentLeft = reference.contentLeft + ((reference.right - baseLeft) * index);
        result.contentRight = reference.contentRight + ((reference.right - baseLeft) * index);
        return result;
    }
}
