/*
 * Binds a layout of comment, follow, system and writer sections plus a head section. bind looks up
 * thirteen children in a fixed order, and the constructor keeps nine of them with the
 * ConstraintLayout root. The four icon images only have to exist and are then dropped. Lookup
 * stops at the first absent child, and the exception names that child's resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding holding five ConstraintLayout sections and four unread TextViews. getRoot() returns the
 * ConstraintLayout root.
 */
public final class MessageCenterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The comment, follow, system and writer sections each pair with a tv_*_unread TextView below.
     * clHead has no unread counterpart and no icon check in bind.
     */
    @NonNull
    public final ConstraintLayout clComment;

    @NonNull
    public final ConstraintLayout clFollow;

    @NonNull
    public final ConstraintLayout clHead;

    @NonNull
    public final ConstraintLayout clSystem;

    @NonNull
    public final ConstraintLayout clWriter;

    @NonNull
    public final TextView tvCommentUnread;

    @NonNull
    public final TextView tvFollowUnread;

    @NonNull
    public final TextView tvSystemUnread;

    @NonNull
    public final TextView tvWriterUnread;

    /**
     * Each argument is stored in the field of the same name, and viewHandle becomes rootView.
     * Nothing is checked, so direct calls bypass the presence checks in bind.
     */
    public MessageCenterBinding(@NonNull ConstraintLayout viewHandle,
                                @NonNull ConstraintLayout clComment,
                                @NonNull ConstraintLayout clFollow,
                                @NonNull ConstraintLayout clHead,
                                @NonNull ConstraintLayout clSystem,
                                @NonNull ConstraintLayout clWriter,
                                @NonNull TextView tvCommentUnread,
                                @NonNull TextView tvFollowUnread,
                                @NonNull TextView tvSystemUnread,
                                @NonNull TextView tvWriterUnread) {
        this.rootView = viewHandle;
        this.clComment = clComment;
        this.clFollow = clFollow;
        this.clHead = clHead;
        this.clSystem = clSystem;
        this.clWriter = clWriter;
        this.tvCommentUnread = tvCommentUnread;
        this.tvFollowUnread = tvFollowUnread;
        this.tvSystemUnread = tvSystemUnread;
        this.tvWriterUnread = tvWriterUnread;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageCenterBinding bind(@NonNull View rootView) {
        // Lookups run sections first, then icons, then unread texts, and id is reset before each
        // one. When several views are missing, only the first in this order is reported. Example:
        // with ic_follow and tv_writer_unread both absent, the checks stop at ic_follow and the
        // message names it.
        int id = R.id.cl_comment;
        ConstraintLayout clComment = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_comment);
        if (clComment != null) {
            id = R.id.cl_follow;
            ConstraintLayout clFollow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_follow);
            if (clFollow != null) {
                id = R.id.cl_head;
                ConstraintLayout clHead = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_head);
                if (clHead != null) {
                    id = R.id.cl_system;
                    ConstraintLayout clSystem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_system);
                    if (clSystem != null) {
                        id = R.id.cl_writer;
                        ConstraintLayout clWriter = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_writer);
                        if (clWriter != null) {
                            // The four icons are checked with casts to AppCompatImageView and then
                            // discarded. A view with one of these IDs but another class throws
                            // ClassCastException rather than the missing-view exception.
                            id = R.id.ic_comment;
                            if (((AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ic_comment)) != null) {
                                id = R.id.ic_follow;
                                if (((AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ic_follow)) != null) {
                                    id = R.id.ic_system;
                                    if (((AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ic_system)) != null) {
                                        id = R.id.ic_writer;
                                        if (((AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ic_writer)) != null) {
                                            // Each unread TextView is required like the sections.
                                            // None is optional, so every tv_*_unread ID must be
                                            // present in the layout for bind to return.
                                            id = R.id.tv_comment_unread;
                                            TextView tvCommentUnread = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_comment_unread);
                                            if (tvCommentUnread != null) {
                                                id = R.id.tv_follow_unread;
                                                TextView tvFollowUnread = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_follow_unread);
                                                if (tvFollowUnread != null) {
                                                    id = R.id.tv_system_unread;
                                                    TextView tvSystemUnread = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_system_unread);
                                                    if (tvSystemUnread != null) {
                                                        id = R.id.tv_writer_unread;
                                                        TextView tvWriterUnread = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_writer_unread);
                                                        if (tvWriterUnread != null) {
                                                            // The root is cast to ConstraintLayout only after
                                                            // all thirteen children are found, so a different
                                                            // root class throws ClassCastException at this
                                                            // point.
                                                            return new MessageCenterBinding((ConstraintLayout) rootView, clComment, clFollow, clHead, clSystem, clWriter, tvCommentUnread, tvFollowUnread, tvSystemUnread, tvWriterUnread);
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
        }
        // Reached from any failed null check. getResourceName turns id into its package:type/entry
        // name, for example the name for R.id.cl_head when that section is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
