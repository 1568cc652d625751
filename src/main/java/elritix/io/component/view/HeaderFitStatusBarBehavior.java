/*
 * Makes a header tall enough to reach under a translucent status bar by adding the status bar
 * height to its natural height. LinearLayout content is bottom-aligned so it sits in the lower
 * part of the taller header.
 */
package elritix.io.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ui.StatusBarUtils;

public class HeaderFitStatusBarBehavior<V extends ViewGroup> extends CoordinatorLayout.Behavior {
    public int statusBarHeight;

    public HeaderFitStatusBarBehavior() {
    }

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public final boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View view, int layoutDirection) {
        ViewGroup group = (ViewGroup) view;
        if (group instanceof LinearLayout) {
            ((LinearLayout) group).setGravity(Gravity.BOTTOM);
        }
        // Returning false lets CoordinatorLayout still run its default layout after the gravity
        // change.
        return false;
    }

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public final boolean onMeasureChild(CoordinatorLayout coordinatorLayout, View view, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        View child = (ViewGroup) view;
        int height = this.statusBarHeight;
        // A zero height, as with the no-argument constructor or an opaque status bar, leaves
        // measuring to CoordinatorLayout.
        if (height == 0) {
            return false;
        }
        // The first pass measures the natural height with no limit. The second fixes the height at
        // that value plus the status bar, for example 56 + 24 = 80.
        child.measure(parentWidthMeasureSpec, View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(parentHeightMeasureSpec), View.MeasureSpec.UNSPECIFIED));
        child.measure(parentWidthMeasureSpec, View.MeasureSpec.makeMeasureSpec(child.getMeasuredHeight() + this.statusBarHeight, View.MeasureSpec.EXACTLY));
        return true;
    }

    public HeaderFitStatusBarBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Extra height is only added when the theme draws behind a translucent status bar.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(new int[]{android.R.attr.windowTranslucentStatus});
        // statusBarHeight is read only once, here, so later changes to the status bar are not
        // picked up.
        if (obtainStyledAttributes.getBoolean(0, false)) {
            this.statusBarHeight = StatusBarUtils.getStatusBarHeight();
        }
        obtainStyledAttributes.recycle();
    }
}
