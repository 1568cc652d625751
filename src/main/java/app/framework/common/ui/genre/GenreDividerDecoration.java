/*
 * Draws grid lines in the genre list in the colour given to the constructor: a 2-pixel line under
 * each visible item and another to its right, just outside the item's margins. A genre item in the
 * last row of its group gets no bottom line; that row is found from realPos and the group size
 * against the span count. No item offsets are reserved.
 */
package app.framework.common.ui.genre;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyControllerAdapter;

import app.framework.common.ui.genre.epoxy_models.GenreItemModel;

public final class GenreDividerDecoration extends RecyclerView.ItemDecoration {
    public Paint dividerPaint;
    /**
     * Span count of the current layout, read again at each draw; it is -1 until then, or when the
     * layout manager is not a grid.
     */
    public int spanCount = -1;

    public GenreDividerDecoration(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dividerPaint = paint;
        paint.setStyle(Paint.Style.FILL);
        this.dividerPaint.setColor(color);
    }

    /**
     * Returns the span count of a GridLayoutManager or StaggeredGridLayoutManager, and -1 for any
     * other layout manager or none.
     */
    public final int getSpanCount(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return -1;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView) {
        this.spanCount = getSpanCount(recyclerView);
        int childCount = recyclerView.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = recyclerView.getChildAt(index);
            int position = recyclerView.getChildAdapterPosition(childAt);
            // A child without an adapter position gets no bottom line.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
            int left = childAt.getLeft() + marginLayoutParams.leftMargin;
            int right = childAt.getRight() - marginLayoutParams.rightMargin;
            int bottom = childAt.getBottom() + marginLayoutParams.bottomMargin;
            // The line is 2 pixels tall by default; setting lineBottom back to bottom gives a
            // rectangle of zero height, which hides the line.
            int lineBottom = bottom + 2;
            if (adapter instanceof EpoxyControllerAdapter) {
                EpoxyModel<?> modelAtPosition = ((EpoxyControllerAdapter) adapter).getModelAtPosition(position);
                if (modelAtPosition instanceof GenreItemModel) {
                    GenreItemModel genreItemModel = (GenreItemModel) modelAtPosition;
                    int realPos = genreItemModel.realPos;
                    int size = genreItemModel.size;
                    int spans = this.spanCount;
                    int remainder = size % spans;
                    // Items in the last row get no horizontal divider
                    if (realPos - ((remainder == 0 ? (size / spans) - 1 : size / spans) * spans) >= 0) {
                        lineBottom = bottom;
                    }
                } else {
                    // Other Epoxy models get no bottom line; with an adapter that is not an Epoxy
                    // controller adapter, every item keeps its line.
                    lineBottom = bottom;
                }
            }
            canvas.drawRect(left, bottom, right, lineBottom, this.dividerPaint);
        }
        this.spanCount = getSpanCount(recyclerView);
        int childCount2 = recyclerView.getChildCount();
        for (int index2 = 0; index2 < childCount2; index2++) {
            View childAt2 = recyclerView.getChildAt(index2);
            ViewGroup.MarginLayoutParams marginLayoutParams2 = (RecyclerView.LayoutParams) childAt2.getLayoutParams();
            int top = childAt2.getTop() - marginLayoutParams2.topMargin;
            int bottom2 = childAt2.getBottom() + marginLayoutParams2.bottomMargin;
            int right2 = childAt2.getRight() + marginLayoutParams2.rightMargin;
            // Every child, including those in the rightmost column, gets a 2-pixel vertical line
            // just past its right margin.
            canvas.drawRect(right2, top, right2 + 2, bottom2, this.dividerPaint);
        }
    }
}
