/*
 * Immutable value of ten fields, mixing Int prices with vipPrice held as a String.
 */
package app.book.model

data class ChapterUnlockHint(
    val discount: Float,
    val discountText: String,
    val readTips: String,
    val isNewBook: Boolean,
    val originalPrice: Int,
    val vipPrice: String,
    val dedicatedPremium: Int,
    val realPrice: Int,
    val buyVipTips: String,
    val type: Int
)
