/*
 * Drives the social and e-mail sign-in screen. A provider button shows the loading dialog and
 * starts the auth manager, whose success callback passes the returned token to
 * SocialLoginViewModel. The view model's result stream toggles the dialog, and its user list
 * stream closes the activity with RESULT_OK once a signed-in account exists. Failures and cancels
 * dismiss the dialog and record a failed login with the source page. E-mail sign-in is pushed as
 * its own fragment on the activity's back stack.
 */
package app.framework.common.ui.login

import android.app.Activity
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseFragment
import app.framework.common.ui.login.email.LoginEmailFragment
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import app.ui.binding.LoginBinding
import app.dialog.LoadingDialog
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.RichTextParser
import group.deny.snsauth.AuthManager
import group.deny.snsauth.AuthType
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import resource.ResourceState

class LoginFragment : BaseFragment<LoginBinding>(), ScreenAutoTracker {

    /**
     * Created in onViewCreated, where every handler that touches it is also registered after it
     * exists.
     */
    lateinit var mLoadingDialog: LoadingDialog

    /**
     * Non-null only between createBinding and view destruction, so reading it outside that window
     * throws.
     */
    override val mBinding get() = binding!!

    /**
     * Scoped to this fragment and built through its no-argument constructor, so it survives
     * configuration changes along with the fragment.
     */
    private val mViewModel: SocialLoginViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[SocialLoginViewModel::class.java]
    }

    /**
     * Built on first use, which is the callback wiring at the end of onViewCreated, and given the
     * child fragment manager.
     */
    val mAuthManager: AuthManager by lazy {
        val builder = AuthManager.Builder(childFragmentManager)
        builder.googleClientId =
            "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com"
        builder.lineChannelId = "no_line_id"
        AuthManager(childFragmentManager, builder)
    }

    private val mShowSkip: Boolean by lazy {
        arguments?.getBoolean("show_skip", false) ?: false
    }

    /** The sign-in view model and skip flag, for the merged DispatchCallback (kind 20). */
    val viewModel: SocialLoginViewModel get() = mViewModel
    val showSkip: Boolean get() = mShowSkip

    val loginUri: String by lazy { requireActivity().intent.getStringExtra("login_uri") ?: "" }

    /**
     * Sent with each failed login event, and falls back to other when the launching intent carries
     * no source page.
     */
    val source: String by lazy {
        requireActivity().intent.getStringExtra("source_page") ?: "other"
    }

    override fun getScreenUrl(): String = "login"

    override fun getTrackProperties(): JSONObject {
        return JSONObject().put("\$title", "login")
    }

    /**
     * Subscriptions belong to the view, so clearing them here stops updates to a dead binding, and
     * onViewCreated subscribes again for the next view.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 屏蔽底层activity的点击事件
        mBinding.root.setOnClickListener { }
        // google group
        val playServicesStatus =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())
        val channel = "google"
        mBinding.googleGroup.isVisible =
            playServicesStatus == ConnectionResult.SUCCESS || channel == "google"
        // line group
        mBinding.lineGroup.isVisible = false
        // loading
        mLoadingDialog = LoadingDialog(requireContext())
        // terms
        val term = RichTextParser(mBinding.loginHint.text.toString())
        // Parsing comes before buildSpannable, and without LinkMovementMethod the link spans in
        // the result would not receive taps.
        term.parse()
        term.listener = TermsLinkListener(this)
        mBinding.loginHint.movementMethod = LinkMovementMethod.getInstance()
        mBinding.loginHint.text = term.buildSpannable(requireContext())
        // menu
        if (mShowSkip) {
            // In skip mode the back arrow is removed and the menu takes its place, and tapping any
            // menu item closes the activity without setting a result.
            mBinding.toolbar.navigationIcon = null
            mBinding.toolbar.inflateMenu(R.menu.login_menu)
            mBinding.toolbar.setOnMenuItemClickListener {
                requireActivity().finish()
                return@setOnMenuItemClickListener false
            }
        }
        // back
        mBinding.toolbar.setNavigationOnClickListener {
            // Does nothing in skip mode, where leaving goes through the menu instead.
            if (!mShowSkip) {
                requireActivity().finish()
            }
        }
        // facebook
        mBinding.loginFacebook.setOnClickListener {
            mLoadingDialog.show()
            mAuthManager.signIn(AuthType.AUTH_TYPE_FACEBOOK)
        }
        // line
        mBinding.loginLine.setOnClickListener {
            mLoadingDialog.show()
            mAuthManager.signIn(AuthType.AUTH_TYPE_LINE)
        }
        // google
        mBinding.loginGoogle.setOnClickListener {
            mLoadingDialog.show()
            mAuthManager.signIn(AuthType.AUTH_TYPE_GOOGLE)
        }
        // email
        mBinding.loginEmail.setOnClickListener {
            showEmailLogin(it)
        }

        // Loading shows the dialog, while Success or Error dismisses it. The Facebook and LINE
        // paths emit no Loading, so they rely on the dialog shown at click time.
        disposables.add(
            mViewModel.loginResultSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    if (it.state == ResourceState.Loading) {
                        mLoadingDialog.show()
                    } else {
                        mLoadingDialog.dismiss()
                    }
                }
                .subscribe()
        )

        disposables.add(
            mViewModel.userListSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // The view model's subject replays its latest list, so an account that is
                    // already signed in closes this screen as soon as the view subscribes.
                    if (it.isNotEmpty()) {
                        requireActivity().setResult(Activity.RESULT_OK)
                        requireActivity().finish()
                    }
                }
                .subscribe()
        )

        // The reason is recorded as t~ followed by the code, so code 12 gives t~12.
        mAuthManager.onError = { code, authType ->
            mLoadingDialog.dismiss()
            SensorsAnalytics.trackLogin(authTypeName(authType), false, source, "t~$code")
        }
        mAuthManager.onCancel = { code, authType ->
            mLoadingDialog.dismiss()
            com.bumptech.glide.f_2.w(requireContext(), getString(R.string.sign_in_failed))
            SensorsAnalytics.trackLogin(authTypeName(authType), false, source, "t~$code")
        }
        // Forwards the map's token entry, or an empty string if that entry is absent, and ignores
        // Twitter results.
        mAuthManager.onSuccess = { token, authType ->
            when (authType) {
                AuthType.AUTH_TYPE_FACEBOOK -> {
                    mViewModel.loginByFacebook(token["token"] ?: "")
                }
                AuthType.AUTH_TYPE_LINE -> {
                    mViewModel.loginByLine(token["token"] ?: "")
                }
                AuthType.AUTH_TYPE_GOOGLE -> {
                    mViewModel.loginByGoogle(token["token"] ?: "")
                }
                else -> {
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LoginBinding {
        return LoginBinding.bind(inflater.inflate(R.layout.login_frag, container, false))
    }

    companion object {
        /** The e-mail login click as the merged ClickDispatcher (kind 16) makes it. */
        @JvmStatic
        fun showEmailLogin(fragment: LoginFragment, v: View) {
            fragment.showEmailLogin(v)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    private fun showEmailLogin(v: View) {
        val requireActivity = requireActivity()
        val supportFragmentManager = requireActivity.supportFragmentManager
        // commit(false) does not allow state loss, so calling this after the activity has saved
        // its state throws.
        supportFragmentManager.commit(false) {

            // Added on top of this fragment rather than replacing it and recorded on the back
            // stack, so back or the popBackStack in the callback returns here.
            val fragment = LoginEmailFragment().apply {
                arguments = bundleOf("show_skip" to this@LoginFragment.mShowSkip)
                // When LoginEmailFragment invokes it, it pops the e-mail fragment and logs a
                // registration event.
                callback = {
                    requireActivity().supportFragmentManager.popBackStack()
                    AnalyticsTracker.logRegistration()
                }
            }
            add(android.R.id.content, fragment, "LoginEmailFragment")
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            addToBackStack("LoginEmailFragment")
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun authTypeName(type: AuthType): String {
        // Used as an expression, this when must cover every AuthType, so a new constant in that
        // enum will not compile until it is mapped here.
        return when (type) {
            AuthType.AUTH_TYPE_GOOGLE -> "google"
            AuthType.AUTH_TYPE_FACEBOOK -> "facebook"
            AuthType.AUTH_TYPE_LINE -> "line"
            AuthType.AUTH_TYPE_TWITTER -> "twitter"
        }
    }



}
