/*
 * Single-field wrapper holding one image string under vert.
 */
package app.book.model

data class Image(
    val vert: String
)
