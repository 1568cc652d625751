/*
 * Lets the user enter an e-mail address and request a sign-in code, then shows the code-entry
 * fragment over the activity content once the send reports LOGIN_SUCCESS. onViewCreated wires the
 * toolbar and buttons, and subscribes to the view model's loginResults, loadingState and
 * loginSuccesses streams and to the text field. onResume polls the field every 400 ms to switch
 * the Continue button between its enabled and greyed-out looks. The email property is filled when
 * Continue is pressed. showVerifyCodeScreen later passes it, with the show_skip flag, to the
 * verify fragment.
 */
package app.framework.common.ui.login.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels

import androidx.viewbinding.ViewBinding
import app.framework.common.BaseFragment

import com.bumptech.glide.f_2
import com.storyteller.app.R

import app.ui.binding.EmailLoginBinding

import io.reactivex.internal.functions.Functions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import com.jakewharton.rxbinding3.widget.textChanges

import androidx.core.os.bundleOf

class LoginEmailFragment : BaseFragment<ViewBinding>() {

    /**
     * Runs when the skip menu item is tapped. It is also forwarded as the verify fragment's
     * onVerified, so it runs after a successful code check there too. When it is null, nothing
     * happens.
     */
    var callback: (() -> Unit)? = null

    private val mViewModel: EmailLoginViewModel by viewModels { EmailLoginViewModel.Factory() }

    companion object {
        const val NO_FLAG = 0
    }

    /**
     * Read once, on first access, from the "show_skip" argument. It is false when there are no
     * arguments or the key is absent.
     */
    private val mShowSkip: Boolean by lazy {
        arguments?.getBoolean("show_skip", false) ?: false
    }

    /**
     * Casts the base class's binding. Reading it before the binding exists or after it is cleared
     * throws.
     */
    override val mBinding get() = binding!! as EmailLoginBinding

    /**
     * Empty until Continue is first pressed. It then holds the trimmed field text from the latest
     * press.
     */
    var email: String = ""

    /** The e-mail login view model, for the shared click handler (ViewClickHandler kind 14). */
    val viewModel: EmailLoginViewModel get() = mViewModel

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): androidx.viewbinding.ViewBinding = EmailLoginBinding.bind(
        inflater.inflate(
            R.layout.fragment_login_email,
            container,
            false
        )
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A clickable root keeps taps on empty space from reaching any view beneath this fragment.
        mBinding.root.setOnClickListener { }

        // With skip shown, the back arrow icon is removed and the menu item runs callback instead.
        if (mShowSkip) {
            mBinding.toolbar.navigationIcon = null
            mBinding.toolbar.inflateMenu(R.menu.login_menu)
            mBinding.toolbar.setOnMenuItemClickListener {
                callback?.invoke()
                true
            }
        }

        mBinding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        mBinding.clearText.setOnClickListener {
            mBinding.editEmail.setText("")
        }

        mBinding.btnContinue.setOnClickListener {

            // Blocks repeat sends while this one runs, and showVerifyCodeScreen turns clicks back
            // on. The 400 ms poll in onResume also sets clickability from the field's contents.
            mBinding.btnContinue.isClickable = false

            email = mBinding.editEmail.text.trim().toString()

            mBinding.loginLoadingProgress.visibility = View.VISIBLE
            mViewModel.sendCode(requireContext(), email)
        }

        val loginResults = mViewModel.loginResults
        disposables.add(
            androidx.appcompat.widget.h_2.c(loginResults, loginResults).observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    // Only LOGIN_SUCCESS moves on to the code screen. Other results leave the
                    // screen as is, and loadingState hides the spinner.
                    if (it == EmailLoginViewModel.LOGIN_SUCCESS) {
                        showVerifyCodeScreen()
                    }
                },
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION
            )
        )

        // A send that ends, failed ones too (their message is the view model's toast), hides the
        // spinner.
        val loadingState = mViewModel.loadingState
        disposables.add(
            androidx.appcompat.widget.h_2.c(loadingState, loadingState).observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    // True values are ignored, because the Continue handler already shows the
                    // spinner before calling sendCode.
                    if (!it) mBinding.loginLoadingProgress.visibility = View.GONE
                },
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION
            )
        )

        disposables.add(
            mBinding.editEmail.textChanges().subscribe(
                {
                    // The clear button is shown only while the field has at least one character.
                    if (it.isNotEmpty()) {
                        mBinding.clearText.visibility = View.VISIBLE
                    } else {
                        mBinding.clearText.visibility = View.GONE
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
                    // Any item on loginSuccesses finishes the whole activity, whatever its value.
                    requireActivity().finish()
                },
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION
            )
        )
    }

    /**
     * Reached from the loginResults subscription on the main thread. It resets the spinner and
     * button before stacking the code screen.
     */
    fun showVerifyCodeScreen() {
        f_2.w(requireContext(), "Code success")

        mBinding.loginLoadingProgress.visibility = View.GONE

        mBinding.btnContinue.isClickable = true

        requireActivity().supportFragmentManager.beginTransaction().also {

            // Read into a local before the apply block, where the receiver is the new fragment.
            val showSkip = mShowSkip

            // The fragment is added, not replaced, so this screen stays underneath and is shown
            // again when the entry is popped.
            it.add(
                android.R.id.content,
                LoginEmailVerifyCodeFragment().apply {
                    arguments = bundleOf(
                        "show_skip" to showSkip,
                        "EMAIL" to this@LoginEmailFragment.email
                    )

                    // The lambda reads callback when it runs, so it sees the value current at
                    // verification time.
                    onVerified = {
                        callback?.invoke()
                    }
                },
                "LoginEmailVerifyCodeFragment"
            )

            it.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)

            // The back stack entry lets Back remove the code screen and return here.
            it.addToBackStack("LoginEmailVerifyCodeFragment")
            it.commit()
        }
    }

    override fun onResume() {
        super.onResume()

        // Polls rather than reacting to text changes. A field reading "user" gives the grey,
        // unclickable button, while "user@" enables it, because only the presence of "@" is
        // checked.
        disposables.add(
            Observable.interval(400L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                {

                    if (!mBinding.editEmail.text.contains("@")) {
                        mBinding.btnContinue.setBackgroundResource(R.drawable.rounded_country_code)
                        mBinding.btnContinue.setTextColor(resources.getColor(R.color.color_CFCFCF))
                        mBinding.btnContinue.isClickable = false
                    } else {
                        mBinding.btnContinue.setBackgroundResource(R.drawable.rounded_button_theme)
                        mBinding.btnContinue.setTextColor(resources.getColor(R.color.white))
                        mBinding.btnContinue.isClickable = true
                    }

                },
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION
            )
        )
    }
}
