/*
 * Wraps a single string named vert, which is empty by default.
 */
package app.book.entity

data class ImageEntity(
    @JvmField var vert: String = ""
)
