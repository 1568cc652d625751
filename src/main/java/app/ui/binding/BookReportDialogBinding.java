/*
 * Binds the views of a report dialog whose root is a NestedScrollView. bind searches the root for
 * twelve ids in a fixed order and throws a NullPointerException naming the first one it cannot
 * find. Seven of the found views, plus the root, go to the constructor. The radio buttons are
 * required, but they stay reachable only as children of the RadioGroup held in type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class BookReportDialogBinding implements ViewBinding {
    public final TextView button;

    public final AppCompatImageView close;

    public final AppCompatTextView title;

    /**
     * The RadioGroup found under book_report_type. Its five buttons, book_report_type1 to
     * book_report_type5, must also exist for bind to succeed.
     */
    public final RadioGroup type;

    /**
     * Holds the view found under report_bg; its field name differs from the id.
     */
    public final ConstraintLayout bg;

    /**
     * Holds report_dia_other_email; issuesOption below likewise holds report_dia_other_issues.
     */
    public final AppCompatTextView emailOption;

    public final AppCompatTextView issuesOption;

    public final NestedScrollView rootView;

    public BookReportDialogBinding(NestedScrollView rootView, TextView button, AppCompatImageView close,
            AppCompatTextView title, RadioGroup type, ConstraintLayout bg, AppCompatTextView emailOption,
            AppCompatTextView issuesOption) {
        this.rootView = rootView;
        this.button = button;
        this.close = close;
        this.title = title;
        this.type = type;
        this.bg = bg;
        this.emailOption = emailOption;
        this.issuesOption = issuesOption;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Lookups run top to bottom, and the first null one decides which id the exception names. For
     * example, if both report_bg and book_report_type3 are missing, the message names
     * book_report_type3, because that search comes first. A found view of the wrong class fails at
     * its cast with a ClassCastException.
     */
    public static BookReportDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.book_report_button;
            TextView button = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.book_report_close;
            AppCompatImageView close = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.book_report_title;
            AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.book_report_type;
            RadioGroup type = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (type == null) {
                break missingId;
            }

            // Each of the five radio buttons is checked only for presence. A layout with fewer
            // than five of them makes bind throw, even though none of them is kept in a field.
            id = R.id.book_report_type1;
            RadioButton bookReportType1 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (bookReportType1 == null) {
                break missingId;
            }

            id = R.id.book_report_type2;
            RadioButton bookReportType2 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (bookReportType2 == null) {
                break missingId;
            }

            id = R.id.book_report_type3;
            RadioButton bookReportType3 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (bookReportType3 == null) {
                break missingId;
            }

            id = R.id.book_report_type4;
            RadioButton bookReportType4 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (bookReportType4 == null) {
                break missingId;
            }

            id = R.id.book_report_type5;
            RadioButton bookReportType5 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (bookReportType5 == null) {
                break missingId;
            }

            id = R.id.report_bg;
            ConstraintLayout reportBg = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (reportBg == null) {
                break missingId;
            }

            id = R.id.report_dia_other_email;
            AppCompatTextView reportDiaOtherEmail = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (reportDiaOtherEmail == null) {
                break missingId;
            }

            id = R.id.report_dia_other_issues;
            AppCompatTextView reportDiaOtherIssues = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (reportDiaOtherIssues == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter order. reportBg fills bg,
            // and the two report_dia_other views fill emailOption and issuesOption, in that order.
            return new BookReportDialogBinding((NestedScrollView) rootView, button, close, title,
                    type, reportBg, reportDiaOtherEmail, reportDiaOtherIssues);
        }
        // Reached only through a break out of missingId, with id still set to the view that was
        // not found.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                .getResourceName(id));
    }
}
