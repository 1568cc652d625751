package app.framework.common.ui.reader;

import android.view.View;

import app.framework.common.ui.library.DeferredActionRunnable;
import app.framework.common.ui.search.hint.SearchHintFragment;
import app.framework.common.ui.search.hint.SearchHintViewModel;
import app.framework.common.widgets.swipedismiss.Notifier;

import androidx.viewbinding.ViewBinding;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.storyteller.app.R;

import app.ui.binding.ReaderBinding;

import java.util.Objects;

import app.book.model.PromptInfo;
import per.goweii.anylayer.Align;
import per.goweii.anylayer.DialogLayer;
import per.goweii.anylayer.PopupLayer;
import io.reactivex.schedulers.Schedulers;
import app.support.NullChecks;

/**
 * Shares one click handler among three unrelated actions picked by kind, with receiver and
 * argument cast to different types in each case. Kind 0 shows a tooltip popup with a free-reading
 * prompt below the reader's limit-time view. Kind 1 runs a keyword action of the search hint view
 * model on the io scheduler. Any other kind forwards the click to a wrapped listener and then
 * hides a notifier view. Every case ends by tracking the click.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Selects the case in onClick. Receiver and argument must hold the types that case casts them
     * to, or the cast throws ClassCastException.
     */
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public MultiActionClickListener(Object receiver, Object argument, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ReaderFragment readerFragment = (ReaderFragment) this.receiver;
                PromptInfo bookFreeInfo = (PromptInfo) this.argument;
                ReaderFragment.Companion companion = ReaderFragment.Companion;
                NullChecks.requireNotNullParam(readerFragment, "this$0");
                NullChecks.requireNotNullParam(bookFreeInfo, "$bookFreeInfo");
                String prompt = bookFreeInfo.getPrompt();
                ViewBinding viewBinding = readerFragment.binding;
                NullChecks.requireNonNull(viewBinding);
                // If the fragment's current layer is a popup still on screen, no second popup is
                // built and the tap is only tracked.
                if (readerFragment.anyLayer instanceof PopupLayer && ((PopupLayer) readerFragment.anyLayer).isShown()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                PopupLayer popupLayer = new PopupLayer(((ReaderBinding) viewBinding).limitTime);
                popupLayer.direction(Align.Direction.VERTICAL);
                popupLayer.horizontal(Align.Horizontal.ALIGN_RIGHT);
                popupLayer.vertical(Align.Vertical.BELOW);
                popupLayer.outsideInterceptTouchEvent(false);
                popupLayer.contentView(R.layout.layout_reader_popup_limit_tooltip);
                popupLayer.animStyle(DialogLayer.AnimStyle.ALPHA);
                // The prompt text read from the PromptInfo goes to the layer's bind-data callback.
                PromptLayerCallback promptLayerCallback = new PromptLayerCallback(prompt);
                popupLayer.onBindData(promptLayerCallback);
                // Storing the popup on the fragment is what lets the check above find it on the
                // next tap.
                readerFragment.anyLayer = popupLayer;
                // The layer is shown only when it is not shown already. Otherwise the click is
                // only tracked.
                if (!popupLayer.isShown()) {
                    popupLayer.show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 1: {
                SearchHintFragment searchHintFragment = (SearchHintFragment) this.receiver;
                String keyword = (String) this.argument;
                SearchHintFragment.Companion companion = SearchHintFragment.Companion;
                NullChecks.requireNotNullParam(searchHintFragment, "this$0");
                NullChecks.requireNotNullParam(keyword, "$keyword");
                SearchHintViewModel viewModel = searchHintFragment.getViewModel();
                Objects.requireNonNull(viewModel);
                // The completable is subscribed with no callbacks, so the click returns at once
                // and the action runs afterwards on an io thread.
                new io.reactivex.internal.operators.completable.CompletableFromAction(new DeferredActionRunnable(viewModel, keyword, 2)).subscribeOn(Schedulers.io()).subscribe();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            default: {
                View.OnClickListener listener = (View.OnClickListener) this.receiver;
                Notifier notifier = (Notifier) this.argument;
                NullChecks.requireNotNullParam(listener, "$listener");
                NullChecks.requireNotNullParam(notifier, "this$0");
                // The wrapped listener runs first. Only after it returns is any running notifier
                // animation cancelled and HideViewRunnable kind 3 posted to the view's queue.
                listener.onClick(view);
                notifier.getNotifierView().animate().cancel();
                notifier.getNotifierView().post(new androidx.appcompat.widget.HideViewRunnable(notifier, 3));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
    }
}
