/*
 * Binds a LinearLayout root to six typed children, which bind finds by id and passes to the
 * constructor for keeping. bind also requires a seventh child, a ConstraintLayout, but only checks
 * that it exists and does not keep it. Lookups run in a fixed order. A missing child stops the
 * chain, and its resource name is put into the exception message.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BookInfoBinding implements ViewBinding {
    public final TextView ageInfo;
    public final TextView copyrightAuthor;
    public final LinearLayoutCompat detailBottomReportView;
    public final TextView publishInfo;
    public final LinearLayout rootView;
    public final TextView tvOriginDes;
    public final TextView wordInfo;

    /**
     * The arguments are the root, then the children in the same order as the lookups in bind. Each
     * argument goes to one final field.
     */
    public BookInfoBinding(LinearLayout linearLayout, TextView textView, TextView textView2, LinearLayoutCompat linearLayoutCompat, TextView textView3, TextView textView4, TextView textView5) {
        this.rootView = linearLayout;
        this.ageInfo = textView;
        this.copyrightAuthor = textView2;
        this.detailBottomReportView = linearLayoutCompat;
        this.publishInfo = textView3;
        this.tvOriginDes = textView4;
        this.wordInfo = textView5;
    }

    /**
     * Checks seven ids in a fixed order. The first null result from findChildViewById ends the chain with the
     * exception below, and no partial binding is returned.
     */
    public static BookInfoBinding bind(View view) {
        // i holds the id of the child being looked up, reported if it is missing
        int i = R.id.age_info;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.age_info);
        if (textView != null) {
            i = R.id.copyright_author;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.copyright_author);
            if (textView2 != null) {
                i = R.id.detail_bottom_report_view;
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.detail_bottom_report_view);
                if (linearLayoutCompat != null) {
                    i = R.id.detail_copyright_info;
                    // This child is required but not kept. A layout without it fails binding even
                    // though no field would ever read it.
                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.detail_copyright_info) != null) {
                        i = R.id.publish_info;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.publish_info);
                        if (textView3 != null) {
                            i = R.id.tv_origin_des;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_origin_des);
                            if (textView4 != null) {
                                i = R.id.word_info;
                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.word_info);
                                if (textView5 != null) {
                                    // The root is cast only here, after all seven lookups succeed.
                                    // A root that is not a LinearLayout therefore throws
                                    // ClassCastException only when every child is present.
                                    return new BookInfoBinding((LinearLayout) view, textView, textView2, linearLayoutCompat, textView3, textView4, textView5);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
