/*
 * Drives a three-step password reset in one layout holding e-mail, code and new-password panels,
 * and the view model's state LiveData decides which panel shows. Clicks go to listener objects
 * that receive this fragment, while the fragment subscribes to the view model's subjects, moving
 * to VERIFY_CODE when a code result arrives and to SET_PWD when verification succeeds. Field edits
 * are followed through textChanges, each subscription is added to disposables, and the resend
 * countdown is cancelled with the view.
 */
package app.framework.common.ui.settings.email.resetpwd

import com.jakewharton.rxbinding3.widget.textChanges
import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import app.framework.common.ui.settings.email.EmailBaseFragment
import app.framework.common.ui.settings.email.EmailState

import com.storyteller.app.R

import app.ui.binding.ResetPasswordEmailBinding
import app.ui.binding.ResetPasswordBinding
import app.ui.binding.SetPasswordBinding
import app.ui.binding.VerifyCodeLayoutBinding

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlin.math.min

class ResetPwdFragment : EmailBaseFragment<ViewBinding>() {
    /**
     * Set in onViewCreated from the root binding; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var inputEmailRoot: ResetPasswordEmailBinding
    lateinit var verifyCodeRoot: VerifyCodeLayoutBinding
    lateinit var setPwdRoot: SetPasswordBinding
    /**
     * Scoped to the activity, so this is the same ResetPwdViewModel the activity holds, and it
     * outlives view recreation.
     */
    val viewModelLazy by lazy {
        ViewModelProvider(requireActivity(), ResetPwdViewModel.ViewModelFactory()).get(ResetPwdViewModel::class.java)
    }
    /**
     * Address the resend button sends to; entering INPUT_EMAIL refreshes it from editEmail.
     */
    @JvmField
    var email = ""
    /**
     * Kept in step with codeField by a textChanges subscription.
     */
    var verifyCode = ""
    /**
     * Type passed with the address to sendVerifyCode on resend.
     */
    @JvmField
    var resetType = "reset_pass"
    @JvmField
    var password = ""
    /** The e-mail of the signed-in account, which the typed address must match (set by ResetPwdStateConsumer). */
    @JvmField
    var codeType = ""

    /** The screen's view model (the click and state handlers' name for [viewModelLazy]). */
    fun getViewModel(): ResetPwdViewModel = viewModelLazy

    /**
     * One 30-second countdown ticking each second, created once per fragment instance; it keeps
     * resend disabled until onFinish enables it again.
     */
    @JvmField
    val resendTimer = object : CountDownTimer(30000, 1000) {
        override fun onFinish() {
            println()
            // Skips the button update when the fragment is detached.
            if (isDetached) return
            verifyCodeRoot.resendButton.let {
                it.isEnabled = true
                it.text = getString(R.string.email_verify_code_resend)
            }
        }

        @SuppressLint("StringFormatMatches")
        override fun onTick(millisUntilFinished: Long) {
            if (isDetached) return
            verifyCodeRoot.resendButton.let {
                it.isEnabled = false
                // Seconds left rounded up and capped at 30: 29,400 ms shows 29 + 1 = 30, 30,000 ms
                // would give 31 but shows 30, and 500 ms shows 1.
                it.text = getString(
                        R.string.email_verify_code_resend_holder,
                        min(30L, millisUntilFinished / 1000 + 1L).toString()
                )
            }
            println("timer onTick-->$millisUntilFinished")
        }
    }

    /**
     * Stops the countdown so no tick reaches the panels of a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        resendTimer.cancel()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
            ResetPasswordBinding.bind(inflater.inflate(R.layout.fragment_reset_pwd, container, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The base class types binding as ViewBinding, so each access casts back to the
        // ResetPasswordBinding that createBinding returns.
        inputEmailRoot = (binding as ResetPasswordBinding).inputMailRoot
        verifyCodeRoot = (binding as ResetPasswordBinding).verifyCodeRoot
        setPwdRoot = (binding as ResetPasswordBinding).setPwdRoot
        (binding as ResetPasswordBinding).toolbar.setNavigationOnClickListener {
            // Goes through the activity's onBackPressed so the toolbar steps back the same way as
            // the system button.
            requireActivity().onBackPressed()
        }

        // Send the code, clear the e-mail, check the code, show the password, submit it.
        inputEmailRoot.btnSendCode.setOnClickListener(MultiClickListener(this, 0))
        inputEmailRoot.clearText.setOnClickListener(app.framework.common.ui.reader.dialog.comment.CommentViewClickListener(this, 8))
        verifyCodeRoot.continueButton.setOnClickListener(app.framework.common.ui.settings.email.changeemail.ChangeEmailActionClickListener(this, 1))
        setPwdRoot.pwdSwitch.setOnClickListener(app.framework.common.ui.rewards.epoxy.ViewClickListener(this, 7))
        setPwdRoot.btnComplete.setOnClickListener(RoutedClickListener(this, 0))

        // Assigning flags replaces every other paint flag the button had, leaving only the
        // underline plus antialiasing.
        verifyCodeRoot.resendButton.paint.apply {
            flags = Paint.UNDERLINE_TEXT_FLAG
            isAntiAlias = true
        }
        verifyCodeRoot.resendButton.setOnClickListener {
            // Resend uses the stored email field, not whatever editEmail holds now.
            viewModelLazy.sendVerifyCode(email, resetType)
        }
        // Starting layout; the state observer's first delivery sets the panels again for the
        // current step.
        inputEmailRoot.root.visibility = View.VISIBLE
        verifyCodeRoot.root.visibility = View.GONE
        setPwdRoot.root.visibility = View.GONE
        // Show only the panel that belongs to the current step
        viewModelLazy.state.observe(viewLifecycleOwner) { v ->
            when (v) {
                EmailState.INPUT_EMAIL -> {
                    // Each entry to the first step copies the typed address into email.
                    email = inputEmailRoot.editEmail.text.toString()
                    inputEmailRoot.root.visibility = View.VISIBLE
                    verifyCodeRoot.root.visibility = View.GONE
                    setPwdRoot.root.visibility = View.GONE
                }
                EmailState.VERIFY_CODE -> {
                    inputEmailRoot.root.visibility = View.GONE
                    verifyCodeRoot.root.visibility = View.VISIBLE
                    setPwdRoot.root.visibility = View.GONE
                    // Each entry to this step clears the old code and restarts the countdown;
                    // cancel first, so a countdown still running begins again from 30 seconds.
                    verifyCodeRoot.codeField.setText("")

                    resendTimer.cancel()
                    resendTimer.start()

                }
                EmailState.SET_PWD -> {
                    inputEmailRoot.root.visibility = View.GONE
                    verifyCodeRoot.root.visibility = View.GONE
                    setPwdRoot.root.visibility = View.VISIBLE
                }
                else -> {
                }
            }
        }
        // accountSubject is a BehaviorSubject, so a recreated view receives the last User again.
        disposables.add(viewModelLazy.accountSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                // The account's e-mail: the address the code goes to, the part before the @ that the
                // user must type, and the domain shown beside the field.
                .doOnNext(ResetPwdStateConsumer(this, 0))
                .subscribe())
        disposables.add(inputEmailRoot.editEmail.textChanges()
                .doOnNext {
                    // The clear button shows only while the field has text.
                    inputEmailRoot.clearText.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                }
                .subscribe())
        // codeResultSubject replays its last value, so after view recreation a code already sent
        // moves the state to VERIFY_CODE again.
        disposables.add(viewModelLazy.codeResultSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    viewModelLazy.setState(EmailState.VERIFY_CODE)
                }
                .subscribe())
        disposables.add(verifyCodeRoot.codeField.textChanges()
                .doOnNext {
                    verifyCode = it.toString()
                }
                .subscribe())
        // verifySubject is fed by ResultOrErrorConsumer kind 0 and also replays its last value, so
        // one successful check leads to SET_PWD here.
        disposables.add(viewModelLazy.verifySubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    viewModelLazy.setState(EmailState.SET_PWD)
                }
                .subscribe())
        disposables.add(viewModelLazy.validSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Any validity result stops the countdown.
                    resendTimer.cancel()
                }
                // The new password is set: the screen closes.
                .doOnNext(app.framework.common.CallbackDispatcher(this, 6))
                .subscribe())
        disposables.add(setPwdRoot.editPwd.textChanges()
                .doOnNext(ResetPwdStateConsumer(this, 1))
                .subscribe())
        disposables.add(viewModelLazy.errorSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                // A failed step gets its spinner hidden, its button back and the message shown.
                .doOnNext(ResetPwdConsumer(this, 1))
                .subscribe())
    }

    companion object {
        const val INITIAL_STATE2 = 0
    }
}
