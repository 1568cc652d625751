/*
 * Handles two kinds of stream values for the book detail fragment, chosen by the kind given at
 * construction. Kind 0 takes a Resource holding a ComplaintChapter and passes either its
 * description or an error message, with the fragment's context, to the same call. Any other kind
 * takes a Pagination of comments, replaces the fragment's comment list with its data, and hands
 * the list and the total count to the fragment's controller. Both paths read and write the shared
 * fragment directly.
 */
package app.framework.common.ui.bookdetail;

import android.content.Context;

import io.reactivex.functions.Consumer;

import app.book.model.ComplaintChapter;
import app.book.model.Pagination;

import resource.Resource;
import resource.ResourceState;

import app.startup.ErrorMessageHelper;

import app.support.NullChecks;

public final class BookDetailConsumer implements Consumer {
    public final int kind;
    public final BookDetailFragment fragment;

    public BookDetailConsumer(BookDetailFragment bookDetailFragment, int kind) {
        this.kind = kind;
        this.fragment = bookDetailFragment;
    }

    @Override // functions.Consumer
    public final void accept(Object obj) {
        // Any kind other than 0 takes the pagination path, so the kind must match the type the
        // stream emits or the cast throws ClassCastException.
        switch(this.kind) {
            case 0:
                final BookDetailFragment bookDetailFragment = this.fragment;
                Resource resource = (Resource) obj;
                BookDetailFragment.Companion companion = BookDetailFragment.companion;
                NullChecks.requireNotNullParam(bookDetailFragment, "this$0");
                ResourceState resourceState = resource.state;
                // Stays null when the success payload is missing, and the null description is
                // still passed on.
                String str = null;
                if(resourceState instanceof ResourceState.SuccessState) {
                    Context context = bookDetailFragment.requireContext();
                    ComplaintChapter complaintChapter = (ComplaintChapter) resource.data;
                    if(complaintChapter != null) {
                        str = complaintChapter.getDesc();
                    }
                    com.bumptech.glide.f_2.w(context, str);
                }
                else if(resourceState instanceof ResourceState.ErrorState) {
                    Context errorContext = bookDetailFragment.requireContext();
                    NullChecks.requireNotNullNamed(errorContext, "requireContext()");
                    ResourceState.ErrorState errorState = (ResourceState.ErrorState) resourceState;
                    int code = errorState.code;
                    String desc = errorState.desc;
                    final String message = ErrorMessageHelper.getErrorMessage(errorContext, code, desc);
                    com.bumptech.glide.f_2.w(bookDetailFragment.getContext(), message);
                }
                return;
            default:
                BookDetailFragment bookDetailFragment2 = this.fragment;
                Pagination pagination = (Pagination) obj;
                BookDetailFragment.Companion companion2 = BookDetailFragment.companion;
                // Clearing before adding makes each page replace the list instead of appending to
                // it; an empty page leaves the list empty.
                bookDetailFragment2.getComments().clear();
                bookDetailFragment2.getComments().addAll(pagination.getData());
                DetailController detailController = bookDetailFragment2.controller;
                // The controller must be set before a page arrives; otherwise this path ends by
                // throwing.
                if(detailController != null) {
                    detailController.setComments(bookDetailFragment2.getComments(), pagination.getTotal());
                    return;
                } else {
                    NullChecks.throwUninitialized("controller");
                    throw null;
                }
        }
    }
}
