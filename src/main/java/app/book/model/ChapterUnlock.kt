/*
 * Immutable result value around a ChapterDetail; hint and balance may be null, but content may
 * not.
 */
package app.book.model

import com.elritix.data.network.model.BalanceModel

data class ChapterUnlock(
    val success: Boolean,
    val code: Int,
    val desc: String,
    val content: ChapterDetail,
    val hint: ChapterUnlockHint?,
    val actualUnlock: Boolean,
    val unlockPrice: Int,
    val balance: BalanceModel?
)
