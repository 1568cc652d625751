/*
 * Row kinds for a feedback list, each tagged with a fixed type code of 1, 2 or 3.
 */
package app.feedback

import app.book.model.AdminReply
import app.book.model.Feed

sealed class FeedbackItem(val type: Int) {
    data class Header(val feedback: Feed) : FeedbackItem(1)
    data class Reply(val reply: AdminReply) : FeedbackItem(2)
    data class UserReply(val userReply: Feed) : FeedbackItem(3)
}
