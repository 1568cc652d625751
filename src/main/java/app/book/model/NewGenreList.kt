/*
 * Wraps the NewGenreGroup list, forming a group-then-item structure together with NewGenreGroup.
 */
package app.book.model

data class NewGenreList(val list: List<NewGenreGroup>)
