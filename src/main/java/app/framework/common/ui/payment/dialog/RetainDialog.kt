/*
 * A non-cancellable offer dialog showing coins, vouchers, a discount label and a price beside a
 * struck-through original price. All values come from the string arguments set by newInstance. Buy
 * calls onPrimaryAction and leaves the dialog open; give-up calls onSecondaryAction and dismisses
 * it. A local receiver, registered in initView and unregistered in onDestroyView, closes the
 * dialog when a payment result broadcast arrives. If the fragment is not resumed at that moment,
 * the dismissal waits for onResume.
 */
package app.framework.common.ui.payment.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.framework.common.BaseDialogFragment
import app.ui.binding.BuyCoinsBinding
import com.storyteller.app.R

class RetainDialog : BaseDialogFragment<BuyCoinsBinding>() {
    /**
     * Kept so onStart can re-apply the visibility that setHidden asked for.
     */
    private var hidden = false
    var listener: Listener? = null
    /**
     * coins and vouchers must hold integer strings, because initView calls toInt on them and a
     * non-numeric value throws.
     */
    private val coins: String by lazy {
        arguments?.getString("coins") ?: "0"
    }
    private val vouchers: String by lazy {
        arguments?.getString("vouchers") ?: "0"
    }
    private val offPercent: String by lazy {
        arguments?.getString("offPercent") ?: ""
    }
    private val price: String by lazy {
        arguments?.getString("price") ?: ""
    }
    private val originPrice: String by lazy {
        arguments?.getString("originPrice") ?: ""
    }
    private val bgColor: String by lazy {
        arguments?.getString("bgColor") ?: "#FFF55757"
    }
    private val title: String by lazy {
        arguments?.getString("title") ?: ""
    }
    private val desc: String by lazy {
        arguments?.getString("desc") ?: ""
    }

    // Set when a payment result arrives while the dialog is not resumed
    private var pendingResult = false

    companion object {
        fun newInstance(
            coins: String,
            vouchers: String,
            offPercent: String,
            price: String,
            originPrice: String,
            bgColor: String,
            title: String,
            desc: String
        ) = RetainDialog().apply {
            // The keys must match those read by the lazy properties above; any missing key falls
            // back to that property's default.
            arguments = bundleOf(
                "coins" to coins,
                "vouchers" to vouchers,
                "offPercent" to offPercent,
                "price" to price,
                "originPrice" to originPrice,
                "bgColor" to bgColor,
                "title" to title,
                "desc" to desc
            )
        }
    }

    interface Listener {
        fun onPrimaryAction()

        fun onSecondaryAction()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Balances the registration in initView, so the receiver stops firing once the view is
        // gone.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
    }

    override fun onResume() {
        super.onResume()
        // Applies a dismissal the receiver deferred because the fragment was not resumed when the
        // result arrived.
        if (pendingResult) {
            dismiss()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): BuyCoinsBinding = BuyCoinsBinding.bind(inflater.inflate(R.layout.dialog_retain, container, false))

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // With both flags off, back presses and outside taps do nothing, so only give-up, a
            // payment result or the host can close the dialog.
            setCancelable(false)
            setCanceledOnTouchOutside(false)

            val displayMetrics = resources.displayMetrics
            // The width is 75% of the screen: on a 1080px-wide display the dialog is 810px wide.
            window?.setLayout(
                (displayMetrics.widthPixels * 0.75f).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            window?.setGravity(Gravity.CENTER)
            // onStart can show the dialog again, so a hidden state set earlier is enforced here.
            if (hidden) hide() else show()
        }
    }

    override fun initView() {
        binding!!.coins.text = resources.getString(R.string.subscribe_price_hint, coins.toInt())
        binding!!.vouchers.text =
            resources.getString(R.string.reward_success_vouchers, vouchers.toInt())
        binding!!.offPercent.text = offPercent
        // The discount label is hidden when blank, and the vouchers line is hidden unless the
        // count is above 0.
        binding!!.offPercent.visibility = if (offPercent.isBlank()) View.GONE else View.VISIBLE
        binding!!.vouchers.visibility = if (vouchers.toInt() > 0) View.VISIBLE else View.GONE

        binding!!.price.text = price
        binding!!.originPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        binding!!.originPrice.text = originPrice
        // The original price is shown only when it differs from the price text; "$4.99" and
        // "$4.99" hide it.
        binding!!.originPrice.visibility = if (price == originPrice) View.GONE else View.VISIBLE

        binding!!.giveUp.setOnClickListener {
            listener?.onSecondaryAction()
            dismiss()
        }
        binding!!.buy.setOnClickListener {
            // Buy does not dismiss the dialog. It closes later through the payment broadcast or
            // the host.
            listener?.onPrimaryAction()
        }
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(receiver, IntentFilter("elritix.intent.action.PAY_RESULT"))
    }

    /**
     * Enables or disables give-up and buy; does nothing once the view is gone (give-up dismisses
     * the dialog before the confirm step answers).
     */
    fun updateButtons(giveUpEnabled: Boolean, buyEnabled: Boolean) {
        binding?.apply {
            giveUp.isEnabled = giveUpEnabled
            buy.isEnabled = buyEnabled
        }
    }

    fun setHidden(hidden: Boolean) {
        this.hidden = hidden
        // Before the dialog exists only the flag is stored, and onStart applies it.
        dialog?.apply {
            if (hidden) hide() else show()
        }
    }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent?,
        ) {
            if (intent == null) return
            // Dismisses immediately only when resumed; otherwise it sets the flag that onResume
            // checks.
            if (isResumed) {
                dismiss()
            } else {
                this@RetainDialog.pendingResult = true
            }
        }
    }
}
