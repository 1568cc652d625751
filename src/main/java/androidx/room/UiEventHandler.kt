package androidx.room

import app.book.model.Download
import app.framework.common.ui.download.manage.ChapterDownloadManageFragment
import io.reactivex.functions.Consumer

/**
 * List callbacks of the download management screen; kind 11 shows the downloads the view model
 * publishes in the screen's adapter.
 */
class UiEventHandler(private val target: Any, private val kind: Int) : Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any) {
        val fragment = target as ChapterDownloadManageFragment
        fragment.selectAdapter.setNewData(t as List<Download>)
    }
}
