/*
 * Maps a Message reply into a Resource wrapping Triple(position, id, message). The adapter
 * position and comment id are fixed at construction, so a later consumer can match the reply to
 * the row it concerns.
 */
package app.framework.common.ui.reader.dialog.comment;

import io.reactivex.functions.Function;

import kotlin.Triple;

import app.book.model.Message;

import resource.Resource;

import app.support.NullChecks;

public final class CommentPageMapper implements Function {
    public final int id;
    public final int position;

    public CommentPageMapper(int position, int id) {
        this.position = position;
        this.id = id;
    }

    @Override
    public final Object apply(Object obj) {
        int position = this.position;
        int id = this.id;
        Message message = (Message) obj;
        NullChecks.requireNotNullParam(message, "it");
        return new Resource(new Triple(Integer.valueOf(position), Integer.valueOf(id), message));
    }
}
