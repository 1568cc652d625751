/*
 * Wraps an inflated layout whose root is a ConstraintLayout and exposes twelve of its child views
 * as final fields, so callers reach them without repeated lookups. The static bind method is the
 * entry point. It finds each child by resource ID and stops at the first one that is absent. Only
 * when all twelve exist does it call the constructor with the root and the found views. getRoot
 * hands back that same root, and the references are set once and never change.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

import elritix.io.component.widget.IconTextView;

public final class BookActionsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Filled from the child with ID action_book_catelog. Several field names differ from their
     * layout IDs, so bind's lookups alone decide the pairing: collectProgress comes from
     * action_book_delete, folderProgress from action_book_detail and readProgress from
     * action_book_unlike.
     */
    @NonNull
    public final IconTextView catalogProgress;

    @NonNull
    public final IconTextView collectProgress;

    @NonNull
    public final IconTextView folderProgress;

    @NonNull
    public final IconTextView moveOutProgress;

    @NonNull
    public final IconTextView moveToProgress;

    @NonNull
    public final IconTextView readProgress;

    /**
     * bookAuthor comes from book_class, bookDesc from book_latest_reading, bookStatus from
     * book_serial_status and readStatus from read_now. bookCover and bookTitle use IDs that match
     * their names.
     */
    @NonNull
    public final TextView bookAuthor;

    @NonNull
    public final ShapeableImageView bookCover;

    @NonNull
    public final TextView bookDesc;

    @NonNull
    public final TextView bookStatus;

    @NonNull
    public final TextView bookTitle;

    @NonNull
    public final TextView readStatus;

    /**
     * Stores each argument in the field of the same name, with viewHandle becoming rootView. It
     * checks nothing, so calling it directly skips the presence checks that bind performs.
     */
    public BookActionsBinding(@NonNull ConstraintLayout viewHandle,
                              @NonNull IconTextView catalogProgress,
                              @NonNull IconTextView collectProgress,
                              @NonNull IconTextView folderProgress,
                              @NonNull IconTextView moveOutProgress,
                              @NonNull IconTextView moveToProgress,
                              @NonNull IconTextView readProgress,
                              @NonNull TextView bookAuthor,
                              @NonNull ShapeableImageView bookCover,
                              @NonNull TextView bookDesc,
                              @NonNull TextView bookStatus,
                              @NonNull TextView bookTitle,
                              @NonNull TextView readStatus) {
        this.rootView = viewHandle;
        this.catalogProgress = catalogProgress;
        this.collectProgress = collectProgress;
        this.folderProgress = folderProgress;
        this.moveOutProgress = moveOutProgress;
        this.moveToProgress = moveToProgress;
        this.readProgress = readProgress;
        this.bookAuthor = bookAuthor;
        this.bookCover = bookCover;
        this.bookDesc = bookDesc;
        this.bookStatus = bookStatus;
        this.bookTitle = bookTitle;
        this.readStatus = readStatus;
    }

    @NonNull
    @Override
    public final View getRoot() {
        // The ConstraintLayout given to the constructor, typed as View to meet the ViewBinding
        // contract.
        return rootView;
    }

    @NonNull
    public static BookActionsBinding bind(@NonNull View rootView) {
        // id is set to the ID about to be looked up before every lookup, so the throw after the
        // nested blocks names the view that failed. Example: if read_now is missing but the other
        // eleven are present, id ends as R.id.read_now and the message reports it.
        int id = R.id.action_book_catelog;
        // The cast throws ClassCastException, not the NullPointerException below, when a view with
        // this ID has some other class.
        IconTextView catalogProgress = (IconTextView) ViewBindings.findChildViewById(rootView, R.id.action_book_catelog);
        if (catalogProgress != null) {
            // Lookups run in alphabetical ID order. When several views are missing, only the first
            // in this order is reported.
            id = R.id.action_book_delete;
            IconTextView collectProgress = (IconTextView) ViewBindings.findChildViewById(rootView, R.id.action_book_delete);
            if (collectProgress != null) {
                id = R.id.action_book_detail;
                IconTextView folderProgress = (IconTextView) ViewBindings.findChildViewById(rootView, R.id.action_book_detail);
                if (folderProgress != null) {
                    id = R.id.action_book_move_out;
                    IconTextView moveOutProgress = (IconTextView) ViewBindings.findChildViewById(rootView, R.id.action_book_move_out);
                    if (moveOutProgress != null) {
                        id = R.id.action_book_move_to;
                        IconTextView moveToProgress = (IconTextView) ViewBindings.findChildViewById(rootView, R.id.action_book_move_to);
                        if (moveToProgress != null) {
                            id = R.id.action_book_unlike;
                            IconTextView readProgress = (IconTextView) ViewBindings.findChildViewById(rootView, R.id.action_book_unlike);
                            if (readProgress != null) {
                                id = R.id.book_class;
                                TextView bookAuthor = (TextView) ViewBindings.findChildViewById(rootView, R.id.book_class);
                                if (bookAuthor != null) {
                                    id = R.id.book_cover;
                                    ShapeableImageView bookCover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.book_cover);
                                    if (bookCover != null) {
                                        id = R.id.book_latest_reading;
                                        TextView bookDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.book_latest_reading);
                                        if (bookDesc != null) {
                                            id = R.id.book_serial_status;
                                            TextView bookStatus = (TextView) ViewBindings.findChildViewById(rootView, R.id.book_serial_status);
                                            if (bookStatus != null) {
                                                id = R.id.book_title;
                                                TextView bookTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.book_title);
                                                if (bookTitle != null) {
                                                    id = R.id.read_now;
                                                    TextView readStatus = (TextView) ViewBindings.findChildViewById(rootView, R.id.read_now);
                                                    if (readStatus != null) {
                                                        // The root is cast to ConstraintLayout only here,
                                                        // after all twelve children are found. A root of
                                                        // another type therefore fails with
                                                        // ClassCastException at this last step.
                                                        return new BookActionsBinding((ConstraintLayout) rootView, catalogProgress, collectProgress, folderProgress, moveOutProgress, moveToProgress, readProgress, bookAuthor, bookCover, bookDesc, bookStatus, bookTitle, readStatus);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the integer id into its
        // package:type/entry name for the message, and callers see an unchecked
        // NullPointerException whichever view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
