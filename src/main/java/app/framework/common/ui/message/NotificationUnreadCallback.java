/*
 * Activity result callback for NotificationFragment that reads an int type extra from the returned
 * intent and hides the matching unread badge in the fragment's MessageListBinding header: 1 for
 * system, 3 for comment, 4 for follow and 5 for writer.
 */
package app.framework.common.ui.message;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.framework.common.BaseFragment;

import app.ui.binding.MessageListBinding;

public final class NotificationUnreadCallback implements ActivityResultCallback {
    public final NotificationFragment fragment;

    public NotificationUnreadCallback(NotificationFragment notificationFragment) {
        this.fragment = notificationFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        BaseFragment baseFragment = this.fragment;
        ActivityResult it = (ActivityResult) obj;
        Intent intent = it.getData();
        // A result with no data intent changes nothing.
        if (intent != null) {
            // A missing type defaults to 2, which matches no branch, so no badge is hidden; any
            // other unlisted value behaves the same way.
            int intExtra = intent.getIntExtra("type", 2);
            Intrinsics.stringPlus("startNotificationActivityForResult: --->", intExtra);
            if (intExtra == 1) {
                // The fragment's binding is cast to MessageListBinding, so this callback only
                // suits a fragment using that binding and must run while the binding is set.
                androidx.viewbinding.ViewBinding binding = baseFragment.binding;
                View tvSystemUnread = ((MessageListBinding) binding).headerRoot.tvSystemUnread;
                tvSystemUnread.setVisibility(View.GONE);
            } else if (intExtra == 3) {
                androidx.viewbinding.ViewBinding binding2 = baseFragment.binding;
                View tvCommentUnread = ((MessageListBinding) binding2).headerRoot.tvCommentUnread;
                tvCommentUnread.setVisibility(View.GONE);
            } else if (intExtra == 4) {
                androidx.viewbinding.ViewBinding binding3 = baseFragment.binding;
                View tvFollowUnread = ((MessageListBinding) binding3).headerRoot.tvFollowUnread;
                tvFollowUnread.setVisibility(View.GONE);
            } else if (intExtra == 5) {
                androidx.viewbinding.ViewBinding binding4 = baseFragment.binding;
                View tvWriterUnread = ((MessageListBinding) binding4).headerRoot.tvWriterUnread;
                tvWriterUnread.setVisibility(View.GONE);
            }
        }
    }
}
