/*
 * Serves two reader click actions, chosen by kind. Kind 0 decides what a tap does from whether the
 * book status layout is in its error state. Any other kind reloads the book status, logs library
 * and wishlist analytics events and toggles the bars. Both paths read fragment fields directly and
 * end by recording the click with the auto-track helper.
 */
package app.framework.common.ui.reader;

import android.view.View;
import android.view.ViewPropertyAnimator;

import app.framework.common.ui.bookdetail.epoxy_models.DispatchRunnable;
import app.framework.common.widgets.DefaultStateHelper;
import app.framework.common.widgets.StatusLayout;

import androidx.viewbinding.ViewBinding;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.ui.binding.ReaderBinding;
import group.deny.app.analytics.AnalyticsTracker;
import group.deny.app.analytics.SensorsAnalytics;
import group.deny.app.util.AppUtils;
import group.deny.platform_api.PlatformAnalytics;
import app.book.model.Book;
import app.support.NullChecks;

public final class ErrorRetryClickListener implements View.OnClickListener {
    public final int kind;
    public final ReaderFragment fragment;

    public ErrorRetryClickListener(ReaderFragment readerFragment, int kind) {
        this.kind = kind;
        this.fragment = readerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Set only when the status layout reports ERROR. It is not cleared between the two checks,
        // but the first check returns as soon as it becomes true, so the second check always
        // starts from false.
        boolean isError = false;
        switch (this.kind) {
            case 0: {
                ReaderFragment readerFragment = this.fragment;
                ReaderFragment.Companion companion = ReaderFragment.Companion;
                NullChecks.requireNotNullParam(readerFragment, "this$0");
                // When the fragment is ready and the layout shows an error, the tap only toggles
                // the bars. When it is ready without an error, control falls through to the second
                // check, which re-reads the same state.
                if (readerFragment.isReady()) {
                    DefaultStateHelper stateHelper = readerFragment.bookStateHelper;
                    if (stateHelper != null) {
                        StatusLayout statusLayout = stateHelper.getStatusLayout();
                        // A null status layout compares as null, so it never counts as the error
                        // state.
                        if ((statusLayout == null ? null : statusLayout.getState()) == StatusLayout.State.ERROR) {
                            isError = true;
                        }
                        if (isError) {
                            readerFragment.toggleBars();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                    } else {
                        NullChecks.throwUninitialized("mStateHelper");
                        throw null;
                    }
                }
                // Reached when the fragment is not ready, or is ready with no error. In the error
                // state the top panel is hidden if it is visible and shown otherwise.
                DefaultStateHelper helper = readerFragment.bookStateHelper;
                if (helper != null) {
                    StatusLayout layout = helper.getStatusLayout();
                    if ((layout != null ? layout.getState() : null) == StatusLayout.State.ERROR) {
                        isError = true;
                    }
                    if (isError) {
                        ViewBinding panelBinding = readerFragment.binding;
                        NullChecks.requireNonNull(panelBinding);
                        if (((ReaderBinding) panelBinding).topPanel.isShown()) {
                            AppUtils.hideKeyboard(readerFragment.requireView());
                            ViewBinding animBinding = readerFragment.binding;
                            NullChecks.requireNonNull(animBinding);
                            ViewPropertyAnimator animate = ((ReaderBinding) animBinding).topPanel.animate();
                            ViewBinding heightBinding = readerFragment.binding;
                            NullChecks.requireNonNull(heightBinding);
                            // Slides the panel up by exactly its own height; for example, a 120 px
                            // panel moves to translationY -120. HideViewRunnable kind 2 runs once
                            // the animation ends.
                            animate.translationY(-((float) ((ReaderBinding) heightBinding).topPanel.getHeight())).withEndAction(new androidx.appcompat.widget.HideViewRunnable(readerFragment, 2));
                        } else {
                            View rootView = readerFragment.requireView();
                            // DispatchRunnable kind 4 is posted on the root view to run 50 ms
                            // later, while the top bar is shown right away.
                            rootView.postDelayed(new DispatchRunnable(rootView, 4), 50);
                            readerFragment.showTopBar();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // Outside the error state the tap has no effect beyond being tracked.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                NullChecks.throwUninitialized("mStateHelper");
                throw null;
            }
            // Any kind other than 0. The book status reload and the wishlist event both run before
            // the analytics instance is checked.
            default: {
                ReaderFragment readerFragment = this.fragment;
                ReaderFragment.Companion companion = ReaderFragment.Companion;
                NullChecks.requireNotNullParam(readerFragment, "this$0");
                readerFragment.getReaderViewModel().loadBookStatus();
                String bookId = String.valueOf(readerFragment.getBookId());
                NullChecks.requireNotNullParam(bookId, "bookId");
                AnalyticsTracker.logFbAddToWishlist(bookId);
                PlatformAnalytics analytics = AnalyticsTracker.mAnalytics;
                // If AnalyticsTracker.mAnalytics is null, this throws after addToLibrary() and the
                // wishlist event have already run.
                if (analytics != null) {
                    analytics.logAddToLibrary();
                    String libraryBookId = String.valueOf(readerFragment.getBookId());
                    Book book = readerFragment.getReaderViewModel().getCurrentReadInfo();
                    // With no current read info, the status argument becomes the string "null",
                    // since String.valueOf receives a null Integer.
                    SensorsAnalytics.trackAddToLibrary(libraryBookId, String.valueOf(book != null ? Integer.valueOf(book.getStatus()) : null), true, "2");
                    readerFragment.toggleBars();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                NullChecks.throwUninitialized("mAnalytics");
                throw null;
            }
        }
    }
}
