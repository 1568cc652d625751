/*
 * Shows which sign-in sites are linked to the account and lets the user link or unlink them. A tap
 * on a row whose switch is off starts a sign-in through authManager, and its onSuccess hands the
 * token to the view model's bindAccount. A tap on a row whose switch is on opens
 * UnbindConfirmDialogFragment, and confirming there calls unbind. The view model answers through
 * subjects observed on the main thread: account lists redraw the rows, and loading or message
 * resources show or hide mLoadingDialog. accountCount and hasAppleLinked, kept by
 * updateAccountViews, are what showUnbindDialog reads to choose its message.
 */
package app.framework.common.ui.settings.account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseFragment
import com.bumptech.glide.f_2
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdActivity
import app.ui.binding.AccountBindingLayout
import app.dialog.LoadingDialog
import group.deny.snsauth.AuthManager
import group.deny.snsauth.AuthType
import io.reactivex.android.schedulers.AndroidSchedulers
import app.book.model.AccountList
import app.book.model.User
import org.json.JSONObject
import resource.ResourceState

class AccountSettingFragment : BaseFragment<AccountBindingLayout>(), ScreenAutoTracker {

    /**
     * Created on first access through the view model's Factory; the provider keeps one instance
     * for this fragment, so it outlives configuration changes.
     */
    val viewModel by lazy {
        ViewModelProvider(
            this,
            AccountSettingViewModel.Factory()
        )[AccountSettingViewModel::class.java]
    }

    /**
     * Built lazily on first use: the ids are set on a Builder for the child fragment manager, and
     * the AuthManager is then constructed from that builder.
     */
    val authManager: AuthManager by lazy {
        with(AuthManager.Builder(childFragmentManager)) {
            googleClientId =
                "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com"
            lineChannelId = "no_line_id"
            AuthManager(childFragmentManager, this)
        }
    }

    /**
     * Number of entries in the last list given to updateAccountViews; it is 0 until a list
     * arrives, and 0 again when a null list is given.
     */
    private var accountCount = INITIAL_VALUE
    /**
     * True when the last list held an "apple" entry; it is kept as a field because
     * showUnbindDialog reads it.
     */
    private var hasAppleLinked = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AccountBindingLayout =
        AccountBindingLayout.inflate(inflater, container, false)

    override fun getScreenUrl(): String = "account_settings"

    override fun getTrackProperties(): JSONObject = JSONObject().putOpt(
        "\$title", "account_settings"
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            mBinding.linkToGoogle.visibility = View.VISIBLE
        } catch (e: ClassNotFoundException) {
            mBinding.linkToGoogle.visibility = View.GONE
        }

        // Must be created before any click handler or subscription below calls show or dismiss,
        // because the field is lateinit.
        mLoadingDialog = LoadingDialog(requireContext())

        mBinding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
        mBinding.linkToLine.visibility = View.GONE
        // A bound e-mail opens the change screen, else the bind screen (type "bind").
        mBinding.bindEmail.setOnClickListener(app.framework.common.ui.bookdetail.ViewClickDispatcher(this, 27))
        // Each link row acts on its switch. Checked means already linked, so the tap asks to
        // unbind. Unchecked shows the loading dialog and starts that platform's sign-in; the
        // dialog is closed later by loadingSubject or by authManager's onError or onCancel.
        mBinding.linkToFacebook.setOnClickListener {
            if (mBinding.facebookSwitch.isChecked) {
                showUnbindDialog("facebook")
            } else {
                mLoadingDialog.show()
                authManager.signIn(AuthType.AUTH_TYPE_FACEBOOK)
            }
        }
        mBinding.linkToGoogle.setOnClickListener {
            if (mBinding.googleSwitch.isChecked) {
                showUnbindDialog("google")
            } else {
                mLoadingDialog.show()
                authManager.signIn(AuthType.AUTH_TYPE_GOOGLE)
            }
        }
        mBinding.linkToLine.setOnClickListener {
            if (mBinding.lineSwitch.isChecked) {
                showUnbindDialog("line")
            } else {
                mLoadingDialog.show()
                authManager.signIn(AuthType.AUTH_TYPE_LINE)
            }
        }
        mBinding.linkToApple.setOnClickListener {
            // Apple accounts can only be unbound here
            if (mBinding.appleSwitch.isChecked) {
                showUnbindDialog("apple")
            }
        }
        // accountsSubject is a PublishSubject, so only lists emitted after this subscription
        // redraw the rows.
        val accountsDisposable = viewModel
            .accountsSubject
            .share()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateAccountViews(it) }
        // Drives the dialog while binding: Loading shows it, Success hides it, and Error hides it
        // and passes the throwable's message, or an empty string, to f_2.w.
        val loadingDisposable = viewModel.loadingSubject
            .share()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { resource ->
                when (resource.state) {
                    ResourceState.Loading -> mLoadingDialog.show()
                    ResourceState.Success -> mLoadingDialog.dismiss()
                    ResourceState.Error -> {
                        mLoadingDialog.dismiss()
                        f_2.w(requireContext(), resource.throwable?.message.orEmpty())
                    }
                    else -> {}
                }
            }
            .subscribe()
        // Works as for binding, but for unbinding, and Success also passes the resource's data
        // text, or an empty string, to f_2.w.
        val messageDisposable = viewModel.messageSubject
            .share()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { resource ->
                when (resource.state) {
                    ResourceState.Loading -> mLoadingDialog.show()
                    ResourceState.Success -> {
                        mLoadingDialog.dismiss()
                        f_2.w(requireContext(), resource.data.orEmpty())
                    }
                    ResourceState.Error -> {
                        mLoadingDialog.dismiss()
                        f_2.w(requireContext(), resource.throwable?.message.orEmpty())
                    }
                    else -> {}
                }
            }
            .subscribe()
        // userSubject is a BehaviorSubject, so the latest user is delivered at once on subscribe,
        // and later ones as they come.
        val userDisposable = viewModel.userSubject
            .share()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(app.framework.common.ui.profile.nickname.MultiplexedConsumer(this, 6))
        disposables.addAll(accountsDisposable, loadingDisposable, messageDisposable, userDisposable)

        authManager.onError = { requestCode, _ ->
            mLoadingDialog.dismiss()
        }
        // A cancelled sign-in closes the dialog and shows the link_in_failed text; an error, set
        // just above, only closes it.
        authManager.onCancel = { requestCode, _ ->
            mLoadingDialog.dismiss()
            f_2.w(requireContext(), getString(R.string.link_in_failed))
        }
        // The site strings passed to bindAccount match the names updateAccountViews checks, and a
        // missing "token" entry is sent as an empty string. Apple has no branch, so an Apple
        // sign-in binds nothing.
        authManager.onSuccess = { token, authType ->
            when (authType) {
                AuthType.AUTH_TYPE_GOOGLE -> {
                    viewModel.bindAccount(
                        token["token"] ?: "",
                        "google"
                    )
                }
                AuthType.AUTH_TYPE_FACEBOOK -> {
                    viewModel.bindAccount(
                        token["token"] ?: "",
                        "facebook"
                    )
                }
                AuthType.AUTH_TYPE_LINE -> {
                    viewModel.bindAccount(
                        token["token"] ?: "",
                        "line"
                    )
                }
                else -> {
                }
            }
        }
    }

    /** The same update from the linked sites' names alone; nicks are not known, so they are passed empty. */
    @JvmName("updateAccountViewsFromSites")
    fun updateAccountViews(sites: List<String?>) =
        updateAccountViews(sites.filterNotNull().map { AccountList("", it) })

    /**
     * Redraws the rows in two passes. First, each known site writes "(nick)" into its label. Then
     * every site missing from the list gets an empty label and an unchecked switch. Example:
     * google with nick "abc" plus apple with an empty nick gives accountCount 2, googleName
     * "(abc)", appleName "", the Apple row visible, the Google and Apple switches on, and Facebook
     * and Line off. Unknown site names are counted but draw nothing. A null list clears every row.
     */
    fun updateAccountViews(accounts: List<AccountList>?) {
        accountCount = accounts?.size ?: 0
        accounts?.forEach {
            when (it.site) {
                "google" -> {
                    mBinding.googleName.text = "(%s)".format(it.nick)
                }
                "line" -> {
                    mBinding.lineName.text = "(%s)".format(it.nick)
                }
                "facebook" -> {
                    mBinding.facebookName.text = "(%s)".format(it.nick)
                }
                "apple" -> {
                    mBinding.linkToApple.visibility = View.VISIBLE
                    // Only Apple checks for an empty nick, so an empty nick leaves this label
                    // blank, while the other sites would show "()".
                    mBinding.appleName.text = if (it.nick.isEmpty()) {
                        ""
                    } else {
                        "(%s)".format(it.nick)
                    }
                }
            }
        }
        val sites = accounts?.map { account -> account.site }
        val hasGoogleLinked = sites?.contains("google") ?: false
        val hasFacebookLinked = sites?.contains("facebook") ?: false
        val hasLineLinked = sites?.contains("line") ?: false
        hasAppleLinked = sites?.contains("apple") ?: false
        if (!hasGoogleLinked) {
            mBinding.googleName.text = ""
        }
        mBinding.googleSwitch.isChecked = hasGoogleLinked

        if (!hasFacebookLinked) {
            mBinding.facebookName.text = ""
        }
        mBinding.facebookSwitch.isChecked = hasFacebookLinked

        if (!hasLineLinked) {
            mBinding.lineName.text = ""
        }
        mBinding.lineSwitch.isChecked = hasLineLinked

        // The Apple row is visible only while Apple is linked, because it can only be unbound.
        if (!hasAppleLinked) {
            mBinding.appleName.text = ""
            mBinding.linkToApple.visibility = View.GONE
        } else {
            mBinding.linkToApple.visibility = View.VISIBLE
        }
        mBinding.appleSwitch.isChecked = hasAppleLinked
    }

    /**
     * Chooses the dialog text from whether a verified, non-empty e-mail is bound and from
     * accountCount; confirming then calls viewModel.unbind with the same site name. Every branch
     * sets confirmOnly to true, so the confirm button always shows the plain confirm text, and the
     * branches differ only in message and in whether Cancel is hidden. It reads mUser, which must
     * be assigned before a row is tapped.
     */
    fun showUnbindDialog(account: String) {
        val dialog = UnbindConfirmDialogFragment()
        dialog.run {
            val emailBind = mUser.emailVerify && mUser.email.isNotEmpty()
            // With a bound e-mail or more than one account, Apple gets its own message with
            // Cancel. No e-mail with exactly two accounts, one of them Apple, gets the with-apple
            // text and no Cancel. Otherwise the general description is shown with Cancel. Example:
            // no e-mail, google and apple linked, and Google tapped gives the with-apple text
            // formatted with "google" and only a confirm button, whose tap still unbinds Google.
            if (emailBind || accountCount > 1) {
                if (account == "apple") {
                    message = this@AccountSettingFragment.getString(R.string.account_unbind_dialog_apple)
                    confirmOnly = true
                    hideCancel = false
                } else if (!emailBind && accountCount == 2 && hasAppleLinked) {
                    message = this@AccountSettingFragment
                        .getString(R.string.account_unbind_dialog_other_with_apple).format(account)
                    confirmOnly = true
                    hideCancel = true
                } else if (!emailBind && accountCount == 1) {
                    message = this@AccountSettingFragment
                        .getString(R.string.account_unbind_dialog_other_without_apple).format(account)
                    confirmOnly = true
                    hideCancel = true
                } else {
                    message = this@AccountSettingFragment.getString(R.string.account_unbind_dialog_des)
                    confirmOnly = true
                    hideCancel = false
                }
            } else {
                // No bound e-mail and at most one account gives the without-apple text with the
                // site name, and Cancel is hidden.
                message = this@AccountSettingFragment
                    .getString(R.string.account_unbind_dialog_other_without_apple).format(account)
                confirmOnly = true
                hideCancel = true
            }
            listener = object : UnbindConfirmDialogFragment.OnConfirmListener {
                override fun onConfirm() {
                    viewModel.unbind(account)
                }
            }
        }
        dialog.show(childFragmentManager, "UnbindConfirmDialog")
    }

    /**
     * Assigned in onViewCreated; reading it before then throws, because it is lateinit.
     */
    lateinit var mLoadingDialog: LoadingDialog

    /**
     * Lateinit, so it must be assigned before showUnbindDialog reads its e-mail fields.
     */
    lateinit var mUser: User

    companion object {
        const val INITIAL_VALUE = 0
    }
}
