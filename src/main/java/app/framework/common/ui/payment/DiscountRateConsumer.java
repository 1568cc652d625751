/*
 * Runs one of two callbacks, chosen by mode, each bound to an owner object and an integer position
 * captured at construction. Mode 0 takes a ChapterDownloadList, reduces its items to one maximum
 * value and both caches and publishes that value for the position on an UpToViewModel. Any other
 * mode waits for an ActionResult and resets the saved show time for that position on a
 * UserActionStoreImpl, without reading the result's content.
 */
package app.framework.common.ui.payment;

import static app.support.NullChecks.requireNotNullParam;

import androidx.lifecycle.LocalSourceHolder;

import io.reactivex.functions.Consumer;

import model.ActionResult;

import app.book.model.ChapterDownloadItem;
import app.book.model.ChapterDownloadList;

import useraction.UserActionStoreImpl;

public final class DiscountRateConsumer implements Consumer {
    public final Object owner;
    public final int position;
    public final int mode;

    @Override
    public final void accept(Object p0) {
        switch (mode) {
            case 0: {
                UpToViewModel this$0 = (UpToViewModel)owner;
                int position = this.position;
                ChapterDownloadList list = (ChapterDownloadList)p0;

                requireNotNullParam(this$0, "this$0");

                // Starting at 0 means an empty chapter list still stores and emits 0 instead of
                // leaving the position unset, and a negative converted value can never win the
                // max.
                int result = 0;

                // Highest discount among the chapters, as a rounded percentage.
                for (Object item : list.getData()) {
                    ChapterDownloadItem chapterDownloadItem = (ChapterDownloadItem)item;
                    result = Math.max(result, com.bumptech.glide.f_2.v((1 - chapterDownloadItem.discount) * 100));
                }

                // The cache is written before the pair is emitted, so the cached value for this
                // position already matches what subscribers receive.
                this$0.valueCache.put(position, result);
                this$0.valueChangeSubject.onNext(new kotlin.Pair<>(position, result));
                return;
            }

            default: {
                UserActionStoreImpl this$0 = (UserActionStoreImpl)this.owner;
                int position = this.position;
                ActionResult it = (ActionResult)p0;
                requireNotNullParam(this$0, "this$0");
                // Any successful ActionResult triggers the reset, and the show time for this
                // position is set to 0.
                this$0.saveShowTime(position, 0);
                return;
            }
        }
    }

    public DiscountRateConsumer(Object owner, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
    }
}
