/*
 * Reacts to stream values on the book detail fragment, with the branch chosen by the kind passed
 * in with the fragment. Kind 0 opens the reader for the fragment's book and logs a detail-read
 * event to two analytics back ends. Kind 1 applies a comment result to the fragment's comment list
 * and pushes the list to the controller, or shows an error message. Kind 2 hands a successful user
 * score to the controller. Any other kind stores a Recommend on the fragment and passes it to the
 * controller.
 */
package app.framework.common.ui.bookdetail;

import android.content.Context;

import app.framework.common.ui.reader.ReaderActivity;
import comment.Comment;
import com.facebook.appevents.AppEventsLogger;
import app.startup.ErrorMessageHelper;
import io.reactivex.functions.Consumer;
import group.deny.app.analytics.AnalyticsTracker;
import group.deny.platform_api.PlatformAnalytics;
import kotlin.Pair;
import app.book.model.Recommend;
import app.book.model.Score;
import resource.Resource;
import resource.ResourceState;

import java.util.Objects;

public final class BookDetailFragmentConsumer implements Consumer {
    public final int kind;
    public final BookDetailFragment fragment;

    public BookDetailFragmentConsumer(BookDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                BookDetailFragment fragment = this.fragment;
                ReaderActivity.Companion companion = ReaderActivity.Companion;
                Context context = fragment.requireContext();
                // bookId is held as a string. If it does not parse as an int (for example "abc"),
                // toIntOrNull returns null and the reader is opened with book id 0.
                Integer bookId = kotlin.text.StringsKt.toIntOrNull(fragment.bookId);
                fragment.startActivity(companion.createIntent(context, bookId == null ? 0 : bookId.intValue(), 0, "details", "2"));
                AppEventsLogger fbLogger = AnalyticsTracker.mFbLogger;
                fbLogger.logEvent("detail_read", null);
                PlatformAnalytics analytics = AnalyticsTracker.mAnalytics;
                analytics.logDetailRead();
                return;
            }
            case 1: {
                BookDetailFragment fragment = this.fragment;
                Resource resource = (Resource) obj;
                ResourceState state = resource.state;
                Pair pair = (Pair) resource.data;
                // Only Success and Error are handled. Any other state leaves the comment list and
                // the screen unchanged, and a Success with null data is skipped too.
                if (state instanceof ResourceState.Success) {
                    if (pair != null) {
                        // the pair holds the comment's position and the comment itself
                        int position = ((Number) pair.getFirst()).intValue();
                        Comment comment = (Comment) pair.getSecond();
                        // The entry at the received position is replaced with the result of
                        // Comment.copyOf, not with the received object itself.
                        fragment.getComments().set(position, Comment.copyOf(comment));
                        DetailController controller = fragment.controller;
                        // The whole list is handed over again, together with its current size,
                        // rather than only the changed item.
                        controller.setComments(fragment.getComments(), fragment.getComments().size());
                    }
                } else if (state instanceof ResourceState.Error) {
                    Context context = fragment.requireContext();
                    ResourceState.Error error = (ResourceState.Error) state;
                    // The error code and description become user-facing text, using the fragment's
                    // context.
                    String message = ErrorMessageHelper.getMessage(context, error.code, error.desc);
                    com.bumptech.glide.f_2.w(fragment.getContext(), message);
                }
                return;
            }
            case 2: {
                BookDetailFragment fragment = this.fragment;
                Resource resource = (Resource) obj;
                // Here success is checked by equality with the Success singleton rather than by
                // instanceof. A null score is ignored.
                if (Objects.equals(resource.state, ResourceState.Success.INSTANCE)) {
                    Score score = (Score) resource.data;
                    if (score != null) {
                        DetailController controller = fragment.controller;
                        controller.setUserScoreInfo(score);
                    }
                }
                return;
            }
            default: {
                BookDetailFragment fragment = this.fragment;
                // The value is stored in the fragment's recommend field and also given to the
                // controller, so the fragment keeps the latest Recommend it received.
                Recommend recommend = fragment.recommend = (Recommend) obj;
                DetailController controller = fragment.controller;
                controller.setRecommend(recommend);
                return;
            }
        }
    }
}
