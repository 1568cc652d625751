package task

import app.db.migration.AppDatabaseHolder
import app.session.SessionRepository

/**
 * Renames a shelf folder of one user: every shelf row filed under [oldName] is filed under
 * [newName]. BookshelfRepository.updateNote runs it in one database transaction.
 */
class NoteUpdateTask(
    private val store: SessionRepository,
    private val oldName: String,
    private val newName: String,
    private val userId: Int,
) : Runnable {
    override fun run() {
        (store.first as AppDatabaseHolder).database.bookShelfDao().renameFolder(newName, oldName, userId)
    }
}
