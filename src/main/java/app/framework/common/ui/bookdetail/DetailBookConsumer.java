/*
 * Handles RxJava results for a BookDetailFragment, with the `type` given at construction choosing
 * one of three branches. Type 0 handles a Resource whose data is a Triple: on success it calls
 * removeCommentAt on the fragment's DetailController, and on error it builds text with
 * ErrorMessageHelper. Type 1 takes a loaded Book: it sends a page-view event the first time,
 * stores the book, may seed the top-books pager, shows the content, hands the book to the
 * controller and starts a cover-image load. Other types handle a Resource holding a Message. Any
 * Throwable from a branch is rethrown unchanged through sneakyThrow.
 */
package app.framework.common.ui.bookdetail;

import android.content.Context;

import app.framework.common.widgets.DefaultStateHelper;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import app.ui.binding.BookDetailBinding;

import app.startup.ErrorMessageHelper;

import io.reactivex.functions.Consumer;

import com.bumptech.glide.RequestManager;

import group.deny.app.analytics.SensorsAnalytics;

import image.CoverTransformation;

import java.util.List;

import kotlin.Triple;

import app.book.model.Book;
import app.book.model.BookDetailTopBook;
import app.book.model.BookDetailViewPagerInfo;
import app.book.model.Image;
import app.book.model.Message;

import org.json.JSONObject;

import resource.Resource;
import resource.ResourceState;

public final class DetailBookConsumer implements Consumer {
    // selects which event this consumer handles
    public final int type;
    public final BookDetailFragment fragment;

    @Override
    public final void accept(Object o) {
        // The try exists because JSONObject.put in branch 1 declares the checked JSONException,
        // which accept cannot declare.
        try {
            switch (type) {
                case 0:
                    {
                        Resource resource = (Resource) o;
                        ResourceState state = resource.state;
                        Triple data = (Triple) resource.data;
                        if (state instanceof ResourceState.Success) {
                            // A success that carries no data removes nothing.
                            if (data != null) {
                                DetailController controller = fragment.controller;
                                // The Triple's first element is the position to remove, so a first
                                // element of 3 calls removeCommentAt(3).
                                controller.removeCommentAt(((Number) data.getFirst()).intValue());
                            }
                        } else if (state instanceof ResourceState.Error) {
                            Context context = fragment.requireContext();
                            ResourceState.Error error = (ResourceState.Error) state;
                            String message = ErrorMessageHelper.getMessage(context, error.code, error.desc);
                            com.bumptech.glide.f_2.w(fragment.getContext(), message);
                        }
                        return;
                    }
                case 1:
                    {
                        Book book = (Book) o;
                        // report the detail page view only for the first loaded book
                        if (fragment.bookDetail == null) {
                            // The delegate value is cast to String and stored under "source_page".
                            String sourcePage = (String) fragment.sourcePageDelegate.getValue();
                            String bookId = fragment.bookId;
                            String status = String.valueOf(book.getStatus());
                            JSONObject properties = new JSONObject();
                            properties.put("source_page", sourcePage);
                            properties.put("book_id", bookId);
                            properties.put("book_status", status);
                            // This branch always reports false for is_preview_page.
                            properties.put("is_preview_page", false);
                            SensorsDataAPI sensorsApi = SensorsAnalytics.sensorsDataApi;
                            // When the SensorsAnalytics instance is null, the event is skipped and
                            // loading continues.
                            if (sensorsApi != null) {
                                sensorsApi.track("view_book_details", properties);
                            }
                        }
                        // This assignment comes after the null check above, so later Book
                        // emissions are not tracked again.
                        fragment.bookDetail = book;
                        // The single-entry top-books list is built only at pager position 0 with a
                        // blank rank type, for example "" or "  ".
                        if (fragment.getViewPagerPosition() == 0) {
                            String rankType = fragment.getRankType();
                            if (kotlin.text.StringsKt.isBlank(rankType)) {
                                DetailController controller = fragment.controller;
                                String bookId = fragment.bookId;
                                Image cover = book.getCover();
                                String coverUrl;
                                // A missing cover or a null vertical URL becomes "", so
                                // BookDetailTopBook never gets a null cover URL here.
                                if (cover == null || (coverUrl = cover.getVert()) == null) {
                                    coverUrl = "";
                                }
                                int id = book.getId();
                                String totalPv = book.getTotalPv();
                                // The list holds one entry built from this book; score, label and the other lists
                                // keep their defaults.
                                List topBooks = kotlin.collections.CollectionsKt.listOf(new BookDetailTopBook(coverUrl, id, 0f, totalPv, 0));
                                // The info carries the fragment's book id, an empty second string
                                // and two new empty lists along with the one-entry list.
                                controller.setTopBooks(new BookDetailViewPagerInfo(bookId, "", new java.util.ArrayList<>(), new java.util.ArrayList<>(), topBooks));
                            }
                        }
                        DefaultStateHelper stateHelper = fragment.mStateHelper;
                        // The state helper switches to content before the controller gets the
                        // book.
                        stateHelper.showContent();
                        DetailController controller = fragment.controller;
                        controller.setBook(book);
                        RequestManager request = com.bumptech.glide.f_2.C(((BookDetailBinding) fragment.getMBinding()).bgImage);
                        Image cover = book.getCover();
                        // The image is decoded at 90 by 120 pixels and passed through
                        // CoverTransformation; a null cover loads null. submit() does not bind the
                        // load to a view, so BookCoverLoadListener is where the result arrives.
                        request.load(cover != null ? cover.getVert() : null).override(90, 120).transform(new CoverTransformation(fragment.requireActivity().getApplicationContext()))
                                .listener(new BookCoverLoadListener(fragment)).submit();
                        return;
                    }
                default:
                    {
                        Resource resource = (Resource) o;
                        ResourceState state = resource.state;
                        if (state instanceof ResourceState.Success) {
                            Context context = fragment.requireContext();
                            Message message = (Message) resource.data;
                            // On success the Message description is used, or null when the
                            // resource has no data.
                            com.bumptech.glide.f_2.w(context, message != null ? message.getDesc() : null);
                        } else if (state instanceof ResourceState.Error) {
                            Context context = fragment.requireContext();
                            ResourceState.Error error = (ResourceState.Error) state;
                            String text = ErrorMessageHelper.getMessage(context, error.code, error.desc);
                            com.bumptech.glide.f_2.w(fragment.getContext(), text);
                        }
                        return;
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw is never reached; it only lets the catch
            // block end in a throw statement.
            throw sneakyThrow(thrown);
        }
    }

    public DetailBookConsumer(BookDetailFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    // rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of generic erasure this cast is not checked at run time, so the original
        // Throwable, checked or not, goes up to the caller unchanged.
        throw (T) thrown;
    }
}
