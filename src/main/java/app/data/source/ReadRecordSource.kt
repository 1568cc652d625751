package app.data.source

import app.book.model.Message
import io.reactivex.Single

interface ReadRecordSource {
    /**
     * Returns Single<Message>, so saving yields a result instead of Unit.
     */
    fun saveReadRecord(bookId: Int, duration: Int, type: Int, deviceType: String, channel: String?): Single<Message>
}
