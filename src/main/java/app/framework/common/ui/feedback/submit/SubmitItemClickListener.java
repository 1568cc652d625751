/*
 * Listens to the feedback form's two lists. A tap on an image's remove button deletes that image
 * and brings back the add-image placeholder once there is room. A tap on a label selects it and
 * sets the feedback type.
 */
package app.framework.common.ui.feedback.submit;

import app.support.NullChecks;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.storyteller.app.R;

public final class SubmitItemClickListener implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    public final SubmitFeedBackFragment fragment;

    public SubmitItemClickListener(SubmitFeedBackFragment submitFeedBackFragment) {
        this.fragment = submitFeedBackFragment;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        SubmitFeedBackFragment submitFragment = this.fragment;
        SubmitFeedBackFragment.Companion companion = SubmitFeedBackFragment.Companion;
        NullChecks.requireNotNullParam(submitFragment, "this$0");
        Integer viewId;
        // A null view gives a null id, so the click is ignored.
        if (view == null) {
            viewId = null;
        } else {
            viewId = view.getId();
        }
        if (viewId != null && viewId.intValue() == R.id.item_feed_back_img_remove) {
            submitFragment.getImgAdapter().remove(position);
            // With a limit of four entries, removing an image from a full list leaves three, so
            // the placeholder is appended to make four again; the contains check stops it from
            // being added twice.
            if (submitFragment.getImgAdapter().getItemCount() < 4) {
                SubmitFeedBackImgAdapter imgAdapter = submitFragment.getImgAdapter();
                // Restore the "add image" placeholder once the list is below its limit again
                if (!imgAdapter.getData().contains(imgAdapter.addItem)) {
                    SubmitFeedBackImgAdapter imgAdapter2 = submitFragment.getImgAdapter();
                    imgAdapter2.addData(imgAdapter2.addItem);
                }
            }
            // The count is refreshed after every removal, whether or not the placeholder was
            // added.
            submitFragment.updateImageCount();
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        SubmitFeedBackFragment submitFragment = this.fragment;
        SubmitFeedBackFragment.Companion companion = SubmitFeedBackFragment.Companion;
        NullChecks.requireNotNullParam(submitFragment, "this$0");
        SubmitFeedBackLableAdapter labelAdapter = submitFragment.getLabelAdapter();
        labelAdapter.selectedPosition = position;
        labelAdapter.notifyDataSetChanged();
        // Types start at 1: the first label, at position 0, gives feedType 1.
        submitFragment.feedType = position + 1;
    }
}
