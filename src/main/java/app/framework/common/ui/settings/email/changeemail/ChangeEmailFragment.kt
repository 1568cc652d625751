/*
 * Drives the change-email screen as two panels in one layout, email input and code verification,
 * switched by the shared view model's state. Text fields copy their text into the fragment's
 * fields through RxBinding, clicks hand those values to listener classes or to requestCode, and
 * view-model subjects are observed on the main thread. Entering VERIFY_CODE shows the code panel
 * and starts a 60-second timer that keeps the resend button disabled until it finishes, and the
 * timer is cancelled along with the view.
 */
package app.framework.common.ui.settings.email.changeemail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.framework.common.ui.settings.email.EmailBaseFragment
import app.framework.common.ui.settings.email.EmailState
import app.ui.binding.ChangeEmailInputBinding
import app.ui.binding.EmailVerifyBinding
import app.ui.binding.VerifyCodeLayoutBinding
import com.jakewharton.rxbinding3.widget.textChanges
import com.storyteller.app.R
import io.reactivex.android.schedulers.AndroidSchedulers

class ChangeEmailFragment : EmailBaseFragment<ViewBinding>() {
    val mViewModel: ChangeEmailViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ChangeEmailViewModel.Factory()
        )[ChangeEmailViewModel::class.java]
    }

    var currentEmail: String = ""
    @JvmField
    var newEmail: String = ""
    @JvmField
    var codeType = "reset_email"
    var verifyCode: String = ""
    lateinit var mInputEmailRoot: ChangeEmailInputBinding

    /** The view model under the name the merged premium DispatchConsumer (kind 19) reads. */
    val viewModel: ChangeEmailViewModel get() = mViewModel
    lateinit var mVerifyCodeRoot: VerifyCodeLayoutBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)

        arguments?.let {
            // If arguments exist but lack this key, codeType becomes an empty string; with no
            // arguments it keeps "reset_email".
            codeType = it.getString("type_key_code_type") ?: ""
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        resendTimer.cancel()
    }

    /**
     * Counts down 60 seconds in 1-second ticks. It is created once with the fragment and started
     * again each time VERIFY_CODE is observed.
     */
    @JvmField
    val resendTimer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onFinish() {
            // Returns without touching the views when isDetached reports true.
            if (isDetached) {
                return
            }
            mVerifyCodeRoot.resendButton.isEnabled = true
            mVerifyCodeRoot.resendButton.text = getString(R.string.email_verify_code_resend)
        }

        @SuppressLint("StringFormatMatches")
        override fun onTick(millisUntilFinished: Long) {
            if (isDetached) {
                return
            }
            // Rounds the remaining time up to whole seconds: 59,980 ms gives 59 + 1 = 60, 500 ms
            // gives 1, and 60,000 ms would give 61, which is capped to 60.
            val seconds = (1 + millisUntilFinished / 1000).coerceAtMost(60).toString()
            mVerifyCodeRoot.resendButton.isEnabled = false
            mVerifyCodeRoot.resendButton.text =
                getString(R.string.email_verify_code_resend_holder, seconds)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These casts hold because createBinding returns an EmailVerifyBinding.
        mInputEmailRoot = (binding as EmailVerifyBinding).inputMailRoot
        mVerifyCodeRoot = (binding as EmailVerifyBinding).verifyCodeRoot
        mInputEmailRoot.root.visibility = View.VISIBLE
        mVerifyCodeRoot.root.visibility = View.GONE

        (binding as EmailVerifyBinding).toolbar.setNavigationOnClickListener {
            // Goes through the activity's onBackPressed, so on the code panel this returns to
            // email input instead of closing the screen.
            activity?.onBackPressed()
        }

        // Send the code (after checking the current e-mail), clear the new e-mail, check the code.
        mInputEmailRoot.sendCodeButton.setOnClickListener(app.framework.common.ui.rewards.epoxy.ViewClickListener(this, 6))
        mInputEmailRoot.clearEmailIcon.setOnClickListener(ChangeEmailActionClickListener(this, 0))
        mVerifyCodeRoot.continueButton.setOnClickListener(app.framework.common.ui.bookdetail.ClickDispatcher(this, 29))

        // Assigning flags replaces every existing paint flag with underline alone, so
        // anti-aliasing is turned back on in the next line.
        mVerifyCodeRoot.resendButton.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mVerifyCodeRoot.resendButton.paint.isAntiAlias = true

        mVerifyCodeRoot.resendButton.setOnClickListener {
            // Resend targets the new address (currentEmail, set by the send click).
            mViewModel.requestCode(currentEmail, codeType)
        }

        // Observed with the view's lifecycle, so updates stop when the view is destroyed and a new
        // view gets the current state again. States other than the two listed change nothing.
        mViewModel.state.observe(viewLifecycleOwner, Observer {
            when (it) {
                EmailState.INPUT_EMAIL -> {
                    mInputEmailRoot.root.visibility = View.VISIBLE
                    mVerifyCodeRoot.root.visibility = View.GONE
                }
                EmailState.VERIFY_CODE -> {
                    resendTimer.start()
                    mInputEmailRoot.root.visibility = View.GONE
                    mVerifyCodeRoot.root.visibility = View.VISIBLE
                }
                else -> {
                }
            }
        })

        // Keeps the user's e-mail (newEmail, as the send click compares it) and shows its domain
        // beside the field where the user types the part before the @.
        disposables.add(
            mViewModel.emailSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { newEmail = it.email; mInputEmailRoot.emailSuffixText.text = com.bumptech.glide.f_2.k(it.email) }
                .subscribe()
        )

        // input email
        disposables.add(
            mInputEmailRoot.currentEmailEdit.textChanges()
                .doOnNext { currentEmail = it.toString() }
                .subscribe()
        )
        disposables.add(
            mInputEmailRoot.newEmailEdit.textChanges()
                .doOnNext { currentEmail = it.toString().trim() }
                .subscribe()
        )
        // Because verifyClickSubject is a BehaviorSubject, its latest Message is replayed here
        // whenever a new view subscribes.
        disposables.add(
            mViewModel.verifyClickSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(app.framework.common.ui.payment.premium.DispatchConsumer(this, 19))
                .subscribe()
        )

        // verify code
        disposables.add(
            mVerifyCodeRoot.codeField.textChanges()
                .doOnNext { verifyCode = it.toString() }
                .subscribe()
        )

        // resendSubject is also a BehaviorSubject, so its latest item reaches each new
        // subscription.
        disposables.add(
            mViewModel.resendSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(app.framework.common.ui.profile.nickname.MultiplexedConsumer(this, 9))
                .subscribe()
        )

        // A failed request is shown in the step it failed in.
        disposables.add(
            mViewModel.resultSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(androidx.room.RoleCallback(this, 10))
                .subscribe()
        )
    }


    /**
     * Inflates without attaching to the container and wraps the result in EmailVerifyBinding,
     * which the casts in onViewCreated rely on.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ViewBinding {
        return EmailVerifyBinding.bind(
            inflater.inflate(
                R.layout.fragment_change_email,
                container,
                false
            )
        )
    }



    companion object {
        const val DEFAULT_CODE = 0
    }
}
