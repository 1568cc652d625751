package app.data.source

import app.book.model.Message
import io.reactivex.Single as r_2

interface ReadRecordSource {
    /**
     * Returns r_2<Message>, so saving yields a result instead of Unit.
     */
    fun saveReadRecord(bookId: Int, duration: Int, type: Int, deviceType: String, channel: String?): r_2<Message>
}
