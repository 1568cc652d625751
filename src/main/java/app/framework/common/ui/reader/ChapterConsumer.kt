/*
 * Dispatches four ReaderBookViewModel callbacks by kind. The value is cast to a key set, purchase
 * info, a Throwable or a read log, and then forwarded to the owner's subjects or fields.
 */
package app.framework.common.ui.reader

import app.book.model.ChapterPurchaseInfo
import app.book.model.ReadLog
import io.reactivex.functions.Consumer
import resource.ResourceState

class ChapterConsumer(
    val owner: ReaderBookViewModel,
    // Selects which callback of the owner this consumer handles.
    val kind: Int
) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val it = value as Set<String>
                owner.selectedKeys.onNext(it)
            }

            1 -> {
                val it = value as ChapterPurchaseInfo
                owner.purchasedChapterIds.addAll(it.chapterIds.toSet())
                // In this branch autoBuy can only turn allFree on. A false value leaves it as it
                // was, whereas BookInfoConsumer assigns autoBuy directly.
                if (it.autoBuy) {
                    owner.allFree = true
                }
                // The refresh is signalled after the ids are merged, so listeners see the updated
                // set.
                owner.mRefreshSubject.onNext(Unit)
            }

            2 -> {
                val it = value as Throwable
                owner.resetSubject.onNext(
                    ResourceState.ErrorState(
                        kotlin.jvm.internal.q_2.w(it).code,
                        kotlin.jvm.internal.q_2.w(it).desc
                    )
                )
            }

            else -> {
                val it = value as ReadLog
                owner.readerSettingSubject.onNext(it)
            }
        }
    }
}
