/*
 * A job run later for LibraryFragment. Type 0 shows the long-click guide if the fragment is still
 * attached. Any other type shows a drag-guide highlight over the first shelf item's cover, but
 * only if the fragment is visible and attached. Before showing the highlight, it sets
 * dragGuideFirstIn and records in settings that the guide was shown. Dismissing the highlight
 * calls dragGuideDone.
 */
package app.framework.common.ui.library

import android.view.View
import com.storyteller.app.R
import group.deny.highlight.HighlightImpl

class LibraryFragmentRunnable(
    val fragment: LibraryFragment,
    val type: Int,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                if (!fragment.isDetached) {
                    fragment.showLongClickGuide()
                }
            }
            else -> {
                if (fragment.isVisible && !fragment.isDetached) {
                    val firstView = fragment.selectAdapter.getViewByPosition(0, R.id.library_book_root)
                    //第一本书，但如果有文件夹，第一本就是文件夹
                    var s = fragment.selectAdapter.getViewByPosition(
                        0,
                        R.id.item_shelf_cover_wrap
                    )
                    // If position 0 has no book cover, or its book root is not visible, the first
                    // item is taken to be a folder and its folder cover is used instead.
                    if (s == null || (firstView != null && firstView.visibility != View.VISIBLE)) {
                        //如果有文件夹，第一本就是文件夹
                        s = fragment.selectAdapter.getViewByPosition(
                            0,
                            R.id.item_shelf_cover_wrap_folder
                        )
                    }
                    // If neither cover view exists, nothing is shown and the guide is not marked
                    // as shown.
                    if (s != null) {
                        fragment.dragGuideFirstIn = true
                        // The shown flag is stored before the highlight appears, not when it is
                        // dismissed.
                        fragment.viewModel.settingsRepository.setLibraryDragGuideShown()
                        val highlight = HighlightImpl(fragment.requireActivity())
                        val bookShelfDragStep = { s!!.dragGuideStep() }
                        // The step is added only while the highlight is not released, but show is
                        // called either way.
                        if (!highlight.released) {
                            highlight.parameters.add(listOf(bookShelfDragStep.invoke()))
                        }
                        highlight.onDismissCallback = { fragment.dragGuideDone() }
                        highlight.show()
                    }
                }
            }
        }
    }
}
