// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here
// serves: a strip of titles from its adapter, with the adapter's indicator under them. It follows
// the pager: the selected title is marked and scrolled into view, the indicator slides along.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;

    /** Titles share the width equally, with no scrolling. */
    private boolean mAdjustMode;
    /** Titles follow the finger while scrolling (all titles, not only the neighbours). */
    private boolean mFollowTouch;
    /** The selected title is scrolled to scrollPivotX of the width, else just into view. */
    private boolean mEnablePivotScroll;
    private float mScrollPivotX = 0.5f;
    private boolean mSmoothScroll = true;
    private int mLeftPadding;
    private int mRightPadding;

    private final List<PositionData> mPositionDataList = new ArrayList<>();
    private int mCurrentIndex = -1;
    private int mScrollState;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        init();
    }

    private void init() {
        removeAllViews();
        mPositionDataList.clear();
        int count = mAdapter != null ? mAdapter.getCount() : 0;
        if (mCurrentIndex >= count) {
            mCurrentIndex = count - 1;
        }
        if (mCurrentIndex < 0 && count > 0) {
            mCurrentIndex = 0;
        }
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTitleContainer.setPadding(mLeftPadding, 0, mRightPadding, 0);
        mIndicatorContainer = new FrameLayout(context);
        // The indicator container is always drawn beneath the titles, whereas the library's
        // CommonNavigator brings it above them when setIndicatorOnTop(true) is set.
        content.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mAdjustMode) {
            mScrollView = null;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(context, i);
            if (titleView instanceof View) {
                View view = (View) titleView;
                LinearLayout.LayoutParams lp;
                if (mAdjustMode) {
                    // Every title gets weight 1 here, whereas the library's CommonNavigator takes
                    // each title's weight from the adapter's getTitleWeight.
                    lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                } else {
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                lp.gravity = Gravity.CENTER_VERTICAL;
                mTitleContainer.addView(view, lp);
                if (i == mCurrentIndex) {
                    titleView.onSelected();
                } else {
                    titleView.onDeselected();
                }
            }
        }
        mIndicator = mAdapter != null ? mAdapter.getIndicator(context) : null;
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        preparePositionData();
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
        if (mCurrentIndex >= 0 && mScrollState == 0) {
            if (mIndicator != null) {
                mIndicator.onPageScrolled(mCurrentIndex, 0f, 0);
            }
            scrollToTitle(mCurrentIndex);
        }
    }

    private void preparePositionData() {
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.left = v.getLeft();
            data.top = v.getTop();
            data.right = v.getRight();
            data.bottom = v.getBottom();
            // Content bounds come from measuring a TextView's text with its paint and centring it
            // in the view, whereas the library asks titles that implement
            // IMeasurablePagerTitleView for their content bounds.
            if (v instanceof TextView) {
                TextView text = (TextView) v;
                Paint paint = text.getPaint();
                int contentWidth = (int) paint.measureText(String.valueOf(text.getText()));
                Paint.FontMetrics metrics = paint.getFontMetrics();
                int contentHeight = (int) (metrics.descent - metrics.ascent);
                data.contentLeft = data.left + (data.right - data.left - contentWidth) / 2;
                data.contentRight = data.contentLeft + contentWidth;
                data.contentTop = data.top + (data.bottom - data.top - contentHeight) / 2;
                data.contentBottom = data.contentTop + contentHeight;
            } else {
                data.contentLeft = data.left;
                data.contentTop = data.top;
                data.contentRight = data.right;
                data.contentBottom = data.bottom;
            }
            mPositionDataList.add(data);
        }
    }

    private IPagerTitleView titleAt(int index) {
        if (mTitleContainer == null || index < 0 || index >= mTitleContainer.getChildCount()) {
            return null;
        }
        View child = mTitleContainer.getChildAt(index);
        return child instanceof IPagerTitleView ? (IPagerTitleView) child : null;
    }

    /** Brings the title at this index into view (or to the pivot), unless titles fill the width. */
    private void scrollToTitle(int index) {
        if (mAdjustMode || mScrollView == null || mPositionDataList.isEmpty()) {
            return;
        }
        PositionData current = mPositionDataList.get(Math.min(mPositionDataList.size() - 1, index));
        int target;
        if (mEnablePivotScroll) {
            target = (int) (current.horizontalCenter() - mScrollView.getWidth() * mScrollPivotX);
        } else if (mScrollView.getScrollX() > current.left) {
            target = current.left;
        } else if (mScrollView.getScrollX() + getWidth() < current.right) {
            target = current.right - getWidth();
        } else {
            return;
        }
        if (mSmoothScroll) {
            mScrollView.smoothScrollTo(target, 0);
        } else {
            mScrollView.scrollTo(target, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null) {
            return;
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (positionOffset > 0f) {
            IPagerTitleView leaving = titleAt(position);
            IPagerTitleView entering = titleAt(position + 1);
            if (leaving != null) {
                leaving.onLeave(positionOffset);
            }
            if (entering != null) {
                entering.onEnter(positionOffset);
            }
        }
        if (mScrollView != null && mPositionDataList.size() > 0 && position >= 0
                && position < mPositionDataList.size() && mFollowTouch) {
            int next = Math.min(mPositionDataList.size() - 1, position + 1);
            PositionData current = mPositionDataList.get(position);
            PositionData nextData = mPositionDataList.get(next);
            float scrollTo = current.horizontalCenter() - mScrollView.getWidth() * mScrollPivotX;
            float nextScrollTo = nextData.horizontalCenter() - mScrollView.getWidth() * mScrollPivotX;
            mScrollView.scrollTo((int) (scrollTo + (nextScrollTo - scrollTo) * positionOffset), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mAdapter == null) {
            return;
        }
        int previous = mCurrentIndex;
        mCurrentIndex = position;
        if (previous != position) {
            IPagerTitleView old = titleAt(previous);
            if (old != null) {
                old.onDeselected();
            }
        }
        IPagerTitleView current = titleAt(position);
        if (current != null) {
            current.onSelected();
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        if (!mFollowTouch) {
            scrollToTitle(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    public IPagerTitleView getPagerTitleView(int index) {
        return titleAt(index);
    }

    public IPagerIndicator getPagerIndicator() {
        return mIndicator;
    }

    /** The scroll view around the titles; null in adjust mode. */
    public HorizontalScrollView getScrollView() {
        return mScrollView;
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    public List<PositionData> getPositionDataList() {
        return mPositionDataList;
    }

    public boolean isAdjustMode() {
        return mAdjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public boolean isFollowTouch() {
        return mFollowTouch;
    }

    public void setFollowTouch(boolean followTouch) {
        mFollowTouch = followTouch;
    }

    public boolean isEnablePivotScroll() {
        return mEnablePivotScroll;
    }

    public void setEnablePivotScroll(boolean enablePivotScroll) {
        mEnablePivotScroll = enablePivotScroll;
    }

    public float getScrollPivotX() {
        return mScrollPivotX;
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public boolean isSmoothScroll() {
        return mSmoothScroll;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        mSmoothScroll = smoothScroll;
    }

    public int getLeftPadding() {
        return mLeftPadding;
    }

    public void setLeftPadding(int leftPadding) {
        mLeftPadding = leftPadding;
    }

    public int getRightPadding() {
        return mRightPadding;
    }

    public void setRightPadding(int rightPadding) {
        mRightPadding = rightPadding;
    }
}
