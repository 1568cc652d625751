/*
 * Lays children out left to right and starts a new row when the next child plus the right padding
 * would pass the width, with horizontalSpacing between children and verticalSpacing between rows.
 * onMeasure and onLayout run the same wrap test, so the measured height covers the rows where
 * onLayout places the children. Touches go to a GestureDetectorCompat whose single-tap handler
 * reports the tapped child and its index to itemClickListener. setData rebuilds the children as
 * TextViews inflated from a layout resource.
 */
package elritix.io.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import com.storyteller.app.R;

import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * Gap in pixels, read from the horizontal_spacing attribute with a default of 0;
     * verticalSpacing is read the same way.
     */
    public int horizontalSpacing;
    public int verticalSpacing;
    public GestureDetectorCompat gestureDetector;

    @Nullable
    public OnFlowItemClickListener itemClickListener;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        try {
            horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontal_spacing, 0);
            verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_vertical_spacing, 0);
        } finally {
            a.recycle();
        }

        gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int x = (int) e.getX();
                int y = (int) e.getY();
                // l receives this layout and the tap's coordinates within it; the tap is handled
                // only when it returns a view and a listener is set, otherwise it goes unhandled.
                View view = com.bumptech.glide.f_2.l(FlowLayout.this, x, y);
                if (view != null && itemClickListener != null) {
                    // indexOfChild counts GONE children too, so the index follows the child list
                    // rather than the visible order.
                    int index = indexOfChild(view);
                    itemClickListener.onFlowItemClick(FlowLayout.this, view, index);
                    return true;
                }
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // returning true keeps the rest of the gesture coming to this detector
                return true;
            }
        });
        // With long press off, holding a finger down still ends in onSingleTapUp instead of
        // becoming a long press.
        gestureDetector.setIsLongpressEnabled(false);
    }

    /**
     * Places children at the sizes measured in onMeasure. Example: width 300, no padding, spacing
     * 10, children 100 wide: x = 0 and 110 fit, and the third would end at 320, so it starts a new
     * row at x = 0.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        //宽度
        final int width = r - l;
        //边距
        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();
        int rightEdge = getPaddingRight();
        //每一行的高度，其实是每一行中组件最大的高度
        int maxHeightInEachRow = 0;
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            maxHeightInEachRow = Math.max(childHeight, maxHeightInEachRow);
            if (xpos + childWidth + rightEdge > width) {
                //当前行放不下，就下移到下一行，X回到原点
                xpos = getPaddingLeft();
                ypos += maxHeightInEachRow + verticalSpacing;
                maxHeightInEachRow = childHeight;
            }
            child.layout(xpos, ypos, xpos + childWidth, ypos + childHeight);
            xpos += childWidth + horizontalSpacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = View.resolveSize(0, widthMeasureSpec);
        //宽高
        int totalWidth = widthSpecSize;
        int totalHeight;
        //边距
        int leftEdge = getPaddingLeft();
        int topEdge = getPaddingTop();
        int rightEdge = getPaddingRight();
        int bottomEdge = getPaddingBottom();
        //X，Y坐标
        int xpos = leftEdge;
        int ypos = topEdge;
        //每一行的高度，其实是每一行中组件最大的高度
        int maxHeightInEachRow = 0;
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            //测量子view,
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            //最大高度
            maxHeightInEachRow = Math.max(childHeight, maxHeightInEachRow);
            if (xpos + childWidth + rightEdge > totalWidth) {
                //如果当前行放不下，就下移到下一行，X回到原点
                xpos = leftEdge + childWidth + horizontalSpacing;
                ypos += maxHeightInEachRow + verticalSpacing;
                maxHeightInEachRow = childHeight;
            } else {
                xpos += childWidth + horizontalSpacing;
            }
        }
        // The last row's top plus its tallest child plus the bottom padding, then limited by the
        // parent's spec through resolveSize.
        totalHeight = ypos + maxHeightInEachRow + bottomEdge;
        heightMeasureSpec = View.resolveSize(totalHeight, heightMeasureSpec);
        //根据子view的测量结果，设置自身的宽高
        setMeasuredDimension(totalWidth, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Because onDown returns true, the detector receives the whole gesture even when no child
        // ends up tapped.
        return gestureDetector.onTouchEvent(event);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    /**
     * Replaces the children with one view per item, each inflated from itemLayout (a TextView)
     * and showing the item's text.
     */
    public void setData(List<String> items, @LayoutRes int itemLayout) {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (String item : items) {
            // Inflating with attachToRoot false gives layout params from this layout without
            // adding the view; the cast requires the layout's root to be a TextView.
            TextView view = (TextView) inflater.inflate(itemLayout, this, false);
            view.setText(item);
            addView(view);
        }
    }

    public void setItemClickListener(@Nullable OnFlowItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public interface OnFlowItemClickListener {
        void onFlowItemClick(View parent, View view, int index);
    }
}
