/*
 * A LinearLayout that keeps at most one Checkable child checked, like a radio group for any view
 * type. Children get an id and this layout as their click listener, either when added through
 * addView(View) or after inflation. A click on a Checkable child routes to setChecked. setChecked
 * checks the new view, unchecks the previous one, records the id and notifies the listener.
 * Choosing the id that is already checked calls onSameChecked instead.
 */
package elritix.io.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

class RadioGroupLayout constructor(
    context: Context?,
    attrs: AttributeSet?
) : LinearLayout(context, attrs), View.OnClickListener {
    private var listener: OnCheckedChangeListener? = null
    /**
     * View.NO_ID is -1, which setChecked compares against to skip unchecking when nothing was
     * checked.
     */
    private var checkedId = View.NO_ID


    /**
     * Only the one-argument overload is overridden, so children added through other addView
     * overloads get no id or listener here.
     */
    override fun addView(child: View) {
        super.addView(child)
        if (child.id == View.NO_ID) {
            // A generated id lets setChecked find the child through findViewById.
            child.id = generateViewId()
        }
        // Replaces any click listener the child already had.
        child.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Clicks on non-Checkable children are ignored.
        if (v is Checkable) {
            setChecked(v.id)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.id == View.NO_ID) {
                child.id = generateViewId()
            }
            child.setOnClickListener(this)
        }
    }

    /**
     * For example, with A checked, choosing B checks B, unchecks A, stores B and reports B.
     * Choosing B again only calls onSameChecked.
     */
    fun setChecked(checkId: Int) {
        if (checkId == checkedId) {
            listener?.onSameChecked()
            return
        }
        val checkView = findViewById<View>(checkId)
        // An id that resolves to nothing, or to a non-Checkable view, changes no state and
        // notifies no one.
        if (checkView is Checkable) {

            checkView.isChecked = true

            if (checkedId != -1) {
                // Assumes the previously checked view can still be found and is still Checkable.
                val uncheckView =
                    findViewById<View>(checkedId)
                (uncheckView as Checkable).isChecked = false
            }

            checkedId = checkId
            listener?.onCheckedChanged(this, checkId)
        }
    }


    interface OnCheckedChangeListener {
        fun onCheckedChanged(group: RadioGroupLayout, checkedId: Int)
        fun onSameChecked()
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }
}
