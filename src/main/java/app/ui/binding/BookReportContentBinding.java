/*
 * Binds the views of a report layout whose root is a NestedScrollView. The static bind method
 * looks up six child ids in a fixed order and throws at the first one that is absent. If all six
 * are found, it passes the root and three of the views to the constructor. getRoot returns that
 * same root, so callers use it to place the view tree on screen.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class BookReportContentBinding implements ViewBinding {
    public final AppCompatImageView close;

    public final LinearLayoutCompat dynamicItem;

    public final ConstraintLayout reportContent;

    /**
     * Set from the view given to bind, cast to NestedScrollView; getRoot returns this reference.
     */
    public final NestedScrollView rootView;

    public BookReportContentBinding(NestedScrollView rootView, AppCompatImageView close,
            LinearLayoutCompat dynamicItem, ConstraintLayout reportContent) {
        this.rootView = rootView;
        this.close = close;
        this.dynamicItem = dynamicItem;
        this.reportContent = reportContent;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Each step stores its id in id before the search. When a search returns null and breaks out
     * of the labeled block, id therefore still names the missing view. A root that is not a
     * NestedScrollView fails instead at the cast in the return, with a ClassCastException.
     */
    public static BookReportContentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.book_report_close;
            AppCompatImageView close = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            // book_report_title must be present for bind to return, even though the constructor
            // takes no argument for it; without it, bind throws here.
            id = R.id.book_report_title;
            AppCompatTextView bookReportTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (bookReportTitle == null) {
                break missingId;
            }

            id = R.id.dynamic_item;
            LinearLayoutCompat dynamicItem = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (dynamicItem == null) {
                break missingId;
            }

            id = R.id.report_content;
            ConstraintLayout reportContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (reportContent == null) {
                break missingId;
            }

            id = R.id.report_content_desc;
            AppCompatTextView reportContentDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (reportContentDesc == null) {
                break missingId;
            }

            id = R.id.report_content_title;
            AppCompatTextView reportContentTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (reportContentTitle == null) {
                break missingId;
            }

            return new BookReportContentBinding((NestedScrollView) rootView, close, dynamicItem, reportContent);
        }
        // Reached only through a break. Example: if report_content is absent, the first three
        // lookups pass and id holds R.id.report_content. The message then ends with that view's
        // full resource name.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                .getResourceName(id));
    }
}
