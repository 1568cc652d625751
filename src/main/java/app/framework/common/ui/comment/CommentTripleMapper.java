/*
 * Maps each emitted Message to a Resource holding a Triple of the two ints fixed at construction,
 * then the message, so downstream code gets both values with every result.
 */
package app.framework.common.ui.comment;

import io.reactivex.functions.Function;

import kotlin.Triple;

import app.book.model.Message;

import resource.Resource;

import app.support.NullChecks;

public final class CommentTripleMapper implements Function {
    public final int first;
    public final int second;

    public CommentTripleMapper(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object obj) {
        // The fields are final, so every call packs the same two ints, boxed with Integer.valueOf,
        // ahead of the message.
        int first = this.first;
        int second = this.second;
        Message message = (Message) obj;
        NullChecks.requireNotNullParam(message, "it");
        return new Resource(new Triple(Integer.valueOf(first), Integer.valueOf(second), message));
    }
}
