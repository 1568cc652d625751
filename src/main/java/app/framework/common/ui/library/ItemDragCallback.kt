/*
 * Lets the user reorder library grid items by dragging in any direction, moving the adapter's data
 * live and reporting the net move once the item is dropped. When a drag starts, onSelectedChanged
 * lifts the view and records the drag state. The first onMove after that takes the start position,
 * and every onMove swaps data. The return to idle settles the view and calls
 * listener.onItemChanged with the first and last positions.
 */
package app.framework.common.ui.library

import android.animation.ObjectAnimator
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.book.model.ExtendBookShelf
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.Collections

class ItemDragCallback(
    private val adapter: BaseQuickAdapter<*, BaseViewHolder>,
    private val listener: LibraryListener
) :
    ItemTouchHelper.Callback() {


    /**
     * Where the current drag started, taken from the first onMove after a drag begins; reset to 0
     * on drop.
     */
    private var fromPosition: Int = 0
    /**
     * Latest target of the current drag, compared with fromPosition on drop; a drag that never
     * moved leaves both at 0 and reports nothing.
     */
    private var toPosition: Int = 0
    private var dragState = 0
    var folderName = ""
    private var selectedView: View? = null

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val dragFlags =
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT

        // Swipe flags are 0, so items can only be dragged and onSwiped is never reached.
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val _fromPosition = viewHolder.adapterPosition
        val _toPosition = target.adapterPosition
        if (adapter is LibrarySelectAdapter) {
            // Moves the item one step at a time so the others shift along: from 1 to 3 swaps (1,2)
            // then (2,3), leaving the item at 3 and the former 2 and 3 at 1 and 2.
            if (_fromPosition < _toPosition) {
                for (i in _fromPosition until _toPosition) {
                    Collections.swap(adapter.data, i, i + 1)
                }
            } else {
                for (i in _fromPosition downTo _toPosition + 1) {
                    Collections.swap(adapter.data, i, i - 1)
                }
            }
            adapter.notifyItemMoved(_fromPosition, _toPosition)
        } else if (adapter is LibraryFolderBookAdapter) {
            if (_fromPosition < _toPosition) {
                for (i in _fromPosition until _toPosition) {
                    Collections.swap(adapter.data, i, i + 1)
                }
            } else {
                for (i in _fromPosition downTo _toPosition + 1) {
                    Collections.swap(adapter.data, i, i - 1)
                }
            }
            adapter.notifyItemMoved(_fromPosition, _toPosition)
        }


        // Only the first onMove after a drag starts records the start position, and clearing
        // dragState stops later steps from overwriting it. A drag 2→3→4→5 therefore reports 2 to
        // 5.
        if (dragState == ItemTouchHelper.ACTION_STATE_DRAG) {
            fromPosition = _fromPosition
            dragState = 0
        }
        toPosition = _toPosition
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

    }

    override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, dragState: Int) {
        super.onSelectedChanged(holder, dragState)
        this.dragState = dragState
        if (dragState == ItemTouchHelper.ACTION_STATE_DRAG && holder != null) {
            val view = holder.itemView
            selectedView = view
            // Lifts the picked item: it scales to 105% and shifts 10 px down over 200 ms.
            val animatorX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 1.05f)
            animatorX.duration = 200
            animatorX.start()
            val animatorY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 1.05f)
            animatorY.duration = 200
            animatorY.start()
            val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0.0f, 10f)
            animator.duration = 200
            animator.start()
            listener.onDataChanged()
        } else if (dragState == ItemTouchHelper.ACTION_STATE_IDLE && selectedView != null) {
            val view = selectedView
            // The start and end values match, so these animators hold the view at normal scale and
            // zero offset instead of easing back from the lifted state.
            val animatorX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 1.0f)
            animatorX.duration = 200
            animatorX.start()
            val animatorY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 1.0f)
            animatorY.duration = 200
            animatorY.start()
            val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0.0f, 0.0f)
            animator.duration = 200
            animator.start()
            listener.onDataChanged()
            if (fromPosition != toPosition) {
                listener.onItemChanged(fromPosition, toPosition, folderName)
            }
            fromPosition = 0
            toPosition = 0

            this.dragState = 0
        }
    }

}
