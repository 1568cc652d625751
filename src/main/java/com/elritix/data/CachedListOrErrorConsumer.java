/*
 * Settles a Flowable after a network error using a list read earlier from cache, turning the error
 * into completion unless nothing is cached and failOnEmpty is set.
 */
package com.elritix.data;

import io.reactivex.FlowableEmitter;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class CachedListOrErrorConsumer implements Consumer {
    public final FlowableEmitter emitter;
    public final boolean failOnEmpty;
    public final List list;

    @Override
    public final void accept(Object t) {
        boolean z = true;
        List list = this.list;
        boolean z2 = this.failOnEmpty;
        FlowableEmitter emitter = this.emitter;
        Throwable th = (Throwable) t;
        if (list != null) {
            if (!list.isEmpty()) {
                z = false;
            }
        }
        // A null list with failOnEmpty false gives onComplete alone, an empty list with
        // failOnEmpty false gives onNext([]) then onComplete, and null or empty with failOnEmpty
        // true gives onError.
        if (!z || !z2) {
            if (list != null) {
                emitter.onNext(list);
            }
            emitter.onComplete();
            return;
        }
        emitter.onError(th);
    }

    public CachedListOrErrorConsumer(List list, boolean failOnEmpty, FlowableEmitter emitter) {
        this.list = list;
        this.failOnEmpty = failOnEmpty;
        this.emitter = emitter;
    }
}
