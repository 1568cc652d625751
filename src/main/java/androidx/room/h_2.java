package androidx.room;

import app.framework.common.ui.search.result.SearchResultViewModel;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.Pair;

/**
 * A success step that needs two captured values besides the result; the kind picks the branch.
 * Kind 1 (SearchResultConsumer): the books found for a keyword go out as (keyword, books) on the
 * result view model's booksSubject; a failed search, which arrives as an error value, sends
 * nothing.
 */
public final class h_2 implements Consumer {

    public final Object first;
    public final Object second;
    public final int kind;

    public h_2(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 1: {
                String keyword = (String) first;
                SearchResultViewModel viewModel = (SearchResultViewModel) second;
                if (value instanceof List) {
                    viewModel.getBooksSubject().onNext(new Pair<>(keyword, (List) value));
                }
                return;
            }
            default:
                return;
        }
    }
}
