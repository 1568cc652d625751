/*
 * Maps each non-null Message into a Resource holding a Triple of the two ints captured at
 * construction and the message. The same two ints go out with every value, so a later step gets
 * both alongside each result.
 */
package app.framework.common.ui.bookdetail;

import io.reactivex.functions.Function;

import kotlin.Triple;

import app.book.model.Message;

import resource.Resource;

import app.support.NullChecks;

public final class IntPairTripleMapper implements Function {
    public final int first;
    public final int second;

    public IntPairTripleMapper(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override // functions.Function
    public final Object apply(Object obj) {
        int first = this.first;
        int second = this.second;
        Message message = (Message) obj;
        NullChecks.requireNotNullParam(message, "it");
        return new Resource(new Triple(Integer.valueOf(first), Integer.valueOf(second), message));
    }
}
