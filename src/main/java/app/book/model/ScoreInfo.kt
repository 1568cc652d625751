/*
 * Three integer scores; only storyDevelopment can be reassigned after construction.
 */
package app.book.model

data class ScoreInfo(
    val translationQuality: Int,
    var storyDevelopment: Int,
    val storyTheme: Int
)
