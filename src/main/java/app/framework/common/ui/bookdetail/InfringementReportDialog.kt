/*
 * Shows a bottom-anchored dialog that lists report reasons, one inflated row per entry in
 * reportItems, and reports the chosen title through two callbacks. The rows are built once in
 * onViewCreated, so reportItems and the callbacks must be set before the view is created.
 * onCreateDialog gives the dialog its theme and onStart sizes its window to full width.
 */
package app.framework.common.ui.bookdetail

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.BookReportContentBinding
import app.ui.binding.ReportBinding
import com.storyteller.app.R
import app.book.model.TortBookInfo

class InfringementReportDialog() : DialogFragment() {

    private lateinit var mBinding: BookReportContentBinding
    /**
     * Null or empty leaves the list without rows.
     */
    @JvmField var reportItems: List<TortBookInfo>? = null
    @JvmField var onReasonSelected: ((String) -> Unit)? = null
    var onContentSelected: ((String) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = BookReportContentBinding.bind(
            inflater.inflate(
                R.layout.book_infringement_report_dialog,
                null,
                false
            )
        )
        return mBinding.rootView
    }


    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        //设置背景透明
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //初始化数据
        reportItems?.forEach { item ->
            mBinding.dynamicItem.addView(ReportBinding.bind(
                layoutInflater.inflate(R.layout.item_report, mBinding.dynamicItem, false)
            ).also {
                it.reportTitle.text = item.title
                it.reportDesc.text = item.intro
                it.rootView.setOnClickListener {
                    // A title containing 排版 goes to onReasonSelected, one containing 侵权 or 删减 to
                    // onContentSelected; a title matching both groups fires both callbacks, one
                    // matching neither fires none, and the dialog closes either way.
                    if (item.title.contains("排版")) {
                        onReasonSelected?.invoke(item.title)
                    }
                    if (item.title.contains("侵权") || item.title.contains("删减")) {
                        onContentSelected?.invoke(item.title)
                    }
                    dismiss()
                }
            }.rootView)
        }


        mBinding.close.setOnClickListener {
            dismissAllowingStateLoss()
        }

        mBinding.reportContent.setOnClickListener {

            // Sends the first item's title; with a null or empty list the callback receives an
            // empty string.
            onReasonSelected?.invoke(reportItems?.getOrNull(DEFAULT_REPORT_TYPE)?.title ?: "")
            dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * Index into reportItems of the entry the report-content button sends.
         */
        private val DEFAULT_REPORT_TYPE = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The theme comes from BottomSheetEditStyle, while the window's width, transparent
        // background and bottom gravity are set later in onStart.
        return Dialog(requireContext(), R.style.BottomSheetEditStyle)
    }
}
