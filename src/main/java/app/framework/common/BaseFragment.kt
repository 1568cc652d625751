/*
 * Base for view-binding fragments that owns the binding and its Rx subscriptions for the life of
 * the view. On each resume it hands a mapped page name to a headless dialog-delegate fragment in
 * the host activity, creating that delegate on first use. It also offers two sign-in gates that
 * either run work at once or open the login screen, with or without a request code. A launcher
 * registered in onCreate is started by dispatchResult, which first stores its code in resultCode.
 */
package app.framework.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.framework.common.ui.bookdetail.BookDetailFragment
import app.framework.common.ui.login.LoginActivity
import app.framework.common.view.actiondialog.PageNames
import app.state.AppState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    companion object {
        const val NO_REQUEST_CODE = 0

        @JvmStatic
        fun requireLoginFrom(
            fragment: BaseFragment<*>,
            requestCode: Int? = null,
            sourcePage: String? = null,
            workAfterLogin: () -> Unit
        ) {
            // This check uses the user id (AppState.count) > 0, while requireLogin below uses isPaidUser().
            if (AppState.count > 0) {
                workAfterLogin()
            } else {
                // Without a request code the login screen is simply started. With one, the result
                // comes back through onActivityResult under that code. A given sourcePage travels
                // as the source_page extra in both cases.
                if (requestCode == null) {
                    val intent = Intent(fragment.requireContext(), LoginActivity::class.java)
                    if (sourcePage != null) {
                        intent.putExtra("source_page", sourcePage)
                    }
                    fragment.startActivity(intent)
                } else {
                    val intent = Intent(fragment.requireContext(), LoginActivity::class.java)
                    if (sourcePage != null) {
                        intent.putExtra("source_page", sourcePage)
                    }
                    fragment.startActivityForResult(intent, requestCode)
                }
            }
        }
    }

    // Java callers read the binding both as a field and through getBinding().
    @JvmField
    var binding: VB? = null

    fun getBinding(): VB? = binding

    /**
     * The binding while the view exists; read outside that span it throws NullPointerException.
     */
    open val mBinding: VB
        get() = binding!!

    val disposables = CompositeDisposable()
    /**
     * True before onCreateView and after onDestroyView.
     */
    fun isBindingReleased() = binding == null

    /**
     * Starts as RESULT_OK. In this class only dispatchResult changes it.
     */
    @JvmField
    var resultCode: Int = Activity.RESULT_OK

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(inflater, container)
        return binding!!.root
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onDestroyView() {
        // Unlike BaseDialogFragment, cleanup here runs before super.onDestroyView(): subscriptions
        // are disposed first, then the binding is dropped.
        disposables.clear()
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The page key is looked up by the runtime class's simple name. Classes missing from
        // PageNames.pageNames skip the dialog step entirely.
        val baseName = PageNames.pageNames[this::class.java.simpleName]
        baseName?.let {
            (requireActivity().supportFragmentManager.findFragmentByTag("ActionDialogDelegateFragment") as? ActionDialogDelegateFragment)
                ?.let { fragment ->
                    fragment.page = it
                    // An existing delegate is reused. Its page is updated and its check runs for
                    // this page.
                    fragment.checkDialogConfig(it)
                } ?: requireActivity().supportFragmentManager.beginTransaction()
                .add(
                    0,
                    ActionDialogDelegateFragment().apply {
                        arguments = Bundle().apply {
                            putString("page", it.format(pageName))
                        }
                    },
                    "ActionDialogDelegateFragment"
                ).commit()
        }
    }

    open val pageName : String?
        get() = null

    var loginLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * create login activity launcher, override if needs create.
     */
    open fun registersLoginResult(): Boolean {
        // By default only BookDetailFragment instances register a launcher. Other fragments keep
        // loginLauncher null unless they override this.
        return this is BookDetailFragment
    }

    // override if needed
    open fun onLoginResult(requestCode: Int, resultCode: Int) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (registersLoginResult()) {
            // Registered during onCreate, because registerForActivityResult must be called while
            // the fragment is being created.
            loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this))
        }
    }

    fun dispatchResult(code: Int, intent: Intent) {
        this.resultCode = code
        // With no launcher registered, the code is still stored but nothing is launched.
        loginLauncher?.launch(intent)
    }

    fun requireLogin(
        requestCode: Int? = null,
        sourcePage: String? = null,
        workAfterLogin: () -> Unit
    ) {
        if (AppState.isPaidUser()) {
            workAfterLogin()
        } else {
            if (requestCode == null) {
                val intent = Intent(requireContext(), LoginActivity::class.java)
                if (sourcePage != null) {
                    intent.putExtra("source_page", sourcePage)
                }
                startActivity(intent)
            } else {
                val intent = Intent(requireContext(), LoginActivity::class.java)
                if (sourcePage != null) {
                    intent.putExtra("source_page", sourcePage)
                }
                startActivityForResult(intent, requestCode)
            }
        }
    }

    fun addDisposable(block: () -> Disposable) {
        disposables.add(block())
    }

    fun addDisposables(vararg block: Disposable) {
        // Adds already-created subscriptions in one call, all disposed in onDestroyView.
        disposables.addAll(*block)
    }
}
