/*
 * Binds a rules dialog made of a description text, a title text and a close image under a
 * LinearLayout root. bind finds the three views in a fixed order, throws naming the first one
 * missing, and passes them to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class RulesDialogBinding implements ViewBinding {
    public final AppCompatImageView close;

    public final TextView desc;

    public final TextView title;

    public final LinearLayout rootView;

    /**
     * The parameter order is desc, title, close, which differs from the field order above. Callers
     * constructing this directly must follow the signature, not the field listing.
     */
    public RulesDialogBinding(LinearLayout rootView, TextView desc, TextView title,
            AppCompatImageView close) {
        this.rootView = rootView;
        this.desc = desc;
        this.title = title;
        this.close = close;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * The lookup order, rule_desc then rule_title then rules_close, decides which id is reported
     * when more than one view is absent.
     */
    public static RulesDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.rule_desc;
            TextView ruleDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ruleDesc == null) {
                break missingId;
            }

            id = R.id.rule_title;
            TextView ruleTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ruleTitle == null) {
                break missingId;
            }

            id = R.id.rules_close;
            AppCompatImageView rulesClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (rulesClose == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws a ClassCastException after the
            // lookups succeed.
            return new RulesDialogBinding((LinearLayout) rootView, ruleDesc, ruleTitle, rulesClose);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                .getResourceName(id));
    }
}
