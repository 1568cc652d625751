package database

import app.db.migration.AppDatabaseHolder
import app.session.SessionRepository

/**
 * Drops the user's pending reading-history rows (history_op) once they have been sent to the
 * server; BookDataRepository.clearAllBooks runs it in one database transaction.
 */
class ClearBooksTask(private val local: SessionRepository, private val userId: Int) : Runnable {
    override fun run() {
        (local.first as AppDatabaseHolder).database.historyOpDao().deleteByUid(userId)
    }
}
