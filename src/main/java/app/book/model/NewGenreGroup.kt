/*
 * Pairs a title with its list of NewGenreItem entries.
 */
package app.book.model

data class NewGenreGroup(val item: List<NewGenreItem>, val title: String)
