/*
 * Error handler for a Single that turns a failure into the fallback book when one was given, and
 * passes the original error on otherwise.
 */
package com.elritix.data;

import app.book.entity.BookEntity;
import io.reactivex.functions.Function;
import io.reactivex.Single;
import app.support.NullChecks;

public final class ErrorFallbackFunction implements Function {
    public final int caseId;
    public final BookEntity fallback;

    @Override
    public final Object apply(Object o) {
        // Both branches behave the same, so caseId does not change the result: with a fallback the
        // error is dropped and Single.just emits the book, and with none Single.error re-raises
        // the throwable.
        switch (caseId) {
            case 0:
                {
                    BookEntity book = fallback;
                    Throwable error = (Throwable) o;
                    NullChecks.requireNotNullParam(error, "it");
                    return book != null ? Single.just(book) : Single.error(error);
                }
            default:
                {
                    BookEntity book = fallback;
                    Throwable error = (Throwable) o;
                    NullChecks.requireNotNullParam(error, "it");
                    return book != null ? Single.just(book) : Single.error(error);
                }
        }
    }

    public ErrorFallbackFunction(BookEntity fallback, int caseId) {
        this.caseId = caseId;
        this.fallback = fallback;
    }
}
