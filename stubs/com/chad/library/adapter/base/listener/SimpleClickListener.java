// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry here
// serves: a RecyclerView touch listener that turns taps and long presses on a BaseQuickAdapter's
// rows into item and child-view clicks, with the item's data position (header rows not counted).
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Set;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    protected void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    protected void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv || gestureDetector == null) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureListener());
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            dispatch(e, false);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            dispatch(e, true);
        }
    }

    /**
     * The library's SimpleClickListener also shows the pressed state on the tapped row or child
     * view. This stub only reports the tap or long press.
     */
    private void dispatch(MotionEvent e, boolean longPress) {
        RecyclerView rv = recyclerView;
        if (rv == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = rv.getChildViewHolder(child);
        if (!(viewHolder instanceof BaseViewHolder)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        int type = viewHolder.getItemViewType();
        if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                || type == BaseQuickAdapter.EMPTY_VIEW || type == BaseQuickAdapter.LOADING_VIEW) {
            return;
        }
        int position = viewHolder.getLayoutPosition() - adapter.getHeaderLayoutCount();
        if (position < 0) {
            return;
        }
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        Set<Integer> childIds = longPress ? holder.getItemChildLongClickViewIds() : holder.getChildClickViewIds();
        for (Integer id : childIds) {
            View view = holder.getView(id);
            if (view != null && view.isShown() && inside(view, e)) {
                if (longPress) {
                    onItemChildLongClick(adapter, view, position);
                } else {
                    onItemChildClick(adapter, view, position);
                }
                return;
            }
        }
        if (longPress) {
            onItemLongClick(adapter, child, position);
        } else {
            onItemClick(adapter, child, position);
        }
    }

    private boolean inside(View view, MotionEvent e) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) e.getRawX(), (int) e.getRawY());
    }
}
