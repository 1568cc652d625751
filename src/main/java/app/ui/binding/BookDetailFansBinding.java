/*
 * Gives typed access to the views of an already inflated fans layout; the caller must inflate it
 * first, because only bind is offered. bind looks up seven child ids in a fixed order and stops at
 * the first one that is absent. When all seven are found, it passes the four kept views and the
 * root, cast to ConstraintLayout, to the constructor. Three of the lookups only confirm that the
 * view exists and are not stored afterwards. getRoot returns the same view that bind received.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.framework.common.widgets.FansCircleImageView;

import com.storyteller.app.R;

/**
 * Binding class holding the views of the book detail fans layout.
 */
public final class BookDetailFansBinding implements ViewBinding {
    /**
     * This is the view passed to bind, cast to ConstraintLayout, so bind throws ClassCastException
     * if the layout's outermost element is another type.
     */
    public final ConstraintLayout root;
    public final AppCompatTextView sendNum;
    public final FansCircleImageView userHead1;
    public final FansCircleImageView userHead2;
    public final FansCircleImageView userHead3;

    public BookDetailFansBinding(ConstraintLayout root,
                                 AppCompatTextView sendNum,
                                 FansCircleImageView userHead1,
                                 FansCircleImageView userHead2,
                                 FansCircleImageView userHead3) {
        this.root = root;
        this.sendNum = sendNum;
        this.userHead1 = userHead1;
        this.userHead2 = userHead2;
        this.userHead3 = userHead3;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static BookDetailFansBinding bind(@NonNull View view) {
        // One id variable is reused for every lookup, so at any throw it holds exactly the id that
        // just failed.
        int id;
        // Required in the layout, but not kept as a field.
        id = R.id.book_detail_fans_iv;
        ConstraintLayout bookDetailFansIv = ViewBindings.findChildViewById(view, id);
        // createNullException throws by itself, so this throw only satisfies the compiler and is
        // never reached.
        if (bookDetailFansIv == null) { throw createNullException(view, id); }

        // Required in the layout, but not kept as a field.
        id = R.id.book_encouragement_author_title;
        TextView bookEncouragementAuthorTitle = ViewBindings.findChildViewById(view, id);
        if (bookEncouragementAuthorTitle == null) { throw createNullException(view, id); }

        // Required in the layout, but not kept as a field.
        id = R.id.rl_fans;
        RelativeLayout rlFans = ViewBindings.findChildViewById(view, id);
        if (rlFans == null) { throw createNullException(view, id); }

        id = R.id.send_num;
        AppCompatTextView sendNum = ViewBindings.findChildViewById(view, id);
        if (sendNum == null) { throw createNullException(view, id); }

        id = R.id.user_head1;
        FansCircleImageView userHead1 = ViewBindings.findChildViewById(view, id);
        if (userHead1 == null) { throw createNullException(view, id); }

        id = R.id.user_head2;
        FansCircleImageView userHead2 = ViewBindings.findChildViewById(view, id);
        if (userHead2 == null) { throw createNullException(view, id); }

        id = R.id.user_head3;
        FansCircleImageView userHead3 = ViewBindings.findChildViewById(view, id);
        if (userHead3 == null) { throw createNullException(view, id); }

        // Reached only when all seven lookups succeeded. The root is cast here, after the child
        // checks, so a missing child is reported before a wrong root type.
        return new BookDetailFansBinding((ConstraintLayout) view, sendNum, userHead1, userHead2, userHead3);
    }

    @NonNull
    private static NullPointerException createNullException(@NonNull View view, int missingId) {
        // getResourceName yields the package:type/entry form, so a missing user_head2 gives a
        // message ending in id/user_head2.
        String res_name = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: " + res_name);
    }
}
