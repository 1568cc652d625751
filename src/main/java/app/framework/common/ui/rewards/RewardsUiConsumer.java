/*
 * RxJava Consumer that applies rewards data results to RewardsFragment's views, chosen by the type
 * given at construction. Type 0 handles the main mission page: it stops the refresh indicator,
 * then on success loads the check-in, filtered daily and one-time missions and the point wall into
 * the MissionController, and switches the state helper between content, loading and error. Any
 * other type handles paging of the activity list: it appends pages, records the offset and shows
 * the load-more ended or failed states. Both read lateinit-style fields of the fragment, so values
 * must only arrive after the fragment has set controller, mStateHelper and, for paging,
 * loadMoreListener.
 */
package app.framework.common.ui.rewards;

import android.content.Context;

import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener;
import app.framework.common.widgets.DefaultStateHelper;

import app.ui.binding.MissionBinding;

import app.startup.ErrorMessageHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import app.book.model.ActAllList;
import app.book.model.BenefitItem;
import app.book.model.Benefits;
import app.book.model.WelfareSign;

import io.reactivex.functions.Consumer;

import resource.Resource;
import resource.ResourceState;

import androidx.viewbinding.ViewBinding;

public final class RewardsUiConsumer implements Consumer {
    public final int type;

    public RewardsUiConsumer(RewardsFragment rewardsFragment, int type) {
        this.type = type;
        this.fragment = rewardsFragment;
    }

    public final RewardsFragment fragment;

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                {
                    RewardsFragment fragment = this.fragment;
                    Resource resource = (Resource) obj;
                    int i = RewardsFragment.CLASS_INIT;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Intrinsics.checkNotNullExpressionValue(resource, "it");
                    ViewBinding binding = fragment.binding;
                    // binding must be non-null here, or checkNotNull throws before any state is
                    // handled.
                    Intrinsics.checkNotNull(binding);
                    ((MissionBinding) binding).refreshLayout.setRefreshing(false);
                    ResourceState state = resource.state;
                    // Success and Loading are compared as singleton instances, while Error is
                    // matched by type because it carries a code and description.
                    if (Intrinsics.areEqual(state, ResourceState.Success.INSTANCE)) {
                        MissionData data = (MissionData) resource.data;
                        if (data != null) {
                            WelfareSign checkIn = data.checkIn;
                            // days is a string parsed with Integer.parseInt, e.g. "7" gives 7; a
                            // non-numeric value throws NumberFormatException and the rest of the
                            // success branch is skipped.
                            fragment.checkInDays = Integer.parseInt(checkIn.days);
                            MissionController controller = fragment.controller;
                            // throwUninitializedPropertyAccessException always throws, so the
                            // throw null after it is never reached; this guards against a
                            // controller the fragment has not assigned yet.
                            if (controller == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("controller");
                                throw null;
                            }
                            controller.setCheckIn(checkIn);
                            Benefits benefits = data.benefits;
                            MissionController dailyController = fragment.controller;
                            if (dailyController == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("controller");
                                throw null;
                            }
                            // Daily missions are shown only when their tag is empty.
                            ArrayList dailyList = new ArrayList<>();
                            // For tags "", "vip" and "" the first and third items are kept, in
                            // their original order.
                            for (Object item : benefits.dailyList) {
                                if (((BenefitItem) item).tag.length() == 0) {
                                    dailyList.add(item);
                                }
                            }
                            dailyController.setDailyList(dailyList);
                            MissionController onceController = fragment.controller;
                            if (onceController == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("controller");
                                throw null;
                            }
                            ArrayList onceList = new ArrayList<>();
                            for (Object item : benefits.onceList) {
                                // Items of type 1008 are dropped and all others kept in order,
                                // e.g. types 1001, 1008, 1003 give 1001 and 1003.
                                if (((BenefitItem) item).type != 1008) {
                                    onceList.add(item);
                                }
                            }
                            onceController.setOnceList(onceList);
                            // The point wall comes from the fragment's own stored value, not from
                            // this result; when that value is null the controller's point wall is
                            // left unchanged.
                            List value = (List) fragment.pointWall.getValue();
                            if (value != null) {
                                MissionController pointWallController = fragment.controller;
                                if (pointWallController == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("controller");
                                    throw null;
                                }
                                pointWallController.setPointWall(value);
                            }
                        }
                        // Content is shown on success even when the data is null, in which case
                        // the controller is not updated.
                        DefaultStateHelper stateHelper = fragment.mStateHelper;
                        if (stateHelper == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mStateHelper");
                            throw null;
                        }
                        stateHelper.showContent();
                    } else if (Intrinsics.areEqual(state, ResourceState.Loading.INSTANCE)) {
                        DefaultStateHelper stateHelper = fragment.mStateHelper;
                        if (stateHelper == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mStateHelper");
                            throw null;
                        }
                        stateHelper.showLoading();
                    } else if (state instanceof ResourceState.Error) {
                        DefaultStateHelper stateHelper = fragment.mStateHelper;
                        if (stateHelper == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mStateHelper");
                            throw null;
                        }
                        stateHelper.showError();
                        // showError runs first, then the Error state's code and description are
                        // turned by ErrorMessageHelper into the text set on the state helper.
                        ResourceState errorState = resource.state;
                        Context context = fragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                        ResourceState.Error error = (ResourceState.Error) errorState;
                        String message = ErrorMessageHelper.getMessage(context, error.code, error.desc);
                        DefaultStateHelper errorHelper = fragment.mStateHelper;
                        if (errorHelper == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mStateHelper");
                            throw null;
                        }
                        errorHelper.setErrorMessage(message);
                    }
                    return;
                }
            default:
                {
                    RewardsFragment fragment = this.fragment;
                    Resource resource = (Resource) obj;
                    int i = RewardsFragment.CLASS_INIT;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Intrinsics.checkNotNullExpressionValue(resource, "it");
                    LoadMoreRecyclerViewScrollListener loadMoreListener = fragment.loadMoreListener;
                    if (loadMoreListener == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadMoreListener");
                        throw null;
                    }
                    // The load-more flag is cleared for every state before the result is handled.
                    loadMoreListener.setIsLoadMore(false);
                    ResourceState state = resource.state;
                    // Loading has no branch here, so for it only the flag above changes.
                    if (Intrinsics.areEqual(state, ResourceState.Success.INSTANCE)) {
                        ActAllList actAllList = (ActAllList) resource.data;
                        if (actAllList != null) {
                            MissionController controller = fragment.controller;
                            if (controller == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("controller");
                                throw null;
                            }
                            controller.addActivities(actAllList);
                            // The page's offset is stored as a string on the fragment, e.g. offset
                            // 20 becomes "20".
                            fragment.offset = String.valueOf(actAllList.offset);
                        }
                        DefaultStateHelper stateHelper = fragment.mStateHelper;
                        if (stateHelper == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mStateHelper");
                            throw null;
                        }
                        stateHelper.showContent();
                    } else if (Intrinsics.areEqual(state, ResourceState.Empty.INSTANCE)) {
                        LoadMoreRecyclerViewScrollListener listener = fragment.loadMoreListener;
                        if (listener == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("loadMoreListener");
                            throw null;
                        }
                        // On Empty the listener is told there is no more data and the controller
                        // shows the ended state, without touching the state helper.
                        listener.setHasMoreData(false);
                        MissionController controller = fragment.controller;
                        if (controller == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("controller");
                            throw null;
                        }
                        controller.showLoadMoreEnded();
                    } else if (state instanceof ResourceState.Error) {
                        MissionController controller = fragment.controller;
                        if (controller == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("controller");
                            throw null;
                        }
                        // A failed page only marks load-more as failed; the state helper is not
                        // changed.
                        controller.showLoadMoreFailed();
                    }
                    return;
                }
        }
    }
}
