package app.framework.common.ui.login.email

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import app.framework.common.BaseFragment

import com.storyteller.app.R

import app.ui.binding.VerifyCodeBinding

import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.e_2

import java.util.concurrent.TimeUnit

import kotlin.math.min

import m9.d_2

/**
 * Verifies the code for the email given in arguments, allows resending after a 60-second cooldown,
 * and reports success through onVerified.
 */
class LoginEmailVerifyCodeFragment : BaseFragment() {

    /**
     * When this is unset, a login success finishes the activity instead.
     */
    var onVerified: (() -> Unit)? = null

    private val mViewModel: EmailLoginViewModel by viewModels { EmailLoginViewModel.Factory() }

    private val source by lazy {
        requireActivity().intent.data?.toString() ?: "other"
    }

    companion object {
        const val NO_FLAG = 0
    }

    private val mShowSkip: Boolean by lazy {
        arguments?.getBoolean("show_skip", false) ?: false
    }

    /**
     * A missing argument gives an empty string, which is still passed to sendCode and verifyCode.
     */
    private val email: String by lazy {
        arguments?.getString("EMAIL", "") ?: ""
    }

    // Keeps the resend button disabled for a minute, showing the seconds left.
    private val timer = object : CountDownTimer(60000L, 1000L) {
        // Re-enables resend and restores its label once the countdown ends.
        override fun onFinish() {
            if (isDetached) return
            mBinding.resendButton.isEnabled = true
            mBinding.resendButton.text =
                getString(R.string.email_verify_resend_code)
        }

        @SuppressLint("StringFormatMatches")
        override fun onTick(millisUntilFinished: Long) {
            // Ticks can arrive after the fragment is detached. The UI is left alone then.
            if (isDetached) return
            mBinding.resendButton.isEnabled = false
            // Seconds left round up and are capped at 60. For example, 59,500 ms shows 60, 1,200
            // ms shows 2, and 60,000 ms would give 61 but shows 60.
            mBinding.resendButton.text = getString(
                R.string.email_verify_resending_code,
                (min(60L, (millisUntilFinished / 1000) + 1)).toString()
            )
        }
    }

    private val mBinding get() = binding!! as VerifyCodeBinding

    override fun onDestroyView() {
        super.onDestroyView()
        // A CountDownTimer keeps running on its own, so it is stopped together with the view.
        timer.cancel()
    }

    override fun onResume() {
        super.onResume()

        disposables.add(
            e_2(
                xb.m_2.l(400L, TimeUnit.MILLISECONDS).e(zb.a_2.b()),
                {
                    mBinding.editEmailCode.requestFocus()
                },
                Functions.d,
                Functions.c
            ).f()
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): androidx.viewbinding.ViewBinding = VerifyCodeBinding.bind(
        inflater.inflate(
            R.layout.fragment_login_email_verify_email,
            container,
            false
        )
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.rootLayout.setOnClickListener(VerifyCodeOrFilterClickListener.VERIFY_CODE)

        if (mShowSkip) {
            mBinding.toolbar.navigationIcon = null
            mBinding.toolbar.inflateMenu(R.menu.login_menu)
            mBinding.toolbar.setOnMenuItemClickListener {
                onVerified?.invoke()
                true
            }
        }

        // Assigning flags replaces every paint flag with underline alone. Anti-alias therefore has
        // to be set again afterwards.
        mBinding.resendButton.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mBinding.resendButton.paint.isAntiAlias = true

        // The cooldown starts as soon as the screen opens, because the previous screen has just
        // sent a code.
        timer.start()

        mBinding.resendButton.setOnClickListener {
            mBinding.resendButton.setText(R.string.email_verify_sending_code)
            // Restarting the timer resets the countdown to the full 60 seconds.
            timer.start()
            mViewModel.sendCode(requireContext(), email)
        }

        mBinding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        mBinding.signInButton.setOnClickListener {
            mViewModel.verifyCode(requireContext(), email, mBinding.editEmailCode.text.trim().toString())
        }

        val loadingState = mViewModel.loadingState
        disposables.add(
            e_2(
                androidx.appcompat.widget.h_2.c(loadingState, loadingState).e(zb.a_2.b()),
                {
                    mBinding.loadingProgress.visibility =
                        if (it) View.VISIBLE else View.GONE
                },
                Functions.d,
                Functions.c
            ).f()
        )

        disposables.add(
            e_2(
                d_2(mBinding.editEmailCode),
                {

                    // Sign-in is only clickable while the code field is non-empty. There is no
                    // length check.
                    if (it.isEmpty()) {
                        mBinding.signInButton.setBackgroundResource(R.drawable.rounded_country_code)
                        mBinding.signInButton.setTextColor(resources.getColor(R.color.color_CFCFCF))
                        mBinding.signInButton.isClickable = false
                    } else {
                        mBinding.signInButton.setBackgroundResource(R.drawable.rounded_button_theme)
                        mBinding.signInButton.setTextColor(resources.getColor(R.color.white))
                        mBinding.signInButton.isClickable = true
                    }

                },
                Functions.d,
                Functions.c
            ).f()
        )

        val loginSuccesses = mViewModel.loginSuccesses
        disposables.add(
            e_2(
                androidx.constraintlayout.core.widgets.analyzer.e_2.b(loginSuccesses, loginSuccesses)
                    .e(zb.a_2.b()),
                {

                    // The caller's handler is preferred. The activity finishes only when none is
                    // set.
                    onVerified?.invoke() ?: requireActivity().finish()

                },
                Functions.d,
                Functions.c
            ).f()
        )
    }

}
