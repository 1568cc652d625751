/*
 * Sends a chapter error report. The arguments become a string form map posted through
 * addChapterErrorFeedback, and ModelMapper.INSTANCE0 converts the reply before the transformer
 * runs.
 */
package com.elritix.data

import app.data.source.ReadRecordSource
import com.elritix.common.transform.ExceptionTransform
import app.network.ApiService
import app.book.model.Message
import io.reactivex.Single
import io.reactivex.SingleTransformer

internal class FeedbackRepository(
    val store: CoreStore
) : ReadRecordSource {

    override fun saveReadRecord(
        bookId: Int,
        chapterId: Int,
        feedType: Int,
        feedContent: String,
        chapterErrorContent: String?
    ): Single<Message> {
        // Numbers are sent as decimal strings, so bookId 42 goes as "42"; chapterErrorContent
        // passes through as given.
        return (store.apiService.service as ApiService).addChapterErrorFeedback(
            mapOf(
                "book_id" to bookId.toString(),
                "chapter_id" to chapterId.toString(),
                "feed_type" to feedType.toString(),
                "feed_content" to feedContent,
                "chapter_error_content" to chapterErrorContent
            ) as Map<String, String>
        )
            .map(ModelMapper.INSTANCE0)
            .compose(androidx.activity.i_2.a as SingleTransformer<Message, Message>)
    }
}
