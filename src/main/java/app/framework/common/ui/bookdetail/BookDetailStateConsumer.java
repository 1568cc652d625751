/*
 * Reacts to four kinds of events on the book detail fragment, chosen by kind. Kind 0 handles a
 * library button tap: it either runs a refresh task or adds the book to the library and logs
 * analytics. Kind 1 expands one comment at a position, and kind 2 fetches score details after a
 * successful Resource. Any other kind sets the button icon from a Boolean and stores it in
 * hasLoaded, which kind 0 reads to pick its branch. Background work from kind 0 runs on the io
 * scheduler, and its subscriptions join the view model's compositeDisposable.
 */
package app.framework.common.ui.bookdetail;

import com.facebook.appevents.AppEventsLogger;
import com.storyteller.app.R;

import app.ui.binding.BookDetailBinding;

import comment.Comment;

import io.reactivex.functions.Consumer;

import group.deny.app.analytics.AnalyticsTracker;
import group.deny.app.analytics.SensorsAnalytics;
import group.deny.platform_api.PlatformAnalytics;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;

import app.book.model.Book;

import resource.Resource;
import resource.ResourceState;

import io.reactivex.schedulers.Schedulers;

import app.support.NullChecks;

import androidx.viewbinding.ViewBinding;

import work.WorkManagerHolder;

public final class BookDetailStateConsumer implements Consumer {
    public final int kind;
    public final BookDetailFragment fragment;

    public BookDetailStateConsumer(BookDetailFragment bookDetailFragment, int kind) {
        this.kind = kind;
        this.fragment = bookDetailFragment;
    }

    @Override // functions.Consumer
    public final void accept(Object obj) {
        // Only kind 0 uses this. It stays null when bookDetail is not loaded, and String.valueOf
        // then turns it into the text null.
        Integer status = null;
        switch(this.kind) {
            case 0:
                final BookDetailFragment bookDetailFragment = this.fragment;
                Unit unit = (Unit) obj;
                BookDetailFragment.Companion companion = BookDetailFragment.companion;
                NullChecks.requireNotNullParam(bookDetailFragment, "this$0");
                // True when the last Boolean from the default kind was true; in that case the tap
                // runs DetailRefreshTask instead of adding the book.
                if(bookDetailFragment.hasLoaded) {
                    BookDetailViewModel bookDetailViewModel = bookDetailFragment.getBookDetailViewModel();
                    Objects.requireNonNull(bookDetailViewModel);
                    // Wrapping the task in a Completable subscribed on io keeps it off the calling
                    // thread, and DataActionRunnable runs only after the task completes.
                    Disposable refreshDisposable =
                            new io.reactivex.internal.operators.completable.CompletableFromAction(new DetailRefreshTask(bookDetailViewModel)).
                            subscribeOn(Schedulers.io()).doOnComplete(new DataActionRunnable(bookDetailViewModel, 0)).subscribe();
                    // Adding the subscription to compositeDisposable lets the view model dispose
                    // of it together with its other work.
                    bookDetailViewModel.compositeDisposable.add(refreshDisposable);
                    return;
                } else {
                    BookDetailViewModel bookDetailViewModel2 = bookDetailFragment.getBookDetailViewModel();
                    // Failures go to BookDetailDispatcher kind 0 and completion goes to
                    // UiActionRunnable kind 0, both on the view model.
                    Disposable addDisposable = bookDetailViewModel2.localDataSource.addToLibrary(bookDetailViewModel2.bookId).
                            subscribeOn(Schedulers.io()).doOnError(new BookDetailDispatcher(bookDetailViewModel2, 0)).doOnComplete(new UiActionRunnable(bookDetailViewModel2, 0)).subscribe();
                    bookDetailViewModel2.compositeDisposable.add(addDisposable);
                    String str = bookDetailFragment.bookId;
                    // The analytics calls run right after subscribing, not after addToLibrary
                    // completes, so they fire even if the add fails later.
                    AnalyticsTracker.addToWishlist(str);
                    AppEventsLogger appEventsLogger = AnalyticsTracker.mFbLogger;
                    // Both loggers must be initialized. If the Facebook logger is null nothing is
                    // logged; if only mAnalytics is null, the wishlist event is logged before the
                    // path throws.
                    if(appEventsLogger != null) {
                        appEventsLogger.logEvent("fb_mobile_add_to_wishlist", WorkManagerHolder.bundleOf(new Pair("position", "detail")));
                        PlatformAnalytics platformAnalytics = AnalyticsTracker.mAnalytics;
                        if(platformAnalytics != null) {
                            platformAnalytics.logAddToWishlist();
                            String bookId = bookDetailFragment.bookId;
                            Book book = bookDetailFragment.bookDetail;
                            if(book != null) {
                                status = Integer.valueOf(book.getStatus());
                            }
                            // The status is sent as text, so 2 becomes "2"; the remaining
                            // arguments are fixed.
                            SensorsAnalytics.INSTANCE.trackAddToLibrary(bookId, String.valueOf(status), true, "1");
                            return;
                        }
                        else {
                            NullChecks.throwUninitialized("mAnalytics");
                            throw null;
                        }
                    }
                    else {
                        NullChecks.throwUninitialized("mFbLogger");
                        throw null;
                    }
                }
            case 1:
                BookDetailFragment bookDetailFragment2 = this.fragment;
                Pair pair = (Pair) obj;
                BookDetailFragment.Companion companion2 = BookDetailFragment.companion;
                NullChecks.requireNotNullParam(bookDetailFragment2, "this$0");
                // The pair carries the list index first and the comment second. The index must lie
                // within the comment list, or set throws IndexOutOfBoundsException.
                int position = ((Number) pair.component1()).intValue();
                Comment comment = (Comment) pair.component2();
                List<Comment> comments = bookDetailFragment2.getComments();
                // The value returned by Comment.copyOf, with expanded set, takes that slot in the
                // list.
                Comment commentCopy = Comment.copyOf(comment);
                commentCopy.expanded = true;
                comments.set(position, commentCopy);
                DetailController detailController = bookDetailFragment2.controller;
                if(detailController != null) {
                    List<Comment> comments2 = bookDetailFragment2.getComments();
                    // The count passed here is the list size, whereas the pagination consumer
                    // passes the server total.
                    detailController.setComments(comments2, bookDetailFragment2.getComments().size());
                    return;
                } else {
                    NullChecks.throwUninitialized("controller");
                    throw null;
                }
            case 2:
                BookDetailFragment bookDetailFragment3 = this.fragment;
                Resource resource = (Resource) obj;
                BookDetailFragment.Companion companion3 = BookDetailFragment.companion;
                NullChecks.requireNotNullParam(bookDetailFragment3, "this$0");
                // Only the SuccessState singleton triggers a fetch; loading and error states are
                // ignored.
                if(NullChecks.equalsNullSafe(resource.state, ResourceState.SuccessState.INSTANCE)) {
                    BookDetailAuthViewModel scoreViewModel = bookDetailFragment3.getScoreViewModel();
                    // A bookId that is not a valid integer, such as "abc", becomes 0 instead of
                    // failing, while "123" gives 123.
                    Integer bookIdNumber = kotlin.text.StringsKt.toIntOrNull(bookDetailFragment3.bookId);
                    scoreViewModel.fetchDetail(bookIdNumber != null ? bookIdNumber.intValue() : 0);
                    return;
                }
                return;
            default:
                BookDetailFragment bookDetailFragment4 = this.fragment;
                Boolean bool = (Boolean) obj;
                BookDetailFragment.Companion companion4 = BookDetailFragment.companion;
                // The icon and hasLoaded are set together, which keeps the kind 0 branch choice in
                // step with what the button shows.
                if(bool.booleanValue()) {
                    ViewBinding viewBinding = bookDetailFragment4.binding;
                    // The binding exists only while the view does, so a value arriving after the
                    // view is gone fails this check.
                    NullChecks.requireNonNull(viewBinding);
                    ((BookDetailBinding) viewBinding).addButton.setImageResource(R.drawable.ic_book_detail_in_library);
                    bookDetailFragment4.hasLoaded = true;
                    return;
                } else {
                    ViewBinding viewBinding2 = bookDetailFragment4.binding;
                    NullChecks.requireNonNull(viewBinding2);
                    ((BookDetailBinding) viewBinding2).addButton.setImageResource(R.drawable.ic_book_detail_add_to_library);
                    bookDetailFragment4.hasLoaded = false;
                    return;
                }
        }
    }
}
