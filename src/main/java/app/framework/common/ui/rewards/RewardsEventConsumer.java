/*
 * RxJava Consumer that forwards each Resource it receives to a RewardsViewModel stream by calling
 * onNext: type 0 publishes to adsWelfare and any other type to welfare. The view model is
 * null-checked on every call, and the value is cast to Resource, so a value of another class
 * throws ClassCastException before anything is published.
 */
package app.framework.common.ui.rewards;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

import resource.Resource;

public final class RewardsEventConsumer implements Consumer {
    public final int type;

    public RewardsEventConsumer(RewardsViewModel rewardsViewModel, int type) {
        this.type = type;
        this.viewModel = rewardsViewModel;
    }

    public final RewardsViewModel viewModel;

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                {
                    RewardsViewModel viewModel = this.viewModel;
                    Resource resource = (Resource) obj;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    viewModel.adsWelfare.onNext(resource);
                    return;
                }
            default:
                {
                    RewardsViewModel viewModel = this.viewModel;
                    Resource resource = (Resource) obj;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    viewModel.welfare.onNext(resource);
                    return;
                }
        }
    }
}
