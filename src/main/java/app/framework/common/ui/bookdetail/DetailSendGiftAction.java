/*
 * On invoke, parses the fragment's book id and shows the gift-and-vote dialog in the fragment's
 * child fragment manager.
 */
package app.framework.common.ui.bookdetail;

import app.framework.common.ui.gift.GiftsPackVoteFragmentDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** BookDetailFragment's send-gift button after login: the gift and vote dialog for the book. */
final class DetailSendGiftAction implements Function0<Unit> {
    final BookDetailFragment fragment;

    DetailSendGiftAction(BookDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        // toIntOrNull returns null for an id that is not a number, such as "abc". The dialog then
        // receives 0 instead of the call throwing.
        Integer bookId = kotlin.text.StringsKt.toIntOrNull(fragment.bookId);
        GiftsPackVoteFragmentDialog.Launcher.newInstance(bookId == null ? 0 : bookId, "details", false, 0)
                .show(fragment.getChildFragmentManager(), null);
        return Unit.INSTANCE;
    }
}
