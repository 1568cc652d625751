/*
 * Places a view directly under the views CoordinatorLayout reports as its dependencies. For
 * match_parent or wrap_content heights, it also limits the view's height to what remains of the
 * parent below them.
 */
package elritix.io.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.List;

public class BelowAnchorBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Bottom edge of the dependency that changed most recently, in the parent's coordinates.
     */
    public float anchorBottom;

    public BelowAnchorBehavior() {
    }

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public final boolean onDependentViewChanged(CoordinatorLayout coordinatorLayout, View view, View dependency) {
        this.anchorBottom = dependency.getBottom();
        // Y is the dependency's bottom plus the view's top margin. For example, bottom 200 and
        // margin 16 put the view at 216. Returning true tells CoordinatorLayout the view moved.
        view.setY(((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin + this.anchorBottom);
        return true;
    }

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public final boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View view, int layoutDirection) {
        // The view is laid out the default way, and returning true stops CoordinatorLayout from
        // laying it out again.
        coordinatorLayout.onLayoutChild(view, layoutDirection);
        return true;
    }

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public final boolean onMeasureChild(CoordinatorLayout coordinatorLayout, View view, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        int height = view.getLayoutParams().height;
        if (height != ViewGroup.LayoutParams.MATCH_PARENT && height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            return false;
        }
        // The view takes the parent's height minus the height of the views it depends on.
        List<View> dependencies = coordinatorLayout.getDependencies(view);
        int totalHeight = 0;
        for (int index = 0; index < dependencies.size(); index++) {
            totalHeight += dependencies.get(index).getMeasuredHeight();
        }
        if (totalHeight <= 0) {
            return false;
        }
        // For example, a parent height of 1000 and dependencies totalling 200 give 800, as EXACTLY
        // for match_parent and AT_MOST for wrap_content. A zero total above falls back to default
        // measuring.
        coordinatorLayout.onMeasureChild(view, parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(parentHeightMeasureSpec) - totalHeight, height == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST), heightUsed);
        return true;
    }

    public BelowAnchorBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
