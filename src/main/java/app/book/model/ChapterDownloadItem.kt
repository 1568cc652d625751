/*
 * Chapter entry offered for download, carrying the original price, real price and discount
 * details.
 */
package app.book.model

data class ChapterDownloadItem(
    val chapterNum: Int,
    val chapterTitle: String,
    val chapterCodeDesc: String,
    val count: Int,
    @JvmField
    val discount: Float,
    val discountRelief: String,
    val ifDiscountPrice: Int,
    val originPrice: Int,
    val realPrice: Int,
    val discountReliefZH: String,
    val chapterId: Int
){
    /**
     * Declared in the body, so it stays mutable and is left out of equals, hashCode, copy and
     * toString.
     */
    var selected = false
}
