/*
 * RxJava Consumer that feeds results into RewardsViewModel streams by calling onNext, chosen by
 * the type given at construction. Type 0 receives a bare ShareInfo and wraps it in a new Resource
 * before publishing it to shareInfo; any other type passes an already built Resource on to
 * checkInCard unchanged. The view model is null-checked on every call before anything is
 * published.
 */
package app.framework.common.ui.rewards;

import kotlin.jvm.internal.Intrinsics;

import app.book.model.ShareInfo;

import io.reactivex.functions.Consumer;

import resource.Resource;

public final class RewardsResultConsumer implements Consumer {
    public final int type;

    public RewardsResultConsumer(RewardsViewModel rewardsViewModel, int type) {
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
                    ShareInfo shareInfo = (ShareInfo) obj;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    viewModel.shareInfo.onNext(new Resource<>(shareInfo));
                    return;
                }
            default:
                {
                    RewardsViewModel viewModel = this.viewModel;
                    Resource resource = (Resource) obj;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    viewModel.checkInCard.onNext(resource);
                    return;
                }
        }
    }
}
