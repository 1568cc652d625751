package app.framework.common.ui.reader.dialog.comment

import app.book.model.Message
import io.reactivex.functions.Function
import resource.Resource

/**
 * The server's reply to a comment deletion as the result the comment lists read: the adapter
 * position and the comment id the request was made for, with the reply (position first, so the
 * list removes that row).
 */
class LikeResultMapper(private val position: Int, private val commentId: Int) : Function<Message, Any?> {
    override fun apply(message: Message): Any? = Resource(Triple(position, commentId, message))
}
