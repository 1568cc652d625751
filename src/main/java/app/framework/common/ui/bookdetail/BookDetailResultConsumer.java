/*
 * Consumes values from an RxJava stream for the book detail screen, with the action code fixed at
 * construction choosing how each value is read. Code 0 expects a Resource whose data is a Triple.
 * On success it reloads the detail and passes the third element's description to f_2.w; on error
 * it turns the code and description into text through ErrorMessageHelper. Any other code expects a
 * NewBook and hands it to the fragment's DetailController.
 */
package app.framework.common.ui.bookdetail;

import android.content.Context;

import resource.Resource;
import resource.ResourceState;
import app.book.model.Message;
import app.book.model.NewBook;
import app.startup.ErrorMessageHelper;
import app.support.NullChecks;

import kotlin.Triple;

public final class BookDetailResultConsumer implements io.reactivex.functions.Consumer {
    public final int action;
    public final BookDetailFragment fragment;

    public BookDetailResultConsumer(BookDetailFragment bookDetailFragment, int action) {
        this.action = action;
        this.fragment = bookDetailFragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0:
                {
                    BookDetailFragment bookDetailFragment = this.fragment;
                    Resource resource = (Resource) obj;
                    ResourceState state = resource.state;
                    Triple triple = (Triple) resource.data;
                    // A success with null data, or a state that is neither Success nor Error, does
                    // nothing.
                    if (state instanceof ResourceState.Success) {
                        if (triple != null) {
                            // The reload starts before the message is shown and uses the
                            // fragment's current bookId.
                            bookDetailFragment.getBookDetailViewModel().loadBookDetail(bookDetailFragment.bookId);
                            com.bumptech.glide.f_2.w(bookDetailFragment.requireContext(), ((Message) triple.getThird()).getDesc());
                        }
                    } else if (state instanceof ResourceState.Error) {
                        Context context = bookDetailFragment.requireContext();
                        NullChecks.requireNotNullNamed(context, "requireContext()");
                        ResourceState.Error error = (ResourceState.Error) state;
                        String message = ErrorMessageHelper.getErrorMessage(context, error.code, error.desc);
                        com.bumptech.glide.f_2.w(bookDetailFragment.getContext(), message);
                    }
                    return;
                }
            default:
                {
                    BookDetailFragment bookDetailFragment = this.fragment;
                    NewBook book = (NewBook) obj;
                    // The controller must already be set when a NewBook arrives; otherwise
                    // throwUninitialized ends the call before the book is used.
                    DetailController controller = bookDetailFragment.controller;
                    if (controller == null) {
                        NullChecks.throwUninitialized("controller");
                        throw null;
                    }
                    NullChecks.requireNotNullNamed(book, "it");
                    controller.setBookExtension(book);
                    return;
                }
        }
    }
}
