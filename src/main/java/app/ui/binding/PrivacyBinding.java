/*
 * Wraps a layout with a ConstraintLayout root in typed fields for its agree, description and
 * disagree text views. bind finds five required children by ID in order and throws naming the
 * first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding: 隐私协议弹窗
 */
public final class PrivacyBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final TextView agree;
    public final TextView desc;
    public final TextView disagree;

    /**
     * agree, desc and disagree share the TextView type, so a swapped argument compiles; keep the
     * order matching the call in bind.
     */
    public PrivacyBinding(ConstraintLayout root, TextView agree,
            TextView desc, TextView disagree) {
        this.root = root;
        this.agree = agree;
        this.desc = desc;
        this.disagree = disagree;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * privacy_group and privacy_title must also be present for bind to succeed. Example: with
     * privacy_disagree absent, id stays R.id.privacy_disagree and the message names it.
     */
    public static PrivacyBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.privacy_agree;
            TextView agree = ViewBindings.findChildViewById(rootView, id);
            if (agree != null) {
                id = R.id.privacy_desc;
                TextView desc = ViewBindings.findChildViewById(rootView, id);
                if (desc != null) {
                    id = R.id.privacy_disagree;
                    TextView disagree = ViewBindings.findChildViewById(rootView, id);
                    if (disagree != null) {
                        id = R.id.privacy_group;
                        ConstraintLayout group = ViewBindings.findChildViewById(rootView, id);
                        if (group != null) {
                            id = R.id.privacy_title;
                            TextView title = ViewBindings.findChildViewById(rootView, id);
                            if (title != null) {
                                // The cast throws ClassCastException if the root is not a
                                // ConstraintLayout.
                                return new PrivacyBinding((ConstraintLayout) rootView, agree, desc, disagree);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the failing id into its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
