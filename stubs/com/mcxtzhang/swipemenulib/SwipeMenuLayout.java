// Stand-in for SwipeDelMenuLayout (com.mcxtzhang.swipemenulib), which no registry here serves:
// a row whose first child is its content and whose other children are a menu laid out to the
// right; swiping left slides the menu in, and only one row's menu is open at a time.
package com.mcxtzhang.swipemenulib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeMenuLayout extends ViewGroup {

    /** The row whose menu is open, if any. */
    private static SwipeMenuLayout mViewCache;

    private final int mScaleTouchSlop;
    private final int mMaxVelocity;
    private boolean isSwipeEnable = true;
    private int mRightMenuWidths;
    private float mDownX;
    private float mLastX;
    private boolean isDragging;
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mExpandAnim;
    private ValueAnimator mCloseAnim;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub ignores attrs and defStyleAttr, so swipe stays on and the menu always opens from
     * the right; the library's SwipeMenuLayout reads its swipeEnable, ios and leftSwipe attributes
     * from them here.
     */
    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mScaleTouchSlop = configuration.getScaledTouchSlop();
        mMaxVelocity = configuration.getScaledMaximumFlingVelocity();
        setClickable(true);
    }

    public static SwipeMenuLayout getViewCache() {
        return mViewCache;
    }

    public boolean isSwipeEnable() {
        return isSwipeEnable;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        isSwipeEnable = swipeEnable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int contentWidth = 0;
        mRightMenuWidths = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentWidth = child.getMeasuredWidth();
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        int exactHeight = MeasureSpec.makeMeasureSpec(
                Math.max(height, getSuggestedMinimumHeight()), MeasureSpec.EXACTLY);
        for (int i = 1; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, exactHeight);
            mRightMenuWidths += child.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = left;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                child.layout(left, top, left + width, top + child.getMeasuredHeight());
                right = left + width;
            } else {
                child.layout(right, top, right + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                right += child.getMeasuredWidth();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isSwipeEnable) {
            return super.dispatchTouchEvent(ev);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                mDownX = ev.getRawX();
                mLastX = mDownX;
                // Touching another row closes the menu that is open.
                if (mViewCache != null && mViewCache != this) {
                    // In its default iOS mode, the library's SwipeMenuLayout also swallows the
                    // rest of this gesture. This stub only closes the other row's menu and lets
                    // the touch go on to this row.
                    mViewCache.smoothClose();
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = mLastX - ev.getRawX();
                if (!isDragging && Math.abs(ev.getRawX() - mDownX) > mScaleTouchSlop) {
                    isDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (isDragging) {
                    int x = (int) Math.max(0, Math.min(mRightMenuWidths, getScrollX() + dx));
                    scrollTo(x, 0);
                }
                mLastX = ev.getRawX();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (isDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
                    float velocityX = mVelocityTracker.getXVelocity();
                    if (velocityX < -1000 || (velocityX <= 1000 && getScrollX() > mRightMenuWidths / 2)) {
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            }
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isSwipeEnable && isDragging) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isSwipeEnable && isDragging) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Slides the menu fully in; this row becomes the open one. */
    public void smoothExpand() {
        mViewCache = this;
        cancelAnim();
        mExpandAnim = ValueAnimator.ofInt(getScrollX(), mRightMenuWidths);
        mExpandAnim.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        mExpandAnim.setDuration(300);
        mExpandAnim.start();
    }

    /** Slides the menu out. */
    public void smoothClose() {
        if (mViewCache == this) {
            mViewCache = null;
        }
        cancelAnim();
        mCloseAnim = ValueAnimator.ofInt(getScrollX(), 0);
        mCloseAnim.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        mCloseAnim.setDuration(300);
        mCloseAnim.start();
    }

    /** Closes this row's menu at once, if it is the open one. */
    public void quickClose() {
        if (this == mViewCache) {
            cancelAnim();
            mViewCache.scrollTo(0, 0);
            mViewCache = null;
        }
    }

    private void cancelAnim() {
        if (mCloseAnim != null && mCloseAnim.isRunning()) {
            mCloseAnim.cancel();
        }
        if (mExpandAnim != null && mExpandAnim.isRunning()) {
            mExpandAnim.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (this == mViewCache) {
            cancelAnim();
            scrollTo(0, 0);
            mViewCache = null;
        }
        super.onDetachedFromWindow();
    }
}
