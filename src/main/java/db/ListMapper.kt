package db

import app.db.migration.AppDatabaseHolder
import app.db.migration.ShelfInsertBooksTask
import app.session.SessionRepository
import io.reactivex.functions.Function

/**
 * Puts the books on the user's shelf in one transaction (ShelfInsertBooksTask) and hands the list
 * on.
 */
class ListMapper(
    private val repository: SessionRepository,
    private val userId: Int,
    private val books: List<*>,
) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        (repository.first as AppDatabaseHolder).database.runInTransaction(ShelfInsertBooksTask(repository, userId, books))
        return books
    }
}
