/*
 * Wraps an inflated rating dialog layout, keeping the score view and the cancel and submit text
 * views. It also requires two further text views to exist. bind walks five ids in order, and the
 * first missing one aborts with a NullPointerException naming it. Only after all five pass is the
 * root cast to ConstraintLayout and the binding built.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.framework.common.ui.bookdetail.ScoreView;

import com.storyteller.app.R;

/**
 * Binding class holding the views of the rate book dialog layout.
 */
public final class RateBookDialogBinding implements ViewBinding {
    /**
     * Cast from the view handed to bind, so this is the same object the caller inflated.
     */
    public final ConstraintLayout root;
    public final ScoreView bookScore;
    public final AppCompatTextView rateCancel;
    public final AppCompatTextView rateSubmit;

    public RateBookDialogBinding(ConstraintLayout root,
                                 ScoreView bookScore,
                                 AppCompatTextView rateCancel,
                                 AppCompatTextView rateSubmit) {
        this.root = root;
        this.bookScore = bookScore;
        this.rateCancel = rateCancel;
        this.rateSubmit = rateSubmit;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static RateBookDialogBinding bind(@NonNull View view) {
        int id;
        id = R.id.book_score;
        ScoreView bookScore = ViewBindings.findChildViewById(view, id);
        if (bookScore == null) { throw createNullException(view, id); }

        id = R.id.rate_cancel;
        AppCompatTextView rateCancel = ViewBindings.findChildViewById(view, id);
        if (rateCancel == null) { throw createNullException(view, id); }

        // Required in the layout, but not kept as a field.
        id = R.id.rate_content;
        AppCompatTextView rateContent = ViewBindings.findChildViewById(view, id);
        if (rateContent == null) { throw createNullException(view, id); }

        id = R.id.rate_submit;
        AppCompatTextView rateSubmit = ViewBindings.findChildViewById(view, id);
        if (rateSubmit == null) { throw createNullException(view, id); }

        // Required in the layout, but not kept as a field.
        id = R.id.rate_title;
        AppCompatTextView rateTitle = ViewBindings.findChildViewById(view, id);
        if (rateTitle == null) { throw createNullException(view, id); }

        // If rate_title is missing, the earlier lookups have already run but no binding is
        // returned, so partial results are never exposed.
        return new RateBookDialogBinding((ConstraintLayout) view, bookScore, rateCancel, rateSubmit);
    }

    @NonNull
    private static NullPointerException createNullException(@NonNull View view, int missingId) {
        // If the id itself is unknown to the view's resources, getResourceName throws
        // Resources.NotFoundException before this NullPointerException is built.
        String res_name = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: " + res_name);
    }
}
