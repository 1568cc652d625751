/*
 * Captures the fragment, comment id, row position and user id, and on invoke asks the report view
 * model to block that user; the outcome arrives later through blockSubject, not as a return value.
 */
package app.framework.common.ui.bookdetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** BookDetailFragment's block confirm on another's comment: blocks its author. */
final class DetailBlockUserAction implements Function0<Unit> {
    final BookDetailFragment fragment;
    final int commentId;
    final int position;
    final String blockUserId;

    DetailBlockUserAction(BookDetailFragment fragment, int commentId, int position, String blockUserId) {
        this.fragment = fragment;
        this.commentId = commentId;
        this.position = position;
        this.blockUserId = blockUserId;
    }

    @Override
    public Unit invoke() {
        // The row position fills blockUser's first parameter and commentId its second, so the
        // Triple pushed to blockSubject starts with the position and then the comment id.
        fragment.getReportViewModel().blockUser(position, commentId, blockUserId);
        return Unit.INSTANCE;
    }
}
