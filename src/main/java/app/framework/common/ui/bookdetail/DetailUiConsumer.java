/*
 * Reacts to RxJava events on the book detail fragment, with `type` choosing the branch. Type 0
 * passes DetailSendGiftAction to requireLogin. Type 1 follows a share-info Resource through
 * loading, success and error, and opens ShareDialogFragment on success. Type 2 handles the boolean
 * result of adding the book to the library. Other types switch the detail page between loading,
 * content and error using DetailController and the state helper.
 */
package app.framework.common.ui.bookdetail;

import android.content.Context;
import android.view.View;

import app.framework.common.ui.share.ShareDialogFragment;
import app.framework.common.widgets.DefaultStateHelper;

import com.storyteller.app.R;

import app.ui.binding.BookDetailBinding;

import app.startup.ErrorMessageHelper;

import io.reactivex.functions.Consumer;

import java.util.Objects;

import kotlin.Pair;

import app.book.model.ShareInfo;

import resource.Resource;
import resource.ResourceState;

import work.WorkManagerHolder;

public final class DetailUiConsumer implements Consumer {
    // selects which event this consumer handles
    public final int type;
    public final BookDetailFragment fragment;

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0:
                {
                    // The action is passed to requireLogin together with the code 665 and the
                    // string "details".
                    fragment.requireLogin(665, "details", new DetailSendGiftAction(fragment));
                    return;
                }
            case 1:
                {
                    Resource resource = (Resource) o;
                    ResourceState state = resource.state;
                    if (state instanceof ResourceState.Loading) {
                        fragment.getLoadingDialog().show();
                    } else if (state instanceof ResourceState.Success) {
                        // The loading dialog shown for Loading is dismissed in both the success
                        // and the error branch.
                        fragment.getLoadingDialog().dismiss();
                        ShareInfo shareInfo = (ShareInfo) resource.data;
                        // A success with no ShareInfo closes the loading dialog and opens nothing.
                        if (shareInfo != null) {
                            String title = shareInfo.getTitle();
                            String desc = shareInfo.getContent();
                            String imageUrl = shareInfo.getImg();
                            String link = shareInfo.getLink();
                            ShareDialogFragment dialog = new ShareDialogFragment();
                            // The description goes under the key "des" and the image URL under
                            // "img_url".
                            dialog.setArguments(WorkManagerHolder.bundleOf(new Pair<>("title", title), new Pair<>("des", desc),
                                    new Pair<>("img_url", imageUrl), new Pair<>("link", link)));
                            dialog.show(fragment.getChildFragmentManager(), "ShareDialogFragment");
                            // onShareSuccess is called as soon as the dialog is shown, before the
                            // user picks any share target.
                            WorkManagerHolder.INSTANCE.onShareSuccess();
                        }
                    } else if (state instanceof ResourceState.Error) {
                        fragment.getLoadingDialog().dismiss();
                        Context context = fragment.requireContext();
                        ResourceState.Error error = (ResourceState.Error) resource.state;
                        String message = ErrorMessageHelper.getMessage(context, error.code, error.desc);
                        com.bumptech.glide.f_2.w(fragment.getContext(), message);
                    }
                    return;
                }
            case 2:
                {
                    Boolean added = (Boolean) o;
                    // The value is unboxed here, so a null Boolean would throw
                    // NullPointerException.
                    if (added) {
                        ((BookDetailBinding) fragment.getMBinding()).addButton.setImageResource(R.drawable.ic_book_detail_in_library);
                        // hasLoaded is set only when the add succeeds; a false result leaves the
                        // button and flag as they were.
                        fragment.hasLoaded = true;
                        com.bumptech.glide.f_2.w(fragment.getContext(), fragment.getString(R.string.added_to_library));
                    } else {
                        com.bumptech.glide.f_2.w(fragment.requireContext(), fragment.getString(R.string.library_book_full));
                    }
                    return;
                }
            default:
                {
                    Resource resource = (Resource) o;
                    ResourceState state = resource.state;
                    // This branch compares against the Loading and Success singletons with
                    // Objects.equals, while the branches above use instanceof.
                    if (Objects.equals(state, ResourceState.Loading.INSTANCE)) {
                        DetailController controller = fragment.controller;
                        // The inline loading state and the hidden bottom card apply only when book
                        // data is already on screen.
                        if (controller.hasBookData()) {
                            controller.showLoading(true);
                            View bottomCard = ((BookDetailBinding) fragment.getMBinding()).bottomCard;
                            bottomCard.setVisibility(View.GONE);
                        }
                    } else if (Objects.equals(state, ResourceState.Success.INSTANCE)) {
                        DetailController controller = fragment.controller;
                        controller.showLoading(false);
                        View bottomCard = ((BookDetailBinding) fragment.getMBinding()).bottomCard;
                        // Success clears the inline loading state and shows the bottom card again.
                        bottomCard.setVisibility(View.VISIBLE);
                    } else if (state instanceof ResourceState.Error) {
                        DetailController controller = fragment.controller;
                        // An error shows the full error state only when no book data is loaded;
                        // otherwise the page keeps what it already shows.
                        if (!controller.hasBookData()) {
                            DefaultStateHelper stateHelper = fragment.mStateHelper;
                            stateHelper.showError();
                        }
                    }
                    return;
                }
        }
    }

    public DetailUiConsumer(BookDetailFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
