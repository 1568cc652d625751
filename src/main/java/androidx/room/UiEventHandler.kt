package androidx.room

import app.book.model.Download
import app.framework.common.ui.download.manage.ChapterDownloadManageFragment
import io.reactivex.functions.Consumer

/**
 * List callbacks of the download management screen; kind 11 shows the downloads the view model
 * publishes in the screen's adapter, then the list or, with none, the empty state with its
 * recommendations (SwitchCallback 9 fills them), and the edit item only while there are
 * downloads, as the history screen does with its list (SwitchCallback 16).
 */
class UiEventHandler(private val target: Any, private val kind: Int) : Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any) {
        val fragment = target as ChapterDownloadManageFragment
        fragment.selectAdapter.setNewData(t as List<Download>)
        if (fragment.selectAdapter.data.isEmpty()) {
            fragment.stateHelper.showEmptyRecommend()
        } else {
            fragment.stateHelper.showContent()
        }
        fragment.mBinding.toolbar.menu.getItem(0).isVisible = fragment.selectAdapter.data.size != 0
    }
}
