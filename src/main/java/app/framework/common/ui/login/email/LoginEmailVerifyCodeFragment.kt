/*
 * Handles the code-entry step for the e-mail given in arguments. A 60-second CountDownTimer drives
 * the resend button's text and enabled state; onVerifySuccess and onDestroyView cancel it. Resend
 * and sign-in go through this fragment's own EmailLoginViewModel. On a login success, onVerified
 * runs, or the activity finishes when onVerified is null. The spinner follows loadingState, and
 * the sign-in button is enabled only while the code field is non-empty.
 */
package app.framework.common.ui.login.email

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import androidx.viewbinding.ViewBinding
import app.framework.common.BaseFragment

import com.storyteller.app.R

import app.ui.binding.VerifyCodeBinding

import io.reactivex.internal.functions.Functions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlin.math.min

import com.jakewharton.rxbinding3.widget.textChanges

class LoginEmailVerifyCodeFragment : BaseFragment<ViewBinding>() {

    /**
     * When set, this replaces finishing the activity after a successful check. It is also what the
     * skip menu item runs.
     */
    var onVerified: (() -> Unit)? = null

    /**
     * Scoped to this fragment, so it is a separate instance from the e-mail screen's view model.
     */
    val mViewModel: EmailLoginViewModel by viewModels { EmailLoginViewModel.Factory() }

    val source by lazy {
        // The launching intent's data URI as text, or "other" when the intent carries none.
        requireActivity().intent.data?.toString() ?: "other"
    }

    companion object {
        const val NO_FLAG = 0
    }

    private val mShowSkip: Boolean by lazy {
        arguments?.getBoolean("show_skip", false) ?: false
    }

    /** Whether the skip item is shown (the screen stays open after sign-in). */
    val showSkip: Boolean get() = mShowSkip

    /** Stops the resend countdown once the code is verified. */
    fun onVerifySuccess() {
        timer.cancel()
    }

    val email: String by lazy {
        // Taken from the "EMAIL" argument. It is empty when the argument is absent.
        arguments?.getString("EMAIL", "") ?: ""
    }

    // Keeps the resend button disabled for a minute, showing the seconds left.
    @JvmField val timer = object : CountDownTimer(60000L, 1000L) {
        override fun onFinish() {
            // Skips UI updates once the fragment is detached.
            if (isDetached) return
            mBinding.btnResend.isEnabled = true
            mBinding.btnResend.text =
                getString(R.string.email_verify_resend_code)
        }

        @SuppressLint("StringFormatMatches")
        override fun onTick(millisUntilFinished: Long) {
            if (isDetached) return
            mBinding.btnResend.isEnabled = false
            mBinding.btnResend.text = getString(
                R.string.email_verify_resending_code,
                (min(60L, (millisUntilFinished / 1000) + 1)).toString()
            )
        }
    }

    override val mBinding get() = binding!! as VerifyCodeBinding

    override fun onDestroyView() {
        super.onDestroyView()
        timer.cancel()
    }

    override fun onResume() {
        super.onResume()

        disposables.add(
            Observable.timer(400L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    mBinding.editEmailCode.requestFocus()
                },
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION
            )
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

        mBinding.root.setOnClickListener(VerifyCodeOrFilterClickListener.VERIFY_CODE)

        // With skip shown, the menu item runs onVerified, so skipping acts like success when a
        // handler is set. When no handler is set, nothing happens.
        if (mShowSkip) {
            mBinding.toolbar.navigationIcon = null
            mBinding.toolbar.inflateMenu(R.menu.login_menu)
            mBinding.toolbar.setOnMenuItemClickListener {
                onVerified?.invoke()
                true
            }
        }

        // Assigning flags replaces all paint flags, including anti-aliasing, so the next line
        // turns that back on.
        mBinding.btnResend.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mBinding.btnResend.paint.isAntiAlias = true

        // Started when the view is created, so the resend button stays disabled for the first
        // minute.
        timer.start()

        mBinding.btnResend.setOnClickListener {
            mBinding.btnResend.setText(R.string.email_verify_sending_code)
            // Restarts the 60-second countdown. The "sending" text stays until a tick replaces it.
            timer.start()
            mViewModel.sendCode(requireContext(), email)
        }

        mBinding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        mBinding.btnSignIn.setOnClickListener {
            // The entered code is trimmed before checking, so " 1234 " is sent as "1234".
            mViewModel.verifyCode(requireContext(), email, mBinding.editEmailCode.text!!.trim().toString())
        }

        val loadingState = mViewModel.loadingState
        disposables.add(
            androidx.appcompat.widget.h_2.c(loadingState, loadingState).observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    // The spinner is both shown and hidden from loadingState here, unlike the
                    // e-mail screen, which only hides it.
                    mBinding.loginLoadingProgress.visibility =
                        if (it) View.VISIBLE else View.GONE
                },
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION
            )
        )

        disposables.add(
            mBinding.editEmailCode.textChanges().subscribe(
                {

                    // A field holding only spaces counts as non-empty here, even though it is
                    // trimmed to "" on submit.
                    if (it.isEmpty()) {
                        mBinding.btnSignIn.setBackgroundResource(R.drawable.rounded_country_code)
                        mBinding.btnSignIn.setTextColor(resources.getColor(R.color.color_CFCFCF))
                        mBinding.btnSignIn.isClickable = false
                    } else {
                        mBinding.btnSignIn.setBackgroundResource(R.drawable.rounded_button_theme)
                        mBinding.btnSignIn.setTextColor(resources.getColor(R.color.white))
                        mBinding.btnSignIn.isClickable = true
                    }

                },
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION
            )
        )

        val loginSuccesses = mViewModel.loginSuccesses
        disposables.add(
            androidx.constraintlayout.core.widgets.analyzer.e_2.b(loginSuccesses, loginSuccesses)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                {

                    // invoke() returns Unit when onVerified is set, so finish() runs only when
                    // onVerified is null.
                    onVerified?.invoke() ?: requireActivity().finish()

                },
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION
            )
        )
    }

}
