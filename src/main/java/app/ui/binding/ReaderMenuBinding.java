/*
 * Maps an inflated reader menu layout to eleven typed child views plus the root. The views are two
 * switches with their icons and labels, a close image, detail and report texts, an image view, and
 * a frame for the paragraph-comments option. bind resolves twelve ids one after another, and
 * reader_auto_unlock_group must be present but is not stored. A missing id ends binding at once
 * with a NullPointerException that names it. Only a full set reaches the constructor, together
 * with the root cast to ConstraintLayout. Fields are public and final, so callers read them
 * directly after bind returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;

/**
 * Binding class holding the views of the reader menu layout.
 */
public final class ReaderMenuBinding implements ViewBinding {
    /**
     * Written with its full package name, but it is the same ConstraintLayout type that is
     * imported; it holds the view passed to bind.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    /**
     * The auto-unlock switch. Its icon and text are kept in the next two fields, while the
     * reader_auto_unlock_group view is only checked in bind.
     */
    public final SwitchCompat readerAutoUnlock;
    public final ImageView readerAutoUnlockIcon;
    public final TextView readerAutoUnlockText;
    public final AppCompatImageView readerMoreClose;
    public final AppCompatTextView readerMoreDetail;
    public final AppCompatTextView readerMoreReport;
    public final ShapeableImageView readerMoreView;
    public final ImageView readerParagraphCommentsIcon;
    public final TextView readerParagraphCommentsText;
    /**
     * A FrameLayout, separate from the switch held in the next field, and both ids must resolve.
     */
    public final FrameLayout readerShowParagraphComments;
    public final SwitchCompat readerShowParagraphCommentsSwitch;

    /**
     * The constructor does no checks of its own, so only bind guarantees that every field is
     * non-null.
     */
    public ReaderMenuBinding(
            ConstraintLayout root,
            SwitchCompat readerAutoUnlock,
            ImageView readerAutoUnlockIcon,
            TextView readerAutoUnlockText,
            AppCompatImageView readerMoreClose,
            AppCompatTextView readerMoreDetail,
            AppCompatTextView readerMoreReport,
            ShapeableImageView readerMoreView,
            ImageView readerParagraphCommentsIcon,
            TextView readerParagraphCommentsText,
            FrameLayout readerShowParagraphComments,
            SwitchCompat readerShowParagraphCommentsSwitch) {
        this.root = root;
        this.readerAutoUnlock = readerAutoUnlock;
        this.readerAutoUnlockIcon = readerAutoUnlockIcon;
        this.readerAutoUnlockText = readerAutoUnlockText;
        this.readerMoreClose = readerMoreClose;
        this.readerMoreDetail = readerMoreDetail;
        this.readerMoreReport = readerMoreReport;
        this.readerMoreView = readerMoreView;
        this.readerParagraphCommentsIcon = readerParagraphCommentsIcon;
        this.readerParagraphCommentsText = readerParagraphCommentsText;
        this.readerShowParagraphComments = readerShowParagraphComments;
        this.readerShowParagraphCommentsSwitch = readerShowParagraphCommentsSwitch;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ReaderMenuBinding bind(@NonNull View view) {
        // Reused across all twelve lookups, and its last value is the id reported when a check
        // fails.
        int id;
        id = R.id.reader_auto_unlock;
        SwitchCompat readerAutoUnlock = ViewBindings.findChildViewById(view, id);
        if (readerAutoUnlock == null) { throw createNullException(view, id); }

        id = R.id.reader_auto_unlock_group;
        // Required in the layout, but not kept as a field.
        RelativeLayout autoUnlockGroup = ViewBindings.findChildViewById(view, id);
        // Checks run in the written order, so a missing group is reported before the icon or text
        // are looked up.
        if (autoUnlockGroup == null) { throw createNullException(view, id); }

        id = R.id.reader_auto_unlock_icon;
        ImageView readerAutoUnlockIcon = ViewBindings.findChildViewById(view, id);
        if (readerAutoUnlockIcon == null) { throw createNullException(view, id); }

        id = R.id.reader_auto_unlock_text;
        TextView readerAutoUnlockText = ViewBindings.findChildViewById(view, id);
        if (readerAutoUnlockText == null) { throw createNullException(view, id); }

        id = R.id.reader_more_close;
        AppCompatImageView readerMoreClose = ViewBindings.findChildViewById(view, id);
        if (readerMoreClose == null) { throw createNullException(view, id); }

        id = R.id.reader_more_detail;
        AppCompatTextView readerMoreDetail = ViewBindings.findChildViewById(view, id);
        if (readerMoreDetail == null) { throw createNullException(view, id); }

        id = R.id.reader_more_report;
        AppCompatTextView readerMoreReport = ViewBindings.findChildViewById(view, id);
        if (readerMoreReport == null) { throw createNullException(view, id); }

        id = R.id.reader_more_view;
        // findChildViewById is generic, so a view of another class under this id fails with
        // ClassCastException at this assignment rather than at the null check.
        ShapeableImageView readerMoreView = ViewBindings.findChildViewById(view, id);
        if (readerMoreView == null) { throw createNullException(view, id); }

        id = R.id.reader_paragraph_comments_icon;
        ImageView readerParagraphCommentsIcon = ViewBindings.findChildViewById(view, id);
        if (readerParagraphCommentsIcon == null) { throw createNullException(view, id); }

        id = R.id.reader_paragraph_comments_text;
        TextView readerParagraphCommentsText = ViewBindings.findChildViewById(view, id);
        if (readerParagraphCommentsText == null) { throw createNullException(view, id); }

        id = R.id.reader_show_paragraph_comments;
        FrameLayout readerShowParagraphComments = ViewBindings.findChildViewById(view, id);
        if (readerShowParagraphComments == null) { throw createNullException(view, id); }

        id = R.id.reader_show_paragraph_comments_switch;
        SwitchCompat readerShowParagraphCommentsSwitch = ViewBindings.findChildViewById(view, id);
        if (readerShowParagraphCommentsSwitch == null) { throw createNullException(view, id); }

        // Argument order must match the parameter list exactly. Several neighbours share a type
        // (two SwitchCompat, two ImageView, two TextView), so a swap would still compile and bind
        // the wrong views.
        return new ReaderMenuBinding(
                (ConstraintLayout) view,
                readerAutoUnlock,
                readerAutoUnlockIcon,
                readerAutoUnlockText,
                readerMoreClose,
                readerMoreDetail,
                readerMoreReport,
                readerMoreView,
                readerParagraphCommentsIcon,
                readerParagraphCommentsText,
                readerShowParagraphComments,
                readerShowParagraphCommentsSwitch);
    }

    @NonNull
    private static NullPointerException createNullException(@NonNull View view, int missingId) {
        // Turns the numeric id into its package:id/name form; for example, a missing
        // reader_more_view yields a message ending in id/reader_more_view.
        String res_name = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: " + res_name);
    }
}
