/*
 * Settles a Flowable after a network error by emitting a cached list that has at least one item
 * and completing, or passing the error on for a null or empty list, so with no flag an empty cache
 * always fails, unlike in CachedListOrErrorConsumer.
 */
package com.elritix.data;

import io.reactivex.FlowableEmitter;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class ResultOrErrorConsumer implements Consumer {
    public final FlowableEmitter emitter;
    public final List list;

    @Override
    public final void accept(Object t) {
        boolean z = true;
        List list = this.list;
        FlowableEmitter emitter = this.emitter;
        Throwable th = (Throwable) t;
        if (list != null) {
            if (!list.isEmpty()) {
                z = false;
            }
        }
        // For example, [a] gives onNext([a]) then onComplete, while null gives onError(th).
        if (z) {
            emitter.onError(th);
            return;
        }
        emitter.onNext(list);
        emitter.onComplete();
    }

    public ResultOrErrorConsumer(List list, FlowableEmitter emitter) {
        this.list = list;
        this.emitter = emitter;
    }
}
