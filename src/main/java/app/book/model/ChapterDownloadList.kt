/*
 * Groups ChapterDownloadItem entries with the wholeSubscribe and dedicatedPremium integers.
 */
package app.book.model

data class ChapterDownloadList(
    val data: List<ChapterDownloadItem>,
    val wholeSubscribe: Int,
    val dedicatedPremium : Int
)
