/*
 * Adds item offsets for a GridLayoutManager grid. Every column gets the same total left-plus-right
 * offset, the outer edges and each gap between columns get 16dp, and each item gets a 16dp top
 * offset.
 */
package app.framework.common.ui.library.folder;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.DimenUtils;

/**
 * RecyclerView 网格的间距
 */
public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Other layout managers keep the offsets set by super.
        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            int column = parent.getChildAdapterPosition(view) % spanCount; // item column
            float horizontalSpacing = DimenUtils.dpToPx(16.0F);
            float startEndPadding = DimenUtils.dpToPx(16.0F);
            float containerWidth = spanCount;
            float totalSpacing = horizontalSpacing * (containerWidth - 1) + startEndPadding * 2;
            float itemWidth = totalSpacing / containerWidth;
            // With two spans and 16dp as 48px, the total is 144 and the share is 72. Column 0 gets
            // left 48 and right 24, and column 1 gets left 24 and right 48.
            rect.left = (int) (column * (horizontalSpacing - itemWidth) + startEndPadding);
            rect.right = (int) ((column + 1) * totalSpacing / containerWidth - column * horizontalSpacing - startEndPadding);
            rect.top = (int) DimenUtils.dpToPx(16.0F);
        }
    }
}
