package db

import app.db.migration.AppDatabaseHolder
import app.db.migration.ShelfInsertBooksTask
import app.session.SessionRepository
import io.reactivex.functions.Function

/**
 * Puts the books on the user's shelf in one transaction (ShelfInsertBooksTask) and answers whether
 * the device held books of no account before (the task gives them to the user): the shelf pull
 * then sends the shelf up (CloudBookMapper 22).
 */
class ListMapper(
    private val repository: SessionRepository,
    private val userId: Int,
    private val books: List<*>,
) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        val database = (repository.first as AppDatabaseHolder).database
        val deviceBooks = database.bookShelfDao().getLocalBooks()
        database.runInTransaction(ShelfInsertBooksTask(repository, userId, books))
        return !deviceBooks.isNullOrEmpty()
    }
}
