/*
 * Routes values for the book detail fragment by kind. Kind 0 hands a RewardTopThree ranking to the
 * fragment's controller. Kind 1 reads a Resource holding a list of report reasons: on success with
 * at least one reason it builds, configures and shows an InfringementReportDialog and stores it on
 * the fragment, and on error it turns the code and description into a message. The fragment is
 * shared across kinds and is read and written directly.
 */
package app.framework.common.ui.bookdetail;

import android.content.Context;
import android.os.Bundle;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Objects;

import app.book.model.RewardTopThree;
import app.book.model.SameAuthorBooks;

import resource.Resource;
import resource.ResourceState;

import app.startup.ErrorMessageHelper;

import app.support.NullChecks;

public final class BookDetailEventConsumer implements Consumer {
    public final int kind;
    public final BookDetailFragment fragment;

    public BookDetailEventConsumer(BookDetailFragment bookDetailFragment, int kind) {
        this.kind = kind;
        this.fragment = bookDetailFragment;
    }

    @Override // functions.Consumer
    public final void accept(Object obj) {
        switch(this.kind) {
            case 0:
                final BookDetailFragment bookDetailFragment = this.fragment;
                RewardTopThree rewardTopThree = (RewardTopThree) obj;
                BookDetailFragment.Companion companion = BookDetailFragment.companion;
                NullChecks.requireNotNullParam(bookDetailFragment, "this$0");
                DetailController detailController = bookDetailFragment.controller;
                // The controller must be initialized before this event arrives; otherwise this
                // path ends by throwing.
                if(detailController != null) {
                    NullChecks.requireNotNullNamed(rewardTopThree, "it");
                    detailController.setTopFans(rewardTopThree);
                    return;
                } else {
                    NullChecks.throwUninitialized("controller");
                    throw null;
                }
            case 1:
                final BookDetailFragment bookDetailFragment2 = this.fragment;
                Resource resource = (Resource) obj;
                BookDetailFragment.Companion companion2 = BookDetailFragment.companion;
                NullChecks.requireNotNullParam(bookDetailFragment2, "this$0");
                NullChecks.requireNotNullNamed(resource, "it");
                ResourceState resourceState = resource.state;
                List list = (List) resource.data;
                if(resourceState instanceof ResourceState.SuccessState) {
                    // A successful but empty or missing list shows nothing, so the dialog opens
                    // only when there is at least one reason to pick.
                    if(list != null && !list.isEmpty()) {
                        InfringementReportDialog infringementReportDialog = new InfringementReportDialog();
                        // Arguments are set on the new dialog before show, because a Fragment's
                        // arguments must be in place before it is added.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_report_chapter", false);
                        infringementReportDialog.setArguments(bundle);
                        // The reason list and both callbacks are assigned directly on the
                        // instance; the content callback also captures the dialog itself.
                        infringementReportDialog.reportItems = list;
                        infringementReportDialog.onReasonSelected = new DetailReportReasonAction(bookDetailFragment2);
                        infringementReportDialog.setOnContentSelected(new DetailReportContentAction(bookDetailFragment2, infringementReportDialog));
                        // Stored on the fragment's dialogFragment field, replacing any earlier
                        // value.
                        bookDetailFragment2.dialogFragment = infringementReportDialog;
                        // Shown through the child fragment manager, so the dialog is attached
                        // under this fragment; no tag is given.
                        infringementReportDialog.show(bookDetailFragment2.getChildFragmentManager(), null);
                    }
                }
                else if(resourceState instanceof ResourceState.ErrorState) {
                    Context context = bookDetailFragment2.requireContext();
                    NullChecks.requireNotNullNamed(context, "requireContext()");
                    ResourceState.ErrorState errorState = (ResourceState.ErrorState) resourceState;
                    int code = errorState.code;
                    String desc = errorState.desc;
                    // ErrorMessageHelper turns the error code and description into the text that
                    // is shown.
                    final String message = ErrorMessageHelper.getErrorMessage(context, code, desc);
                    com.bumptech.glide.f_2.w(bookDetailFragment2.getContext(), message);
                }
                return;
            default:
                BookDetailFragment bookDetailFragment3 = this.fragment;
                SameAuthorBooks sameAuthorBooks = (SameAuthorBooks) obj;
                BookDetailFragment.Companion companion3 = BookDetailFragment.companion;
                Objects.requireNonNull(bookDetailFragment3);
                Objects.requireNonNull(sameAuthorBooks);
                throw null;
        }
    }
}
