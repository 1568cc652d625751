/*
 * Shows a report-reason dialog pinned to the bottom of the screen. DialogFragment calls
 * onCreateDialog first, which fills the maps from radio id to label and to type code. onCreateView
 * then inflates the layout and restyles it when from is "from_detail", and onViewCreated wires the
 * click and checked listeners and builds the highlighted email line. onStart sizes the window once
 * it exists. The lifecycle overrides also report to FragmentTrackHelper.
 */
package app.framework.common.ui.bookdetail

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.framework.common.ui.activitycenter.ViewClickHandler
import app.ui.binding.BookReportDialogBinding
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.storyteller.app.R

class BookReportDialog : DialogFragment() {

    companion object Factory {
        /**
         * Instances from this factory always count as chapter reports from the reader, so they
         * hide the issues and email options and use reader colours.
         */
        fun newInstance(): BookReportDialog {
            return BookReportDialog().apply {
                arguments = Bundle().apply {
                    putBoolean("is_report_chapter", true)
                    putString("from", "from_reader")
                }
            }
        }
    }

    /**
     * The value is read once, on first access; with no arguments it is false.
     */
    val isReportChapter by lazy {
        arguments?.getBoolean("is_report_chapter", false) ?: false
    }

    @JvmField var isShown = false
    lateinit var mBinding: BookReportDialogBinding
    var onTypeSelected: ((Int) -> Unit)? = null
    var onReportSelected: ((String) -> Unit)? = null
    /**
     * Any value other than "from_detail" keeps the layout's default styling.
     */
    val from by lazy {
        arguments?.getString("from") ?: "from_reader"
    }

    /**
     * The window exists only after the dialog is created, so it is sized here: full width, wrapped
     * height, transparent background so the layout's own background shows, and pinned to the
     * bottom.
     */
    override fun onStart() {
        super.onStart()

        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With a null parent, the root's XML layout params are not applied; the window size from
        // onStart governs instead.
        mBinding = BookReportDialogBinding.bind(inflater.inflate(R.layout.book_report_dialog, null, false))
        if (from == "from_detail") {
            mBinding.bg.setBackgroundResource(R.drawable.bg_comment_dialog)
            mBinding.title.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_333333))
            mBinding.type.apply {
                // Only RadioButton children are restyled; any other child of the group keeps its
                // XML look.
                val childCount = mBinding.type.childCount
                for (i in 0 until childCount) {
                    val child = mBinding.type.getChildAt(i)
                    if (child is RadioButton) {
                        child.setBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.transparent
                            )
                        )
                        child.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.color_333333
                            )
                        )
                        // setCompoundDrawables uses the drawable's bounds as they are, so the
                        // bounds are set to the intrinsic minimum size first; without them the
                        // indicator would draw at zero size.
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.bg_radio_btn_selector
                        )?.apply {
                            setBounds(0,0,minimumWidth,minimumHeight)
                        }?.let { child.setCompoundDrawables(it,null,null,null) }
                    }
                }
            }

        }

        return mBinding.root
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shared listener classes each receive this dialog and an integer case.
        mBinding.close.setOnClickListener(BookDetailMultiClickListener(this, 0))
        mBinding.button.setOnClickListener(ViewClickHandler(this, 1))
        mBinding.type.setOnCheckedChangeListener(DetailCheckedChangeListener(this, 0))
        mBinding.emailOption.setOnClickListener(ActionClickListener(this, 1))
        // format puts the address into the report_email string. The span then runs from the
        // address's first index to the end, colouring the address and anything after it. If
        // context is null, the text is set without colour.
        SpannableStringBuilder(getString(R.string.report_email).format("report@books-help.example")).apply {
                context?.let {
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                it,
                                if (from == "from_detail") {
                                    R.color.colorAccent
                                } else {
                                    R.color.colorAccentSub
                                }
                            )
                        ),
                        indexOf("report@books-help.example"),
                        length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                mBinding.emailOption.text = this
            }
        // Chapter reports show only the type choices, without the issues and email options.
        if (isReportChapter){
            mBinding.issuesOption.visibility = View.GONE
            mBinding.emailOption.visibility = View.GONE
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * Both maps are filled in onCreateDialog, before the view exists; reading either one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var typeLabels: Map<Int, String>
    lateinit var typeValues: Map<Int, Int>
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog takes the BottomSheetEditStyle theme.
        val dialog = Dialog(requireContext(), R.style.BottomSheetEditStyle)
        // Each report option mapped to its label and to its report type code.
        typeLabels = mapOf(
            R.id.book_report_type1 to getString(R.string.book_report_content1),
            R.id.book_report_type2 to getString(R.string.book_report_content2),
            R.id.book_report_type3 to getString(R.string.book_report_content3),
            R.id.book_report_type4 to getString(R.string.book_report_content4),
            R.id.book_report_type5 to getString(R.string.book_report_content5)
        )
        // Codes follow the option order except the fifth: book_report_type5 maps to 100, not 5.
        typeValues = mapOf(
            R.id.book_report_type1 to 1,
            R.id.book_report_type2 to 2,
            R.id.book_report_type3 to 3,
            R.id.book_report_type4 to 4,
            R.id.book_report_type5 to 100
        )
        return dialog
    }

    /**
     * Each tracking override calls super first and then reports the same event to
     * FragmentTrackHelper.
     */
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
