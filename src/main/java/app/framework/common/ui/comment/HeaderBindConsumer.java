/*
 * Handles two comment-page events, chosen by mode. Mode 0 ignores the emitted value and redraws
 * the book header from getRefreshSignal(): the title, the vertical cover image loaded through
 * Glide with the default and placeholder cover drawables, and the score area. SortResultConsumer's
 * mode 0 passes loaded books to setRefreshSignal. Any other mode asks for login and then runs
 * AddCommentAction for the fragment.
 */
package app.framework.common.ui.comment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.c0_2;

import app.framework.common.BaseFragment;

import app.ui.binding.BookCommentBinding;

import com.storyteller.app.R;

import io.reactivex.functions.Consumer;

import com.bumptech.glide.RequestManager;

import image.GlideRequestOptions;

import java.util.Arrays;

import app.book.model.Book;
import app.book.model.Image;

import app.support.NullChecks;

public final class HeaderBindConsumer
implements Consumer {
    // 0: binds the book header, otherwise: opens the add-comment flow
    public final int mode;
    public final CommentFragment fragment;

    @Override
    public final void accept(Object object) {
        switch (this.mode) {
            case 0: {
                CommentFragment commentFragment = this.fragment;
                CommentFragment.Companion companion = CommentFragment.Companion;
                NullChecks.requireNotNullParam(commentFragment, "this$0");
                Object binding = commentFragment.getBinding();
                NullChecks.requireNonNull(binding);
                TextView bookTitle = ((BookCommentBinding)binding).bookTitle;
                Book book = commentFragment.getRefreshSignal();
                // When no book is stored, the title text is set to null.
                bookTitle.setText(book == null ? null : book.getName());
                Object coverBinding = commentFragment.getBinding();
                NullChecks.requireNonNull(coverBinding);
                RequestManager requests = com.bumptech.glide.f_2.C(((BookCommentBinding)coverBinding).bookImage);
                Book coverBook = commentFragment.getRefreshSignal();
                String coverUrl;
                Image cover;
                // If any link in the chain is missing (the book, its cover or the vertical URL),
                // the URL becomes an empty string instead of null.
                if (coverBook == null || (cover = coverBook.getCover()) == null || (coverUrl = cover.getVert()) == null) {
                    coverUrl = "";
                }
                // The request built from the URL and the two cover drawables receives the shared
                // default options before it is loaded into the cover view.
                com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = c0_2.g(requests, coverUrl, R.drawable.default_cover, R.drawable.place_holder_cover)
                        .apply(GlideRequestOptions.defaultOptions());
                Object imageBinding = commentFragment.getBinding();
                NullChecks.requireNonNull(imageBinding);
                request.into(((BookCommentBinding)imageBinding).bookImage);
                Book scoreBook = commentFragment.getRefreshSignal();
                Float score;
                if (scoreBook == null) {
                    score = null;
                } else {
                    score = scoreBook.getScore();
                }
                // Only an exact 0.0 score counts as unscored: the label shows the no-score text
                // and the number view is hidden. A null score, including the case with no book,
                // takes the else branch.
                if (score != null && score.floatValue() == 0.0f) {
                    Object labelBinding = commentFragment.getBinding();
                    NullChecks.requireNonNull(labelBinding);
                    ((BookCommentBinding)labelBinding).score.setText(commentFragment.getResources().getString(R.string.detail_no_score));
                    Object scoreBinding = commentFragment.getBinding();
                    NullChecks.requireNonNull(scoreBinding);
                    View tvScore = ((BookCommentBinding)scoreBinding).tvScore;
                    NullChecks.requireNotNullNamed(tvScore, "mBinding.tvScore");
                    tvScore.setVisibility(View.GONE);
                } else {
                    Object scoreBinding = commentFragment.getBinding();
                    NullChecks.requireNonNull(scoreBinding);
                    View tvScore = ((BookCommentBinding)scoreBinding).tvScore;
                    NullChecks.requireNotNullNamed(tvScore, "mBinding.tvScore");
                    tvScore.setVisibility(View.VISIBLE);
                    Object textBinding = commentFragment.getBinding();
                    NullChecks.requireNonNull(textBinding);
                    TextView scoreText = ((BookCommentBinding)textBinding).tvScore;
                    Object[] args = new Object[1];
                    Book formatBook = commentFragment.getRefreshSignal();
                    Float noScore = null;
                    // With no book the argument is null, and a null argument formats as the text
                    // "null".
                    args[0] = formatBook != null ? Float.valueOf(formatBook.getScore()) : noScore;
                    // %.1f rounds to one decimal using the default locale; for example, 4.25
                    // becomes 4.3.
                    String formatted = String.format("%.1f", Arrays.copyOf(args, 1));
                    NullChecks.requireNotNullNamed(formatted, "format(format, *args)");
                    scoreText.setText(formatted);
                    Object labelBinding = commentFragment.getBinding();
                    NullChecks.requireNonNull(labelBinding);
                    ((BookCommentBinding)labelBinding).score.setText(commentFragment.getResources().getString(R.string.score));
                }
                return;
            }
            default: {
                CommentFragment commentFragment = this.fragment;
                CommentFragment.Companion companion = CommentFragment.Companion;
                NullChecks.requireNotNullParam(commentFragment, "this$0");
                // Unlike the report flow, which passes request code 666, this call passes null for
                // both the request code and the second argument.
                BaseFragment.requireLoginFrom(commentFragment, null, null, new AddCommentAction(commentFragment));
                return;
            }
        }
    }

    public HeaderBindConsumer(CommentFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
