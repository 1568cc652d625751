/*
 * Reacts to the share request's Resource stream and to the share click on the Mine screen, picking
 * the branch from the kind given to the constructor. Kind 0 drives the fragment's loading dialog
 * by state. A Done state shows it. A success dismisses it and, if there is data, opens
 * ShareDialogFragment with the share fields. An error dismisses it and shows a message built from
 * the error code and description. The click branch opens sharing only through requireLoginFrom.
 */
package app.framework.common.ui.mine;

import android.content.Context;

import app.framework.common.BaseFragment;
import app.framework.common.ui.share.ShareDialogFragment;
import app.startup.ErrorMessageHelper;
import group.deny.app.analytics.SensorsAnalytics;
import kotlin.Pair;
import kotlin.Unit;
import app.book.model.ShareInfo;
import io.reactivex.functions.Consumer;
import resource.Resource;
import resource.ResourceState;
import app.support.NullChecks;
import work.WorkManagerHolder;

import java.util.Arrays;

// Consumer for MineFragment events; kind selects which event is handled.
public final class MineShareConsumer implements Consumer {
    /**
     * Set once at construction. 0 selects the Resource branch, and every other value reaches the
     * share click.
     */
    public final int kind;

    public final MineFragment fragment;

    public MineShareConsumer(MineFragment mineFragment, int kind) {
        this.kind = kind;
        this.fragment = mineFragment;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 0 follows the share Resource through its states. Any other kind is the share click,
        // which runs only through requireLoginFrom.
        switch (this.kind) {
            case 0:
                MineFragment mineFragment = this.fragment;
                Resource resource = (Resource) obj;
                NullChecks.requireNotNullParam(mineFragment, "this$0");
                NullChecks.requireNotNullNamed(resource, "it");
                ResourceState resourceState = resource.state;
                // The states are checked in order: Done, then SuccessState, then ErrorState. A
                // state matching none of these leaves the dialog as it is.
                if (resourceState instanceof ResourceState.Done) {
                    mineFragment.getLoadingDialog().show();
                    return;
                }
                if (resourceState instanceof ResourceState.SuccessState) {
                    mineFragment.getLoadingDialog().dismiss();
                    // A success with null data only dismisses the loading dialog, and no share
                    // dialog appears.
                    ShareInfo shareInfo = (ShareInfo) resource.data;
                    if (shareInfo != null) {
                        String title = shareInfo.getTitle();
                        String desc = shareInfo.getContent();
                        String imgUrl = shareInfo.getImg();
                        String link = shareInfo.getLink();
                        // Only the title is required to be non-null. Content, image and link are
                        // passed into the bundle as they are, and may be null.
                        NullChecks.requireNotNullParam(title, "title");
                        Pair[] pairs = {new Pair("title", title), new Pair("des", desc), new Pair("img_url", imgUrl), new Pair("link", link)};
                        ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
                        // The arguments use the keys title, des, img_url and link, and all four
                        // pairs are copied.
                        shareDialogFragment.setArguments(WorkManagerHolder.bundleOf((Pair[]) Arrays.copyOf(pairs, 4)));
                        shareDialogFragment.show(mineFragment.getChildFragmentManager(), "ShareDialogFragment");
                        // onShareSuccess is called as soon as the dialog is shown, before the user
                        // has picked a share target.
                        WorkManagerHolder.INSTANCE.onShareSuccess();
                        SensorsAnalytics sensorsAnalytics = SensorsAnalytics.INSTANCE;
                        return;
                    }
                    return;
                }
                if (resourceState instanceof ResourceState.ErrorState) {
                    mineFragment.getLoadingDialog().dismiss();
                    Context requireContext = mineFragment.requireContext();
                    NullChecks.requireNotNullNamed(requireContext, "requireContext()");
                    ResourceState.ErrorState errorState = (ResourceState.ErrorState) resource.state;
                    // The message comes from ErrorMessageHelper using the error's code and desc,
                    // with the fragment's context.
                    com.bumptech.glide.f_2.w(mineFragment.getContext(), ErrorMessageHelper.getErrorMessage(requireContext, errorState.code, errorState.desc));
                    return;
                }
                return;
            default:
                MineFragment mineFragment2 = this.fragment;
                Unit unit = (Unit) obj;
                NullChecks.requireNotNullParam(mineFragment2, "this$0");
                BaseFragment.requireLoginFrom(mineFragment2, null, "mine", () -> {
                    mineFragment2.openShare();
                    return Unit.INSTANCE;
                });
                return;
        }
    }
}
