/*
 * For each integer signal, asks the UpToViewModel's purchase repository for products, using a
 * platform code derived from the view model's platforms set and its source name, and then reduces
 * the answer to a Completable. The success value goes to a SwitchingConsumer built with 6 before
 * it is discarded. Any error completes normally instead of failing the chain.
 */
package app.framework.common.ui.payment;

import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

import io.reactivex.Single;

import app.support.NullChecks;

public final class PayTypeFunction implements Function<Integer, CompletableSource> {
    public final UpToViewModel viewModel;

    @Override
    public final CompletableSource apply(Integer it) {
        UpToViewModel this$0 = this.viewModel;
        Integer it2 = it;
        NullChecks.requireNotNullParam(this$0, "this$0");
        NullChecks.requireNotNullParam(it2, "it");
        // 1 when Google Play is the only platform, 2 when Huawei is, otherwise 0.
        int platform = 0;
        // For example, platforms {"googleplay", "huawei"} has size 2, so platform stays 0, and an
        // empty set also gives 0.
        if (this$0.platforms.size() == 1) {
            if (this$0.platforms.contains("googleplay")) {
                platform = 1;
            } else if (this$0.platforms.contains("huawei")) {
                platform = 2;
            }
        }
        Single topUpChannels = this$0.purchaseRepository.getPurchaseProducts(platform, this$0.getSourceName());
        // Apart from the null check, the incoming integer is never read, and onErrorComplete keeps
        // a failed fetch from reaching the caller as an error.
        return topUpChannels.doOnSuccess(new app.framework.common.ui.login.email.SwitchingConsumer(this$0, 6)).ignoreElement().onErrorComplete();
    }

    public PayTypeFunction(UpToViewModel upToViewModel) {
        this.viewModel = upToViewModel;
    }
}
