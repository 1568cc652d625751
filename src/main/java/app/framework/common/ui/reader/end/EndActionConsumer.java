/*
 * Serves the book end-page fragment with two actions chosen by kind. Kind 0 receives a Unit event,
 * reads the end-page book id and continue chapter from the fragment's controller, and starts the
 * reader on them when a book id exists. Any other kind receives a Resource: success tells the
 * controller the prize succeeded, and an ErrorState becomes a message from ErrorMessageHelper.
 */
package app.framework.common.ui.reader.end;

import android.content.Context;

import app.framework.common.ui.reader.ReaderActivity;

import app.startup.ErrorMessageHelper;

import io.reactivex.functions.Consumer;

import resource.Resource;
import resource.ResourceState;

import app.support.NullChecks;

public final class EndActionConsumer implements Consumer {
    public final EndFragment fragment;
    public final int kind;

    public EndActionConsumer(EndFragment fragment, int kind) {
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
            ResourceState resourceState = resource.state;
            // Loading and other states have no effect.
            if (resourceState instanceof ResourceState.SuccessState) {
                endFragment.getController().prizeSuccess();
            } else if (resourceState instanceof ResourceState.ErrorState) {
                Context requireContext = endFragment.requireContext();
                NullChecks.requireNotNullNamed(requireContext, "requireContext()");
                // The error is read again from resource.state, which is the same object just
                // checked.
                ResourceState.ErrorState errorState = (ResourceState.ErrorState) resource.state;
                com.bumptech.glide.f_2.w(endFragment.requireContext(), ErrorMessageHelper.getErrorMessage(requireContext, errorState.code, errorState.desc));
            }
        } else {
            EndFragment endFragment2 = this.fragment;
            kotlin.Unit unit = (kotlin.Unit) obj;
            EndFragment.Companion companion2 = EndFragment.Companion;
            NullChecks.requireNotNullParam(endFragment2, "this$0");
            Number endPageBookId = endFragment2.getController().getEndPageBookId();
            // With no end-page book, the event does nothing.
            if (endPageBookId != null) {
                int intValue = endPageBookId.intValue();
                Integer continueChapterId = endFragment2.getController().getContinueChapterId();
                // A missing continue chapter becomes 0; for example, book 12 with no chapter opens
                // the reader with (12, 0).
                int intValue2 = continueChapterId == null ? 0 : continueChapterId.intValue();
                ReaderActivity.Companion companion3 = ReaderActivity.Companion;
                Context requireContext2 = endFragment2.requireContext();
                NullChecks.requireNotNullNamed(requireContext2, "requireContext()");
                // The intent is started from the fragment's context, with the same two fixed
                // strings on every launch.
                requireContext2.startActivity(companion3.createIntent(requireContext2, intValue, intValue2, "reader_end", "1"));
            }
        }
    }
}
