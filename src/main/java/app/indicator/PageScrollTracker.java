/*
 * Keeps per-page selection flags and enter/leave progress for a tab indicator, and passes each
 * page event on to the IPagerTitleView at the same index in the CommonNavigator's title container.
 * Enter and leave events go through gates built from followTouch, scrollState, currentIndex,
 * previousIndex and a force flag. Without those conditions, only titles beside the current page
 * animate. Both progress callbacks write to leavingPercents, which later entering calls read, and
 * resetState clears it along with selectedPages. Selecting a page also scrolls the navigator so
 * the chosen title is in view.
 */
package app.indicator;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public final class PageScrollTracker {
    /**
     * currentIndex, followTouch, previousIndex and scrollState are read by the enter and leave
     * gates, and nothing in this class assigns them.
     */
    public int currentIndex;
    public boolean followTouch;
    /**
     * Per index, this holds 1 minus the last percent passed to onPageEntering or onPageLeaving. A
     * stored 1.0 blocks later ungated entering updates for that index.
     */
    public SparseArray<Float> leavingPercents = new SparseArray<>();
    /**
     * When set, this must be a CommonNavigator, because every callback casts it. A null navigator
     * skips the title update, but the maps are still written.
     */
    public Navigator navigator;
    public int pageIndex;
    public int previousIndex;
    public float scrollOffset;
    public int scrollState;
    public SparseBooleanArray selectedPages = new SparseBooleanArray();

    public final void onPageEntering(int index, float percent, boolean leftToRight, boolean force) {
        // The method returns early only when all of these hold: followTouch is off, index is not
        // previousIndex, scrollState is not 1, force is false, and either index is not next to
        // currentIndex or its stored value is 1.0. For example, with currentIndex 3, index 4 with
        // nothing stored reads the 0.0 default and proceeds, while index 5 returns.
        if (!(this.followTouch || index == this.previousIndex || this.scrollState == 1)) {
            if ((index != this.currentIndex - 1 && index != this.currentIndex + 1
                    || this.leavingPercents.get(index, Float.valueOf(0.0f)).floatValue() == 1.0f) && !force) {
                return;
            }
        }
        Navigator listener = this.navigator;
        if (listener != null) {
            CommonNavigator commonNavigator = (CommonNavigator) listener;
            if (commonNavigator.getTitleContainer() != null) {
                View childAt = commonNavigator.getTitleContainer().getChildAt(index);
                if (childAt instanceof IPagerTitleView) {
                    ((IPagerTitleView) childAt).onEnter(percent);
                }
            }
        }
        this.leavingPercents.put(index, Float.valueOf(1.0f - percent));
    }

    public final void onPageDeselected(int index) {
        Navigator listener = this.navigator;
        if (listener != null) {
            CommonNavigator commonNavigator = (CommonNavigator) listener;
            if (commonNavigator.getTitleContainer() != null) {
                View childAt = commonNavigator.getTitleContainer().getChildAt(index);
                if (childAt instanceof IPagerTitleView) {
                    ((IPagerTitleView) childAt).onDeselected();
                }
            }
        }
        this.selectedPages.put(index, false);
    }

    public final void onPageLeaving(int index, float percent, boolean leftToRight, boolean force) {
        // Leaving has no adjacency test. Only the current page, follow-touch mode, scrollState 1
        // or force lets the call through.
        if (this.followTouch || index == this.currentIndex || this.scrollState == 1 || force) {
            Navigator listener = this.navigator;
            if (listener != null) {
                CommonNavigator commonNavigator = (CommonNavigator) listener;
                if (commonNavigator.getTitleContainer() != null) {
                    View childAt = commonNavigator.getTitleContainer().getChildAt(index);
                    if (childAt instanceof IPagerTitleView) {
                        ((IPagerTitleView) childAt).onLeave(percent);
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
            if (commonNavigator.getTitleContainer() != null) {
                View childAt = commonNavigator.getTitleContainer().getChildAt(index);
                if (childAt instanceof IPagerTitleView) {
                    ((IPagerTitleView) childAt).onSelected();
                }
                // Auto-scrolling is skipped in adjust or follow-touch mode, without a scroll view,
                // or when the position list is empty.
                if (!commonNavigator.isAdjustMode() && !commonNavigator.isFollowTouch() && commonNavigator.getScrollView() != null && commonNavigator.getPositionDataList().size() > 0) {
                    // The index is clamped to the last position, so an index past the list scrolls
                    // to the final title.
                    PositionData positionData = (PositionData) commonNavigator.getPositionDataList().get(Math.min(commonNavigator.getPositionDataList().size() - 1, index));
                    if (commonNavigator.isEnablePivotScroll()) {
                        // This puts the title's centre at the pivot fraction of the scroll view's
                        // width. For example, centre 300, width 400 and pivot 0.5 give scrollX
                        // 100.
                        float scrollTarget = positionData.horizontalCenter() - commonNavigator.getScrollView().getWidth() * commonNavigator.getScrollPivotX();
                        if (commonNavigator.isSmoothScroll()) {
                            commonNavigator.getScrollView().smoothScrollTo((int) scrollTarget, 0);
                        } else {
                            commonNavigator.getScrollView().scrollTo((int) scrollTarget, 0);
                        }
                    } else if (commonNavigator.getScrollView().getScrollX() > positionData.left) {
                        if (commonNavigator.isSmoothScroll()) {
                            commonNavigator.getScrollView().smoothScrollTo(positionData.left, 0);
                        } else {
                            commonNavigator.getScrollView().scrollTo(positionData.left, 0);
                        }
                    } else if (commonNavigator.getScrollView().getScrollX() + commonNavigator.getWidth() < positionData.right) {
                        if (commonNavigator.isSmoothScroll()) {
                            commonNavigator.getScrollView().smoothScrollTo(positionData.right - commonNavigator.getWidth(), 0);
                        } else {
                            commonNavigator.getScrollView().scrollTo(positionData.right - commonNavigator.getWidth(), 0);
                        }
                    }
                }
            }
        }
        this.selectedPages.put(index, true);
    }

    /**
     * Only pageIndex and the two per-index maps are reset; the index and scroll fields keep their
     * values.
     */
    public final void resetState(int pageIndex) {
        this.pageIndex = pageIndex;
        this.selectedPages.clear();
        this.leavingPercents.clear();
    }

    public interface Navigator {
    }
}
