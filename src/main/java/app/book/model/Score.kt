/*
 * Holds score state: a flag, target, details and a mutable time.
 */
package app.book.model

data class Score(
    val isScore: Boolean,
    val target: Int,
    var time: Long,
    val scoreInfo: ScoreInfo
)
