/*
 * Adapts two captured objects to one of three callback interfaces and casts them to the types the
 * called method needs. As a dispatch listener it forwards each event to two listeners in turn. As
 * a failure listener it settles a task completion source. As a banner indicator listener it
 * reports the banner item now shown through the fragment's view model. An instance must be built
 * with objects that match the interface it is registered under, or the casts throw
 * ClassCastException.
 */
package app.framework.common.ui.library;

import app.book.model.ActOperationList;
import app.support.NullChecks;

import app.transport.FailureListener;

import dispatch.DispatchEvent;
import dispatch.Dispatcher;

import state.StateHolder;

import com.google.android.gms.tasks.TaskCompletionSource;

import elritix.io.component.widget.BannerView;

public final class BannerClickHandler implements BannerView.OnIndicatorPositionChangedListener, Dispatcher.Listener, FailureListener {
    /**
     * The meaning of first and second depends on the callback in use: two dispatch listeners, a
     * completion source and its result, or a library fragment and a banner list.
     */
    public final Object first;
    public final Object second;

    public BannerClickHandler(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onDispatch(DispatchEvent event) {
        // Both listeners get the same event, first before second, so the first one's side effects
        // are in place when the second runs.
        Dispatcher.Listener firstListener = (Dispatcher.Listener) this.first;
        Dispatcher.Listener secondListener = (Dispatcher.Listener) this.second;
        int current = StateHolder.current;
        firstListener.onDispatch(event);
        secondListener.onDispatch(event);
    }

    @Override
    public final void onFailure(Exception e) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.first;
        com.google.firebase.crashlytics.internal.common.y_2 reportData = (com.google.firebase.crashlytics.internal.common.y_2) this.second;
        // A non-null exception fails the task; with no exception the task completes with the
        // second object as its result.
        if (e != null) {
            taskCompletionSource.setException(e);
        } else {
            taskCompletionSource.setResult(reportData);
        }
    }

    @Override
    public final void onPositionChanged(int position) {
        LibraryFragment fragment = (LibraryFragment) this.first;
        ActOperationList it = (ActOperationList) this.second;
        int i = LibraryFragment.DEFAULT_VALUE;
        NullChecks.requireNotNullParam(fragment, "this$0");
        NullChecks.requireNotNullParam(it, "$it");
        // Reads the element at position three times, so a position outside the list throws; for
        // position 2 the reported position string is "2", along with that element's id, event id
        // and group id.
        fragment.getSaViewModel().reportBanner("2", String.valueOf(it.getList().get(position).getId()), String.valueOf(position), true, it.getList().get(position).getEventId(), String.valueOf(it.getList().get(position).getGroupId()));
    }
}
