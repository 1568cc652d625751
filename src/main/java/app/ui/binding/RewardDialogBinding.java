/*
 * Binds a reward dialog layout whose root is a LinearLayoutCompat, keeping its commit text view
 * and a RecyclerView. bind looks up both ids in order and stops with a NullPointerException that
 * names the first missing one.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.storyteller.app.R;

/**
 * Binding class holding the views of the reward dialog layout.
 */
public final class RewardDialogBinding implements ViewBinding {
    /**
     * Written with its full package name because LinearLayoutCompat is not imported. bind casts
     * the incoming view to this type, so any other root class throws ClassCastException.
     */
    public final androidx.appcompat.widget.LinearLayoutCompat root;
    public final AppCompatTextView dialogRewardCommit;
    public final RecyclerView dialogRewardRv;

    public RewardDialogBinding(androidx.appcompat.widget.LinearLayoutCompat root,
                               AppCompatTextView dialogRewardCommit,
                               RecyclerView dialogRewardRv) {
        this.root = root;
        this.dialogRewardCommit = dialogRewardCommit;
        this.dialogRewardRv = dialogRewardRv;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static RewardDialogBinding bind(@NonNull View view) {
        int id;
        id = R.id.dialog_reward_commit;
        AppCompatTextView dialogRewardCommit = ViewBindings.findChildViewById(view, id);
        if (dialogRewardCommit == null) { throw createNullException(view, id); }

        id = R.id.dialog_reward_rv;
        RecyclerView dialogRewardRv = ViewBindings.findChildViewById(view, id);
        // This class sets no adapter or layout manager on the RecyclerView, so the caller has to
        // configure it after bind returns.
        if (dialogRewardRv == null) { throw createNullException(view, id); }

        // Reached only when both ids resolved; the commit view is checked first, so it is the one
        // reported if both are missing.
        return new RewardDialogBinding((androidx.appcompat.widget.LinearLayoutCompat) view, dialogRewardCommit, dialogRewardRv);
    }

    @NonNull
    private static NullPointerException createNullException(@NonNull View view, int missingId) {
        // For a missing dialog_reward_rv, the message ends in id/dialog_reward_rv, since
        // getResourceName returns package:type/entry.
        String res_name = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: " + res_name);
    }
}
