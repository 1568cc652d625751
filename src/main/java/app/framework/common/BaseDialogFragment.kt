/*
 * Base for view-binding dialog fragments. The subclass inflates its binding, which lives from
 * onCreateView until onDestroyView, and initView runs once the view exists. Subscriptions added
 * through addDisposable are cleared with the view. The dialog uses a full-screen theme and cancels
 * when touched outside. A login gate runs the given work at once for paid users and otherwise
 * opens the sign-in screen.
 */
package app.framework.common

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import app.framework.common.ui.login.LoginActivity
import app.state.AppState
import com.storyteller.app.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {

    companion object {
        @JvmStatic
        fun requireLoginFrom(
            fragment: BaseDialogFragment<*>,
            requestCode: Int? = null,
            sourcePage: String? = null,
            workAfterLogin: () -> Unit
        ) {
            if (AppState.isPaidUser()) {
                workAfterLogin()
            } else {
                // In this branch workAfterLogin is not called, so the caller has to start the work
                // again after sign-in.
                fragment.startActivity(Intent(fragment.requireContext(), LoginActivity::class.java))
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
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // itself lives on.
        binding = null
        // clear() disposes current subscriptions but keeps the container usable, so it can collect
        // new ones when the view is recreated.
        disposables.clear()
    }

    abstract fun initView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs only after onCreateView has set the binding, so it may read mBinding.
        initView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
        d.setCanceledOnTouchOutside(true)
        return d
    }

    fun addDisposable(block: () -> Disposable) {
        // block is invoked immediately, and the Disposable it returns is tracked until
        // onDestroyView.
        disposables.add(block())
    }

    /**
     * Runs [block] for a signed-in reader; anyone else is sent to sign in first (see
     * requireLoginFrom).
     */
    fun runAfterLogin(block: () -> Unit) {
        requireLoginFrom(this, workAfterLogin = block)
    }

}
