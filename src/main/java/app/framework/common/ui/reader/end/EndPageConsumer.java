/*
 * Drives the end-page fragment. Kind 0 receives the loaded Book: it sets the toolbar title,
 * switches the state helper to content, hands the book to the controller, then asks the score view
 * model for details of the fragment's book id. Any other kind receives a Resource of Score. If
 * that Score says the user has not scored the book, it opens a RateDialog for the same book id.
 */
package app.framework.common.ui.reader.end;

import android.os.Bundle;

import app.framework.common.ui.bookdetail.BookDetailAuthViewModel;
import app.framework.common.ui.reader.dialog.end.RateDialog;
import app.framework.common.widgets.DefaultStateHelper;

import androidx.viewbinding.ViewBinding;

import app.ui.binding.BookEndBinding;

import io.reactivex.functions.Consumer;

import app.book.model.Book;
import app.book.model.Score;

import resource.Resource;
import resource.ResourceState;

import app.support.NullChecks;

public final class EndPageConsumer implements Consumer {
    public final EndFragment fragment;
    public final int kind;

    public EndPageConsumer(EndFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        if (i != 0) {
            EndFragment endFragment = this.fragment;
            Resource resource = (Resource) obj;
            EndFragment.Companion companion = EndFragment.Companion;
            NullChecks.requireNotNullParam(endFragment, "this$0");
            // Only an exact SuccessState is acted on; errors and loading are ignored, and a
            // success is expected to carry data.
            if (NullChecks.equalsNullSafe(resource.state, ResourceState.SuccessState.INSTANCE)) {
                Object data = resource.data;
                NullChecks.requireNonNull(data);
                if (!((Score) data).isScore()) {
                    int bookId = endFragment.getBookId();
                    RateDialog rateDialog = new RateDialog();
                    Bundle bundle = new Bundle();
                    // The book id travels in the dialog's arguments under "book_id".
                    bundle.putInt("book_id", bookId);
                    rateDialog.setArguments(bundle);
                    rateDialog.show(endFragment.getParentFragmentManager(), null);
                }
            }
        } else {
            EndFragment endFragment2 = this.fragment;
            Book book = (Book) obj;
            EndFragment.Companion companion2 = EndFragment.Companion;
            NullChecks.requireNotNullParam(endFragment2, "this$0");
            ViewBinding binding = endFragment2.binding;
            NullChecks.requireNonNull(binding);
            ((BookEndBinding) binding).toolbar.setTitle(book.getName());
            DefaultStateHelper defaultStateHelper = endFragment2.stateHelper;
            // stateHelper must be set up before the first book arrives; otherwise an
            // uninitialized-property error is thrown before the book is applied.
            if (defaultStateHelper == null) {
                NullChecks.throwUninitialized("mStateHelper");
                throw null;
            } else {
                defaultStateHelper.showContent();
                // The controller receives the book before the detail request is made.
                endFragment2.getController().setBook(book);
                ((BookDetailAuthViewModel) endFragment2.getScoreViewModel()).fetchDetail(endFragment2.getBookId());
            }
        }
    }
}
