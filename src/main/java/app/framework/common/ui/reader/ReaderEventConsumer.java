/*
 * Routes three reader streams to ReaderFragment, choosing the handler by the id given at
 * construction. With id 0 it handles a FinishedNotice resource: it restarts the fragment's report
 * timer and, when a task is finished, inserts a notifier banner into the root view. With id 1 it
 * drives the bookmark list adapter and its state helper from the resource state. Any other id
 * shows or hides the add-to-library button according to a Boolean and passes a matching library
 * message on.
 */
package app.framework.common.ui.reader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.framework.common.widgets.DefaultStateHelper;
import app.framework.common.widgets.swipedismiss.Notifier;

import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.storyteller.app.R;

import app.ui.binding.ReaderBinding;

import app.startup.ErrorMessageHelper;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Objects;

import app.book.model.FinishedNotice;

import resource.Resource;
import resource.ResourceState;

import app.support.NullChecks;

import app.theme.WhiteTheme;

import app.ui.DimenUtils;

public final class ReaderEventConsumer implements Consumer {
    /**
     * The selector picks case 0 or case 1 directly, and any other value gets the library case.
     */
    public final int id;
    public final ReaderFragment fragment;

    public ReaderEventConsumer(ReaderFragment readerFragment, int id) {
        this.id = id;
        this.fragment = readerFragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (id) {
            case 0: {
                ReaderFragment fragment = this.fragment;
                Resource it = (Resource) obj;
                ReaderFragment.Companion companion = ReaderFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                ResourceState resourceState = it.state;
                // Only a success that carries non-null data is acted on; every other state is
                // ignored.
                if (resourceState instanceof ResourceState.SuccessState) {
                    FinishedNotice finishedNotice = (FinishedNotice) it.data;
                    if (finishedNotice == null) {
                        return;
                    }
                    // The old timer is stopped before any check, so a notice with an expireTime of
                    // 0 or less ends the timer without starting a new one.
                    fragment.stopReportTimer();
                    long expireTime = finishedNotice.getExpireTime();
                    if (expireTime > 0) {
                        // The expiry is scaled by 1000 before it is passed on, so 45 becomes
                        // 45000.
                        fragment.startReportTimer(expireTime * 1000);
                    }
                    // The banner appears only when the notice is marked finished and lists at
                    // least one finished id.
                    if (finishedNotice.getFinishIds().isEmpty() || !finishedNotice.isFinished()) {
                        return;
                    }
                    Context context = fragment.requireContext();
                    NullChecks.requireNotNullNamed(context, "fragment.requireContext()");
                    Notifier notifier = new Notifier(context);
                    View view = fragment.getView();
                    View rootView = view == null ? null : view.getRootView();
                    ViewGroup viewGroup = rootView instanceof ViewGroup ? (ViewGroup) rootView : null;
                    // This throws NullPointerException when the fragment has no view or when its
                    // root view is not a ViewGroup.
                    Objects.requireNonNull(viewGroup);
                    notifier.setContainer(viewGroup);
                    notifier.getNotifierView().setIcon(R.drawable.ic_mission_checked_sp);
                    String message = finishedNotice.getMessage();
                    NullChecks.requireNotNullParam(message, "message");
                    notifier.getNotifierView().setMessage(message);
                    notifier.getNotifierView().setAutoHide(4000L);
                    int dpToPxInt = DimenUtils.dpToPxInt(8);
                    notifier.getNotifierView().setMargin(dpToPxInt);
                    // Button clicks go through MultiActionClickListener, which combines a report
                    // listener for this notice with the notifier itself.
                    notifier.getNotifierView().setOnButtonClickListener(new MultiActionClickListener(new ReportClickListener(fragment, finishedNotice), notifier, 2));
                    View view2 = notifier.getContainer();
                    if (view2 == null) {
                        NullChecks.throwUninitialized("mTargetView");
                        throw null;
                    }
                    // Any view already in the container with the notifier_container id is removed
                    // before the new banner is added.
                    View findViewById = view2.findViewById(R.id.notifier_container);
                    if (findViewById != null) {
                        ViewGroup viewGroup2 = notifier.getContainer();
                        if (viewGroup2 == null) {
                            NullChecks.throwUninitialized("mTargetView");
                            throw null;
                        }
                        viewGroup2.removeView(findViewById);
                    }
                    // Inserting at child index 0 puts the banner first in drawing order; the
                    // elevation of 6 lifts it above siblings with lower elevation.
                    notifier.getNotifierView().setElevation(6.0f);
                    ViewGroup viewGroup3 = notifier.getContainer();
                    if (viewGroup3 != null) {
                        viewGroup3.addView(notifier.getNotifierView(), 0);
                        return;
                    } else {
                        NullChecks.throwUninitialized("mTargetView");
                        throw null;
                    }
                }
                return;
            }
            case 1: {
                ReaderFragment fragment = this.fragment;
                Resource resource = (Resource) obj;
                ReaderFragment.Companion companion = ReaderFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                NullChecks.requireNotNullNamed(resource, "it");
                ResourceState resourceState2 = resource.state;
                // States are compared with the singleton instances, so only the exact
                // SuccessState, Done and FailedState objects match; ErrorState is matched by type
                // because it carries a code and a message.
                if (NullChecks.equalsNullSafe(resourceState2, ResourceState.SuccessState.INSTANCE)) {
                    // The adapter is checked here and again after the theme lookup; a null at
                    // either check ends in throwUninitialized.
                    if (fragment.mBookmarkAdapter == null) {
                        NullChecks.throwUninitialized("mBookmarkAdapter");
                        throw null;
                    }
                    fragment.getConfig().config.getTheme();
                    boolean isWhiteTheme = fragment.getConfig().config.getTheme() instanceof WhiteTheme;
                    BaseQuickAdapter baseQuickAdapter = fragment.mBookmarkAdapter;
                    if (baseQuickAdapter != null) {
                        // The list replaces the adapter's data outright instead of merging with
                        // it.
                        baseQuickAdapter.setNewData((List) resource.data);
                        DefaultStateHelper defaultStateHelper = fragment.listStateHelper;
                        if (defaultStateHelper != null) {
                            defaultStateHelper.showContent();
                            return;
                        } else {
                            NullChecks.throwUninitialized("mBookmarkStateHelper");
                            throw null;
                        }
                    }
                    NullChecks.throwUninitialized("mBookmarkAdapter");
                    throw null;
                }
                if (NullChecks.equalsNullSafe(resourceState2, ResourceState.Done.INSTANCE)) {
                    DefaultStateHelper defaultStateHelper2 = fragment.listStateHelper;
                    if (defaultStateHelper2 != null) {
                        defaultStateHelper2.reset();
                        return;
                    } else {
                        NullChecks.throwUninitialized("mBookmarkStateHelper");
                        throw null;
                    }
                }
                if (NullChecks.equalsNullSafe(resourceState2, ResourceState.FailedState.INSTANCE)) {
                    DefaultStateHelper defaultStateHelper3 = fragment.listStateHelper;
                    if (defaultStateHelper3 != null) {
                        // A failed load shows the empty state rather than an error state; only
                        // ErrorState produces a message.
                        defaultStateHelper3.showEmpty();
                        return;
                    } else {
                        NullChecks.throwUninitialized("mBookmarkStateHelper");
                        throw null;
                    }
                }
                if (resourceState2 instanceof ResourceState.ErrorState) {
                    ResourceState resourceState3 = resource.state;
                    Context requireContext = fragment.requireContext();
                    NullChecks.requireNotNullNamed(requireContext, "requireContext()");
                    ResourceState.ErrorState errorState = (ResourceState.ErrorState) resourceState3;
                    // The text is built by ErrorMessageHelper from the state's code and message.
                    com.bumptech.glide.f_2.w(fragment.requireContext(), ErrorMessageHelper.getErrorMessage(requireContext, errorState.code, errorState.message));
                    return;
                }
                return;
            }
            default: {
                ReaderFragment fragment = this.fragment;
                Boolean added = (Boolean) obj;
                ReaderFragment.Companion companion = ReaderFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                ViewBinding viewBinding = fragment.binding;
                NullChecks.requireNonNull(viewBinding);
                View view3 = ((ReaderBinding) viewBinding).readerAddToLibrary;
                NullChecks.requireNotNullNamed(view3, "mBinding.readerAddToLibrary");
                // The button stays visible only when the book was not added: false shows it and
                // uses the library_book_full text, true hides it and uses added_to_library.
                view3.setVisibility(!added.booleanValue() ? View.VISIBLE : View.GONE);
                if (added.booleanValue()) {
                    com.bumptech.glide.f_2.w(fragment.getContext(), fragment.getString(R.string.added_to_library));
                    return;
                } else {
                    com.bumptech.glide.f_2.w(fragment.requireContext(), fragment.getString(R.string.library_book_full));
                    return;
                }
            }
        }
    }
}
