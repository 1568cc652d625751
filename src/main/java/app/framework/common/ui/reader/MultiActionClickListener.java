package app.framework.common.ui.reader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.framework.common.ui.library.DeferredActionRunnable;
import app.framework.common.ui.search.hint.SearchHintFragment;
import app.framework.common.ui.search.hint.SearchHintViewModel;
import app.framework.common.widgets.swipedismiss.Notifier;

import androidx.viewbinding.ViewBinding;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.storyteller.app.R;

import app.ui.binding.ReaderBinding;

import java.util.ArrayList;
import java.util.Objects;

import app.book.model.PromptInfo;
import per.goweii.anylayer.Align$Direction;
import per.goweii.anylayer.Align$Horizontal;
import per.goweii.anylayer.Align$Vertical;
import per.goweii.anylayer.DecorLayer;
import per.goweii.anylayer.DialogLayer;
import per.goweii.anylayer.PopupLayer;
import schedulers.Schedulers;
import app.support.NullChecks;

/**
 * One listener class serves three targets, selected by kind. receiver and argument are cast to the
 * types that kind expects, so a mismatched pair throws ClassCastException on click.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public MultiActionClickListener(Object receiver, Object argument, int i) {
        this.kind = i;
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
                String prompt = bookFreeInfo.prompt;
                ViewBinding viewBinding = readerFragment.binding;
                NullChecks.requireNonNull(viewBinding);
                // The tooltip is anchored to the limitTime view. It is placed below it, aligned to
                // its right edge, and uses an alpha animation.
                PopupLayer popupLayer = new PopupLayer(((ReaderBinding) viewBinding).limitTime);
                popupLayer.m().h = Align$Direction.VERTICAL;
                popupLayer.m().i = Align$Horizontal.ALIGN_RIGHT;
                popupLayer.m().j = Align$Vertical.BELOW;
                popupLayer.m().g = false;
                popupLayer.m().b = R.layout.layout_reader_popup_limit_tooltip;
                popupLayer.m().a = DialogLayer.AnimStyle.ALPHA;
                PromptLayerCallback promptLayerCallback = new PromptLayerCallback(prompt);
                // The callback list is created on first use with capacity 1.
                if (popupLayer.c.a == null) {
                    popupLayer.c.a = new ArrayList(1);
                }
                popupLayer.c.a.add(promptLayerCallback);
                readerFragment.anyLayer = popupLayer;
                // The layer is attached only when popupLayer.a.b() is false. Otherwise the click
                // is only tracked.
                if (!popupLayer.a.b()) {
                    popupLayer.f = true;
                    per.goweii.anylayer.d_2.e_2 host = popupLayer.b;
                    DecorLayer.LayerLayout layerLayout = popupLayer.j();
                    // The full-size layer layout is created once and added above all existing
                    // children of the container.
                    if (layerLayout == null) {
                        FrameLayout container = popupLayer.e().c;
                        layerLayout = new DecorLayer.LayerLayout(container.getContext());
                        layerLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                        container.addView(layerLayout, container.getChildCount());
                    }
                    int childCount = layerLayout.getChildCount();
                    DecorLayer.LevelLayout levelLayout = null;
                    int index = 0;
                    int lastIndex = -1;
                    // Find the popup level layout, or the position where a new one belongs
                    while (true) {
                        // If the scan ends without a match, index falls back to the last child
                        // visited. For example, 3 children with no match insert at position 3, and
                        // an empty layout gives -1 and inserts at 0. Children that are not
                        // LevelLayout are passed over but still update lastIndex.
                        if (index >= childCount) {
                            index = lastIndex;
                            break;
                        }
                        View childAt = layerLayout.getChildAt(index);
                        if (childAt instanceof DecorLayer.LevelLayout) {
                            DecorLayer.LevelLayout candidate = (DecorLayer.LevelLayout) childAt;
                            if (DecorLayer.Level.POPUP == candidate.getLevel()) {
                                levelLayout = candidate;
                                break;
                            } else if (DecorLayer.Level.POPUP.level() > candidate.getLevel().level()) {
                                index--;
                                break;
                            }
                        }
                        lastIndex = index;
                        index++;
                    }
                    if (levelLayout == null) {
                        levelLayout = new DecorLayer.LevelLayout(layerLayout.getContext(), DecorLayer.Level.POPUP);
                        levelLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                        // The new POPUP level is created only when none exists, so repeated shows
                        // reuse the same level layout.
                        layerLayout.addView(levelLayout, index + 1);
                    }
                    popupLayer.e().a = levelLayout;
                    host.a = levelLayout;
                    per.goweii.anylayer.d_2.e_2 childHost = popupLayer.b;
                    // The popup content is inflated against the host's parent view, so its layout
                    // params come from that parent.
                    childHost.b(popupLayer.s(LayoutInflater.from(((DecorLayer.c_2) childHost).c().getContext()), ((DecorLayer.c_2) popupLayer.b).c()));
                    popupLayer.a.a = ((DecorLayer.c_2) popupLayer.b).c();
                    popupLayer.a.b = popupLayer.b.a();
                    per.goweii.anylayer.g_2 layerManager = popupLayer.a;
                    Objects.requireNonNull(popupLayer.d_4);
                    layerManager.h = popupLayer;
                    per.goweii.anylayer.g_2 manager = popupLayer.a;
                    // Both parent and child must be set by this point. Either one being null
                    // throws NullPointerException.
                    Objects.requireNonNull(manager.a, "必须设置parent");
                    Objects.requireNonNull(manager.b, "必须设置child");
                    ViewGroup viewGroup = (ViewGroup) manager.b.getParent();
                    // A child still attached to another parent is removed first, because addView
                    // throws for a view that already has a parent.
                    if (!(viewGroup == null || viewGroup == manager.a)) {
                        viewGroup.removeView(manager.b);
                    }
                    if (!manager.b()) {
                        // When manager.h is set, the child takes focus and receives focus-change
                        // and key listeners.
                        if (manager.h != null) {
                            manager.b.setFocusable(true);
                            manager.b.setFocusableInTouchMode(true);
                            manager.b.requestFocus();
                            manager.e = manager.b;
                            manager.d = manager.new a_2();
                            manager.e.getViewTreeObserver().addOnGlobalFocusChangeListener(manager.d);
                            manager.c = manager.new b_2();
                            manager.e.setOnKeyListener(manager.c);
                        }
                        // The pre-draw listener is registered before addView, so it sees the first
                        // draw after attaching.
                        manager.b.getViewTreeObserver().addOnPreDrawListener(manager.new c_2());
                        manager.a.addView(manager.b);
                        if (manager.f != null) {
                            manager.f.b();
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 1: {
                // Kind 1 passes the keyword to the search hint view model through
                // DeferredActionRunnable, on Schedulers.IO.
                SearchHintFragment searchHintFragment = (SearchHintFragment) this.receiver;
                String keyword = (String) this.argument;
                SearchHintFragment.Companion companion = SearchHintFragment.Companion;
                NullChecks.requireNotNullParam(searchHintFragment, "this$0");
                NullChecks.requireNotNullParam(keyword, "$keyword");
                SearchHintViewModel viewModel = searchHintFragment.getViewModel();
                Objects.requireNonNull(viewModel);
                new io.reactivex.internal.operators.completable.d_2(new DeferredActionRunnable(viewModel, keyword, 2)).l(Schedulers.IO).j();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            default: {
                // The wrapped listener runs first. Then the notifier view's running animation is
                // cancelled before the follow-up is posted, so the follow-up starts from a stopped
                // view.
                View.OnClickListener listener = (View.OnClickListener) this.receiver;
                Notifier notifier = (Notifier) this.argument;
                NullChecks.requireNotNullParam(listener, "$listener");
                NullChecks.requireNotNullParam(notifier, "this$0");
                listener.onClick(view);
                notifier.getNotifierView().animate().cancel();
                notifier.getNotifierView().post(new androidx.appcompat.widget.k0_2(notifier, 3));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
    }
}
