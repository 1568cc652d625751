/*
 * Holds nine fields; isVote and voteNum are var, so changing them alters equals and hashCode.
 */
package app.book.model

data class ProofreadInfo(
    val createTime: Long,
    val id: Int,
    var isVote: Int,
    val proofreadContent: String,
    val status: Int,
    val userAvatar: String,
    val userId: Int,
    val userNick: String,
    var voteNum: Int
)
