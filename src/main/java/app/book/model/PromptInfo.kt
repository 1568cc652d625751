/*
 * Holds a prompt's type, time and text; equality is by identity.
 */
package app.book.model

class PromptInfo(
    val promptType: Int,
    val promptTime: Long,
    val prompt: String
)
