/*
 * Describes which book, chapter and paragraph a comment list request targets. Its hand-written
 * equals and hashCode cover the four constructor values plus listType. Since listType is the same
 * for every instance, two instances are equal exactly when their four constructor values match.
 */
package app.framework.common.ui.reader.dialog.comment

data class RequestCommentModel(
    val bookId: Int,
    val type: Int,
    val chapterId: Int,
    val indexOfParagraph: Int
){
    /**
     * A body property, so the data class's copy and component functions leave it out. It is added
     * to toString, equals and hashCode by hand.
     */
    val listType = 2

    override fun toString(): String =
        "RequestCommentModel(bookId=$bookId, type=$type, listType=$listType, chapterId=$chapterId, indexOfParagraph=$indexOfParagraph)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestCommentModel) return false
        if (bookId != other.bookId) return false
        if (type != other.type) return false
        if (listType != other.listType) return false
        if (chapterId != other.chapterId) return false
        return indexOfParagraph == other.indexOfParagraph
    }

    /**
     * Example: bookId 1 with all other constructor values 0 gives 31, then 963, 29853 and 925443.
     * Large values wrap on Int overflow.
     */
    override fun hashCode(): Int =
        (((bookId * 31 + type) * 31 + listType) * 31 + chapterId) * 31 + indexOfParagraph
}
