/*
 * Process-wide map from a source key to weakly held view-pager info. get returns null once the
 * info has been collected or if it was never put. Entries are never removed.
 */
package app.framework.common.ui.bookdetail

import app.book.model.BookDetailViewPagerInfo
import java.lang.ref.WeakReference
import java.util.LinkedHashMap

object DetailCache {
    val cache = LinkedHashMap<String,WeakReference<BookDetailViewPagerInfo?>>()

    fun get(id:String): BookDetailViewPagerInfo? {
      return cache[id]?.get()

    }

    fun put(id:String, info: BookDetailViewPagerInfo?) {
        cache[id] = WeakReference(info)
    }
}
