/*
 * Closes the search screen when a touch on the hint fragment's view is released, by asking the
 * hosting SearchActivity to dismiss the search. The event is never consumed, so the view still
 * handles the same touch itself.
 */
package app.framework.common.ui.search.hint;

import kotlin.jvm.internal.Intrinsics;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.framework.common.ui.search.SearchActivity;

public final class HintTouchListener implements View.OnTouchListener {
    public final SearchHintFragment fragment;

    public HintTouchListener(SearchHintFragment searchHintFragment) {
        this.fragment = searchHintFragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SearchHintFragment searchHintFragment = this.fragment;
        SearchHintFragment.Companion companion = SearchHintFragment.Companion;
        // "this$0" names the held fragment, so a null fragment fails here before the event is
        // read.
        Intrinsics.checkNotNullParameter(searchHintFragment, "this$0");
        // The search is dismissed once the finger lifts, not on the
        // initial press.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // requireActivity throws IllegalStateException if the fragment is no longer attached
            // to an activity, so a release after detaching fails here.
            FragmentActivity requireActivity = searchHintFragment.requireActivity();
            if (requireActivity != null && (requireActivity instanceof SearchActivity)) {
                ((SearchActivity) requireActivity).dismissSearch();
            }
        }
        return false;
    }
}
