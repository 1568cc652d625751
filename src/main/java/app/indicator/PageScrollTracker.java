package app.indicator;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import pagetitle.PageIndicatorView;

import position.PositionData;

public final class PageScrollTracker {
    public int currentIndex;
    public boolean followTouch;
    public SparseArray<Float> leavingPercents = new SparseArray<>();
    public Navigator navigator;
    public int pageIndex;
    public int previousIndex;
    public float scrollOffset;
    public int scrollState;
    public SparseBooleanArray selectedPages = new SparseBooleanArray();

    public final void onPageEntering(int index, float percent, boolean leftToRight, boolean force) {
        if (!(this.followTouch || index == this.previousIndex || this.scrollState == 1)) {
            if ((index != this.currentIndex - 1 && index != this.currentIndex + 1
                    || this.leavingPercents.get(index, Float.valueOf(0.0f)).floatValue() == 1.0f) && !force) {
                return;
            }
        }
        Navigator listener = this.navigator;
        if (listener != null) {
            CommonNavigator commonNavigator = (CommonNavigator) listener;
            if (commonNavigator.b != null) {
                View childAt = commonNavigator.b.getChildAt(index);
                if (childAt instanceof PageIndicatorView) {
                    ((PageIndicatorView) childAt).onEnter(percent);
                }
            }
        }
        this.leavingPercents.put(index, Float.valueOf(percent));
    }

    public final void onPageDeselected(int index) {
        Navigator listener = this.navigator;
        if (listener != null) {
            CommonNavigator commonNavigator = (CommonNavigator) listener;
            if (commonNavigator.b != null) {
                View childAt = commonNavigator.b.getChildAt(index);
                if (childAt instanceof PageIndicatorView) {
                    ((PageIndicatorView) childAt).onDeselected();
                }
                if (!commonNavigator.g && !commonNavigator.k && commonNavigator.a != null && commonNavigator.p.size() > 0) {
                    PositionData positionData = (PositionData) commonNavigator.p.get(Math.min(commonNavigator.p.size() - 1, index));
                    if (commonNavigator.h) {
                        float scrollTarget = positionData.horizontalCenter() - commonNavigator.a.getWidth() * commonNavigator.i;
                        if (commonNavigator.j) {
                            commonNavigator.a.smoothScrollTo((int) scrollTarget, 0);
                        } else {
                            commonNavigator.a.scrollTo((int) scrollTarget, 0);
                        }
                    } else if (commonNavigator.a.getScrollX() > positionData.left) {
                        if (commonNavigator.j) {
                            commonNavigator.a.smoothScrollTo(positionData.left, 0);
                        } else {
                            commonNavigator.a.scrollTo(positionData.left, 0);
                        }
                    } else if (commonNavigator.a.getScrollX() + commonNavigator.getWidth() < positionData.right) {
                        if (commonNavigator.j) {
                            commonNavigator.a.smoothScrollTo(positionData.right - commonNavigator.getWidth(), 0);
                        } else {
                            commonNavigator.a.scrollTo(positionData.right - commonNavigator.getWidth(), 0);
                        }
                    }
                }
            }
        }
        this.selectedPages.put(index, false);
    }

    public final void onPageLeaving(int index, float percent, boolean leftToRight, boolean force) {
        if (this.followTouch || index == this.currentIndex || this.scrollState == 1 || force) {
            Navigator listener = this.navigator;
            if (listener != null) {
                CommonNavigator commonNavigator = (CommonNavigator) listener;
                if (commonNavigator.b != null) {
                    View childAt = commonNavigator.b.getChildAt(index);
                    if (childAt instanceof PageIndicatorView) {
                        ((PageIndicatorView) childAt).onLeave(percent);
                    }
                }
            }
            this.leavingPercents.put(index, Float.valueOf(1.0f - percent));
        }
    }

    public final void onPageSelected(int index) {
        Navigator listener = this.navigator;
        if (listener != null) {
            CommonNavigator commonNavigator = (CommonNavigator) listener;
            if (commonNavigator.b != null) {
                View childAt = commonNavigator.b.getChildAt(index);
                if (childAt instanceof PageIndicatorView) {
                    ((PageIndicatorView) childAt).onSelected();
                }
            }
        }
        this.selectedPages.put(index, true);
    }

    public final void resetState(int pageIndex) {
        this.pageIndex = pageIndex;
        this.selectedPages.clear();
        this.leavingPercents.clear();
    }

    public interface Navigator {
    }
}
