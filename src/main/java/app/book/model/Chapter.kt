/*
 * Immutable chapter of the book given by bookId; the second constructor builds one from id, book,
 * title, vip and price alone.
 */
package app.book.model

data class Chapter(
    val id: Int,
    val bookId: Int,
    val title: String,
    val vip: Int,
    val code: Int,
    val sequence: Int,
    val wordCount: Int,
    val pubTime: Int,
    val price: Int) {

    // code, sequence, wordCount and pubTime start at 0
    constructor(id: Int, bookId: Int, title: String, vip: Int, price: Int) :
        this(id, bookId, title, vip, 0, 0, 0, 0, price)
}
