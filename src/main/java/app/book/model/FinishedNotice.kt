/*
 * Holds an expiry time, a message, a finished flag and a list of finished ids; as a plain class it
 * compares by reference and has no copy.
 */
package app.book.model

class FinishedNotice(
    val expireTime: Long,
    val message: String,
    val isFinished: Boolean,
    val finishIds: List<Int>,
)
