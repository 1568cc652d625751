package resource

import app.book.model.ActAll
import app.book.model.ActAllList

/**
 * One load of the activity centre as its screen reads it: the events, whether they replace the
 * list shown ([refresh]) and whether the load failed ([error]). Every load asks for the whole list,
 * so a loaded page always replaces it.
 */
class ResourceCache(
    @JvmField val data: List<ActAll>,
    @JvmField val refresh: Boolean,
    @JvmField val error: Boolean,
    @JvmField val message: String? = null
) {
    constructor(page: ActAllList) : this(page.list, true, false)

    companion object {
        /** A failed load: no events, and [message] from the failure. */
        @JvmStatic
        fun error(message: String?, data: List<ActAll>?): ResourceCache =
            ResourceCache(data.orEmpty(), true, true, message)
    }
}
