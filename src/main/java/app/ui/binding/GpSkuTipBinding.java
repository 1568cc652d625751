/*
 * Gives typed access to the five text views of an inflated layout whose root is a LinearLayout.
 * bind checks each id in turn and stops at the first missing one by calling createNullException.
 * Otherwise it passes all five views and the cast root to the constructor; every view it looks up
 * is kept as a field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.storyteller.app.R;

/**
 * Binding class holding the views of the SKU tip layout.
 */
public final class GpSkuTipBinding implements ViewBinding {
    /**
     * Holds the exact view given to bind, and getRoot returns it unchanged.
     */
    public final LinearLayout root;
    public final TextView gpSkuTipHelp;
    public final TextView gpSkuTipHelpOne;
    public final TextView gpSkuTipHelpThree;
    public final TextView gpSkuTipHelpTips;
    public final TextView gpSkuTipHelpTwo;

    public GpSkuTipBinding(LinearLayout root,
                           TextView gpSkuTipHelp,
                           TextView gpSkuTipHelpOne,
                           TextView gpSkuTipHelpThree,
                           TextView gpSkuTipHelpTips,
                           TextView gpSkuTipHelpTwo) {
        this.root = root;
        this.gpSkuTipHelp = gpSkuTipHelp;
        this.gpSkuTipHelpOne = gpSkuTipHelpOne;
        this.gpSkuTipHelpThree = gpSkuTipHelpThree;
        this.gpSkuTipHelpTips = gpSkuTipHelpTips;
        this.gpSkuTipHelpTwo = gpSkuTipHelpTwo;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static GpSkuTipBinding bind(@NonNull View view) {
        // id always holds the value of the latest lookup, which is the id the error path names.
        int id;
        id = R.id.gp_sku_tip_help;
        TextView gpSkuTipHelp = ViewBindings.findChildViewById(view, id);
        if (gpSkuTipHelp == null) { throw createNullException(view, id); }

        id = R.id.gp_sku_tip_help_one;
        TextView gpSkuTipHelpOne = ViewBindings.findChildViewById(view, id);
        if (gpSkuTipHelpOne == null) { throw createNullException(view, id); }

        id = R.id.gp_sku_tip_help_three;
        TextView gpSkuTipHelpThree = ViewBindings.findChildViewById(view, id);
        if (gpSkuTipHelpThree == null) { throw createNullException(view, id); }

        id = R.id.gp_sku_tip_help_tips;
        TextView gpSkuTipHelpTips = ViewBindings.findChildViewById(view, id);
        if (gpSkuTipHelpTips == null) { throw createNullException(view, id); }

        id = R.id.gp_sku_tip_help_two;
        TextView gpSkuTipHelpTwo = ViewBindings.findChildViewById(view, id);
        if (gpSkuTipHelpTwo == null) { throw createNullException(view, id); }

        // The root must be a LinearLayout. The cast is evaluated before the constructor runs, so a
        // wrong root type throws ClassCastException and no binding is created.
        return new GpSkuTipBinding((LinearLayout) view,
                gpSkuTipHelp, gpSkuTipHelpOne, gpSkuTipHelpThree, gpSkuTipHelpTips, gpSkuTipHelpTwo);
    }

    @NonNull
    private static NullPointerException createNullException(@NonNull View view, int missingId) {
        String res_name = view.getResources().getResourceName(missingId);
        // The exception is thrown here rather than returned, so the caller's own throw never
        // executes. The declared return type only lets callers write throw in front of the call.
        throw new NullPointerException("Missing required view with ID: " + res_name);
    }
}
