/*
 * Drives sending a comment from the float fragment. Kind 0 receives the trimmed input text,
 * disables the post button and submits the text through the comment view model, along with the
 * fragment's type, book, chapter and paragraph. Any other kind receives the submission Resource.
 * On success it re-enables the button, clears the input and refreshes the list; on error it passes
 * a mapped message to f_2.w. Only the success branch turns the button back on.
 */
package app.framework.common.ui.reader.dialog.comment;

import android.content.Context;
import android.text.Editable;

import app.framework.common.ui.bookdetail.CommentViewModel;

import app.startup.ErrorMessageHelper;

import app.support.NullChecks;

import app.ui.binding.CommentFloatBinding;

import androidx.viewbinding.ViewBinding;

import resource.Resource;
import resource.ResourceState;

import kotlin.Triple;

import io.reactivex.functions.Consumer;

public final class CommentSendConsumer implements Consumer {

    private final int kind;

    private final CommentFloatFragment fragment;

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                String str = (String) obj;
                CommentFloatFragment.Companion companion = CommentFloatFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                ViewBinding viewBinding = fragment.binding;
                NullChecks.requireNonNull(viewBinding);
                ((CommentFloatBinding) viewBinding).commentPost.setEnabled(false);
                // The submit goes through the lazily created CommentViewModel, while on success
                // the list is refreshed through getViewModel().
                CommentViewModel commentViewModel = (CommentViewModel) fragment.commentReportViewModelLazy.getValue();
                int type = fragment.getType();
                int bookId = fragment.getBookId();
                int chapterId = fragment.getChapterId();
                NullChecks.requireNotNullNamed(str, "it");
                // The paragraph index ties the comment to one paragraph of the chapter, in
                // addition to the book and chapter.
                commentViewModel.submitComment(type, bookId, chapterId, str, fragment.getIndexOfParagraph());
                return;
            }
            default: {
                Resource resource = (Resource) obj;
                NullChecks.requireNotNullParam(fragment, "this$0");
                ResourceState resourceState = resource.state;
                Triple triple = (Triple) resource.data;
                if (resourceState instanceof ResourceState.SuccessState) {
                    ViewBinding viewBinding2 = fragment.binding;
                    NullChecks.requireNonNull(viewBinding2);
                    ((CommentFloatBinding) viewBinding2).commentPost.setEnabled(true);
                    ViewBinding viewBinding3 = fragment.binding;
                    NullChecks.requireNonNull(viewBinding3);
                    // The editor may return null text, so the input is cleared only when text is
                    // present.
                    Editable text = ((CommentFloatBinding) viewBinding3).commentEdit.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // Reloads the list so that it reflects the comment just posted.
                    fragment.getViewModel().refresh();
                } else if (resourceState instanceof ResourceState.ErrorState) {
                    Context requireContext = fragment.requireContext();
                    NullChecks.requireNotNullNamed(requireContext, "requireContext()");
                    ResourceState.ErrorState errorState = (ResourceState.ErrorState) resourceState;
                    // The same error-to-text mapping as elsewhere; the button stays disabled on
                    // this path.
                    String message = ErrorMessageHelper.getErrorMessage(requireContext, errorState.code, errorState.message);
                    com.bumptech.glide.f_2.w(fragment.getContext(), message);
                }
                return;
            }
        }
    }

    public CommentSendConsumer(CommentFloatFragment commentFloatFragment, int kind) {
        this.kind = kind;
        this.fragment = commentFloatFragment;
    }
}
