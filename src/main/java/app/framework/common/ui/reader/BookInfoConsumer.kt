/*
 * One Consumer class serves four ReaderBookViewModel callbacks, picked by kind, and casts the
 * incoming value to the type that branch expects. A value of another type throws
 * ClassCastException. Every branch writes to subjects or fields on the owner, and the consumer
 * keeps no state of its own.
 */
package app.framework.common.ui.reader

import com.elritix.common.exception.ResolvedErrorException
import app.book.model.Bookmark
import app.book.model.ChapterPurchaseInfo
import io.reactivex.functions.Consumer
import resource.Resource
import resource.ResourceState

class BookInfoConsumer(
    val owner: ReaderBookViewModel,
    // Selects which callback of the owner this consumer handles.
    val kind: Int
) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val it = value as Boolean
                owner.forceLoad = it
                owner.bookRepository.setBookFavorite(owner.bookId, it)
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val it = value as List<Bookmark>
                // An empty bookmark list is reported as FailedState, not as a successful Resource
                // holding an empty list.
                if (it.isEmpty()) {
                    owner.commentsSubject.onNext(Resource(ResourceState.FailedState))
                } else {
                    owner.commentsSubject.onNext(Resource(it))
                }
            }

            2 -> {
                val it = value as Throwable
                // Only the bookshelf-full code hides the view; any other error code is dropped
                // here.
                if (kotlin.jvm.internal.q_2.w(it).code == ResolvedErrorException.ERROR_BOOKSHELF_FULL) {
                    owner.visibleSubject.onNext(false)
                }
            }

            else -> {
                val it = value as ChapterPurchaseInfo
                // Ids are merged into purchasedChapterIds instead of replacing it, so earlier
                // purchases stay recorded.
                owner.purchasedChapterIds.addAll(it.chapterIds.toSet())
                owner.mRefreshSubject.onNext(Unit)
                owner.lastSyncTime = it.startTime
                owner.allFree = it.autoBuy
            }
        }
    }
}
