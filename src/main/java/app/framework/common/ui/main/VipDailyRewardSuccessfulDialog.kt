/*
 * Shows a small dialog with a title taken from the "dialog_title" argument and a single button.
 * onCreateDialog builds a dialog that back presses and outside taps cannot dismiss. onStart then
 * sizes its window from the screen width. The view binding lives only between onCreateView and
 * onDestroyView. Most lifecycle callbacks also report to FragmentTrackHelper for analytics.
 */
package app.framework.common.ui.main

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.framework.common.ui.bookdetail.CloseClickListener as OnClickDispatcher
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.storyteller.app.R
import app.ui.binding.TipsBinding

open class VipDailyRewardSuccessfulDialog(): DialogFragment() {

    /**
     * Read once on first use; with no arguments or no key it is an empty string.
     */
    private val tips by lazy { arguments?.getString("dialog_title") ?: "" }
    /**
     * Non-null only from onCreateView until onDestroyView; the !! uses in between rely on that.
     */
    private var binding: TipsBinding? = null
    companion object {
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so the layout's own root size is dropped and the window size
        // comes from onStart.
        binding = TipsBinding.bind(
            layoutInflater.inflate(R.layout.dialog_vip_daily_rewards_successful, null, false))
        return binding!!.root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    final override fun onStart() {
        super.onStart()

        val screenWidth = resources.displayMetrics.widthPixels.toFloat()
        // For example, a 1080 px wide screen gives 756 px wide and 672.84 px tall, which toInt
        // truncates to 672.
        val dialogWidth = 0.7f * screenWidth
        val dialogHeight = 0.89f * dialogWidth

        dialog?.window?.setLayout(dialogWidth.toInt(), dialogHeight.toInt())} //设置dialog大小

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.tips.text = tips
        binding!!.btn.setOnClickListener(OnClickDispatcher(this, 22))
        // Runs after the text and click handler are set, so the tracker sees the finished view.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }//初始化点击事件

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Both flags are false, so neither the back key nor a tap outside the window closes the
        // dialog.
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)}

    @SensorsDataInstrumented
    final override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)}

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
