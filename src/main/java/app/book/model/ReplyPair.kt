/*
 * Links an AdminReply to a Feed; as a plain class, equality is identity.
 */
package app.book.model

class ReplyPair(
    val reply: AdminReply,
    val user: Feed
) {
}
