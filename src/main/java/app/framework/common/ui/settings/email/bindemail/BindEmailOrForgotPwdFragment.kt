/*
 * Runs an email flow in one layout that holds three stacked steps: email input, verification code
 * and password. Only the email step is shown at first. The "type_key_code_type" argument picks the
 * toolbar title. Text changes from the three input fields, and emissions from the shared
 * BindEmailViewModel's subjects, are routed to consumer objects chosen by a numeric selector, and
 * clicks go to listener objects in the same way. A 60-second countdown drives the resend button,
 * and the step bindings must be assigned in onViewCreated before any step accessor is used.
 */
package app.framework.common.ui.settings.email.bindemail

import com.jakewharton.rxbinding3.widget.textChanges
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.room.RoleCallback
import app.framework.common.ui.bookdetail.ViewClickDispatcher
import app.framework.common.ui.login.email.SwitchingConsumer
import app.framework.common.ui.payment.dialog.ActionDispatchConsumer
import app.framework.common.ui.payment.premium.DispatchConsumer
import app.framework.common.ui.profile.nickname.MultiplexedConsumer
import app.framework.common.ui.reader.dialog.comment.CommentViewClickListener
import app.framework.common.ui.settings.email.EmailBaseFragment
import com.storyteller.app.R
import app.ui.binding.BindEmailBinding
import app.ui.binding.ResetPasswordLayout
import app.ui.binding.SetPasswordBinding
import app.ui.binding.VerifyCodeLayoutBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Handles email binding, verification code input and password setting/reset.
 */
class BindEmailOrForgotPwdFragment : EmailBaseFragment<ResetPasswordLayout>() {

    companion object {

    }

    /**
     * Scoped to the activity, so this is the same instance the hosting activity creates and whose
     * state decides back navigation. It is lazy because requireActivity needs the fragment to be
     * attached.
     */
    private val viewModelProvider = lazy { ViewModelProvider(requireActivity(), BindEmailViewModel.Factory())[BindEmailViewModel::class.java] }

    private lateinit var inputMailBinding: BindEmailBinding
    private lateinit var verifyCodeBinding: VerifyCodeLayoutBinding
    private lateinit var setPwdBinding: SetPasswordBinding

    val viewModel: BindEmailViewModel get() = viewModelProvider.value
    /**
     * Exposed, like verifyCode and type, as a plain JVM field that code outside the class can read
     * and write.
     */
    @JvmField
    var email = ""
    @JvmField
    var verifyCode = ""

    /** The typed verification code, under the name the merged click handler (ViewClickHandler) reads. */
    val code: String get() = verifyCode
    @JvmField
    var type = ""

    /**
     * A single timer per fragment that counts 60 seconds in 1-second ticks. Each start() restarts
     * the full countdown, and onFinish re-enables the resend button with its normal label.
     */
    @JvmField
    val resendTimer = object : CountDownTimer(60 * 1000L, 1000L) {
        override fun onFinish() {
            println("resendTimer onFinish...")
            if (isDetached) return
            verifyCodeRoot.resendButton.isEnabled = true
            verifyCodeRoot.resendButton.text = getString(R.string.email_verify_resend_code)
        }

        @SuppressLint("StringFormatMatches")
        override fun onTick(millisUntilFinished: Long) {
            if (isDetached) return
            verifyCodeRoot.resendButton.isEnabled = false
            // Shows whole seconds rounded up and capped at 60. For example, 59,400 ms left gives
            // 59 + 1 = 60 and 1,200 ms gives 2, while a first tick near 60,000 ms would give 61
            // and is clamped to 60.
            verifyCodeRoot.resendButton.text = getString(R.string.email_verify_resending_code, Math.min(60L, (millisUntilFinished / 1000 + 1)).toString())
            println("timer onTick-->${millisUntilFinished}")
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Read at attach so type is set before onViewCreated picks the title. A missing key yields
        // "", which falls to the default title.
        arguments?.let { type = it.getString("type_key_code_type") ?: "" }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops further ticks from updating the resend button once the view is destroyed.
        resendTimer.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Runs BindEmailActionConsumer with selector 0 once, on the main thread, 400 ms after each
        // resume. A new subscription is added on every resume.
        disposables.add(
            Observable.timer(400L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(BindEmailActionConsumer(this, 0))
                .subscribe()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // This must run before any access to inputMailRoot, verifyCodeRoot or setPwdRoot, because
        // those read lateinit fields that throw until they are assigned here.
        inputMailBinding = binding!!.mailRoot
        verifyCodeBinding = binding!!.codeRoot
        setPwdBinding = binding!!.pwdRoot

        inputMailRoot.root.visibility = View.VISIBLE
        verifyCodeRoot.root.visibility = View.GONE
        setPwdRoot.root.visibility = View.GONE


        binding!!.toolbar.setNavigationOnClickListener(CommentViewClickListener(this, 7))

        verifyCodeRoot.resendButton.apply {
            paint.run {
                // Assigning flags replaces every paint flag, so anti-aliasing is switched back on
                // right after.
                flags = Paint.UNDERLINE_TEXT_FLAG
                isAntiAlias = true
            }
            setOnClickListener(ViewClickDispatcher(this@BindEmailOrForgotPwdFragment, 29))
        }
        // Each step's buttons: send the code, clear the e-mail, check the code, show the password, submit it.
        inputMailRoot.sendCodeButton.setOnClickListener(app.framework.common.ui.bookdetail.ClickDispatcher(this, 28))
        inputMailRoot.clearButton.setOnClickListener(app.framework.common.ui.rewards.epoxy.ViewClickListener(this, 5))
        verifyCodeRoot.continueButton.setOnClickListener(app.framework.common.ui.activitycenter.ActivityCenterClickListener(this, 29))
        setPwdRoot.pwdSwitch.setOnClickListener(app.framework.common.ui.search.result.ResultClickListener(this, 5))
        setPwdRoot.btnComplete.setOnClickListener(app.framework.common.ui.activitycenter.ViewClickHandler(this, 29))

        // "reset_pass" and "retrieve_pass" both get the reset-password title. Any other type,
        // including "", gets the same connect-email title as "bind".
        binding!!.toolbar.title = when (type) {
            "reset_pass" -> getString(R.string.account_reset_password)
            "reset_email" -> getString(R.string.email_change_email)
            "bind" -> getString(R.string.account_email_to_connect)
            "retrieve_pass" -> getString(R.string.account_reset_password)
            else -> getString(R.string.account_email_to_connect)
        }

        // Observe state changes from the ViewModel
        viewModel.state.observe(viewLifecycleOwner, EmailStateObserver(this))


        // User email input observable
        disposables.add(
            inputMailRoot.emailEdit.textChanges()
                .doOnNext(BindEmailEventConsumer(this, 0))
                .subscribe()
        )

        // hide() exposes the subject only as an Observable, and observeOn makes the consumer run
        // on the main thread whichever thread emits.
        disposables.add(
            viewModel.verifyClickSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(MultiplexedConsumer(this, 8))
                .subscribe()
        )


        // Verification code input observable
        disposables.add(
            verifyCodeRoot.codeField.textChanges()
                .doOnNext(RoleCallback(this, 8))
                .subscribe()
        )

        disposables.add(
            viewModel.resendSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(SwitchingConsumer(this, 18))
                .subscribe()
        )

        // For each emitted code the two consumers run in this order: ActionDispatchConsumer with
        // selector 13, then BindEmailActionConsumer with selector 1.
        disposables.add(
            viewModel.codeSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ActionDispatchConsumer(this, 13))
                .doOnNext(BindEmailActionConsumer(this, 1))
                .subscribe()
        )


        // Password input field observable
        disposables.add(
            setPwdRoot.editPwd.textChanges()
                .doOnNext(DispatchConsumer(this, 17))
                .subscribe()
        )

        // Receives Message(code, desc) values, which BindEmailResultConsumer pushes when it is
        // given an error.
        disposables.add(
            viewModel.resultSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(BindEmailEventConsumer(this, 1))
                .subscribe()
        )


    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ResetPasswordLayout {
        // Inflated without attaching to container, because the fragment's view is added to the
        // container by the fragment manager.
        val binding = ResetPasswordLayout.bind(inflater.inflate(R.layout.fragment_bind_email, container, false))

        return binding
    }

    val inputMailRoot: BindEmailBinding get() = inputMailBinding
    val setPwdRoot: SetPasswordBinding get() = setPwdBinding
    val verifyCodeRoot: VerifyCodeLayoutBinding get() = verifyCodeBinding
}
