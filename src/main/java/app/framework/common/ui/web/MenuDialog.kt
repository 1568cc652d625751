/*
 * Shows a menu dialog at the bottom of the screen for a web page, with fixed navigation buttons
 * and a list of extra entries. Each button reports an Action through onActionSelected, and each
 * list row passes its Bundle to onItemClickListener. The caller sets both callbacks, and clicks do
 * nothing while they are null. The list items and the page title come from the activity-scoped
 * WebStateViewModel, so this dialog shares that state with the rest of the activity.
 */
package app.framework.common.ui.web

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.storyteller.app.R
import app.ui.binding.WebMenuBinding

class MenuDialog : DialogFragment() {
    var onActionSelected: ((Action) -> Unit)? = null
    var onItemClickListener: ((Bundle) -> Unit)? = null
    private val viewModel: WebStateViewModel by activityViewModels()

    lateinit var mBinding: WebMenuBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = WebMenuBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    /**
     * Done in onStart because the dialog window exists by then: it spans the full width, sits at
     * the bottom and gets a transparent window background.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding.back.setOnClickListener { onActionSelected?.invoke(Action.BACK) }
        mBinding.refresh.setOnClickListener { onActionSelected?.invoke(Action.REFRESH) }
        mBinding.forward.setOnClickListener { onActionSelected?.invoke(Action.FORWARD) }
        mBinding.report.setOnClickListener { onActionSelected?.invoke(Action.REPORT) }
        mBinding.close.setOnClickListener { onActionSelected?.invoke(Action.CLOSE) }

        mBinding.externalMenuList.adapter = externalAdapter
        mBinding.externalMenuList.layoutManager = LinearLayoutManager(requireContext())

        // The dialog itself is the lifecycle owner, so these observers receive updates only while
        // it is at least started.
        viewModel.menuItems.observe(this, MenuDialogListObserver(this))
        viewModel.pageTitle.observe(this, WebObserver(this, 0))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.BottomSheetEditStyle)
    }

    /**
     * Built lazily on first use in onViewCreated; the listener is read at click time, so one
     * assigned after creation still takes effect.
     */
    val externalAdapter: ItemAdapter by lazy {
        ItemAdapter {
            onItemClickListener?.invoke(it)
        }
    }

    class ItemAdapter(
            private val onItemClick: (Bundle) -> Unit
    ) : RecyclerView.Adapter<ItemViewHolder>() {
        /**
         * Count and binding read this list directly, so whoever changes it must also notify the
         * adapter.
         */
        @JvmField val items = ArrayList<Bundle>()
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = items[position]
            holder.item = item

            // Each row takes its icon URL from the key icon and its text from the key title; a
            // missing key yields null.
            Glide.with(holder.icon)
                    .load(item.getString("icon"))
                    .into(holder.icon)
            holder.title.text = item.getString("title")
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(
                    itemView = LayoutInflater.from(parent.context).inflate(R.layout.external_web_menu_item, parent, false),
                    onClick = onItemClick
            )
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    class ItemViewHolder(
            itemView: View,
            val onClick: (Bundle) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        val icon = itemView.findViewById<ImageView>(R.id.icon)
        val title = itemView.findViewById<TextView>(R.id.title)

        /**
         * Reassigned on every bind, so a click always hands over the Bundle of the row currently
         * shown.
         */
        lateinit var item: Bundle

        init {
            itemView.setOnClickListener {
                onClick.invoke(item)
            }
        }

        companion object {
            const val defaultType = 0
        }
    }

    companion object {
        const val flag = 0
    }
}
