/*
 * Pairs a code and description with an optional message; @JvmOverloads lets Java callers omit
 * message and get its default.
 */
package app.book.model

data class Message @JvmOverloads constructor(
    val code: Int,
    val desc: String,
    val message: String = ""
)
