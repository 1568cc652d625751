/*
 * Hosts BindEmailOrForgotPwdFragment full-screen and passes it the flow type from the launching
 * intent. It also owns the activity-scoped BindEmailViewModel that the fragment shares, whose
 * state lets back presses return to email input before the screen closes.
 */
package app.framework.common.ui.settings.email.bindemail

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseActivity
import app.framework.common.ui.settings.email.EmailState

class BindEmailOrForgotPwdActivity : BaseActivity() {

    companion object {

    }

    private lateinit var viewModel: BindEmailViewModel
    private var type: String = "bind"

    override fun onBackPressed() {
        when (viewModel.state.value) {
            EmailState.INPUT_EMAIL -> super.onBackPressed()

            else -> viewModel.state.value = EmailState.INPUT_EMAIL
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, BindEmailViewModel.Factory()).get(BindEmailViewModel::class.java)
        // A missing extra becomes "bind", which is forwarded under the same key the fragment reads
        // in onAttach.
        type = intent.getStringExtra("type_key_code_type") ?: "bind"

        val fragment: Fragment = BindEmailOrForgotPwdFragment()
        val arguments = Bundle()
        arguments.putString("type_key_code_type", type)
        fragment.arguments = arguments

        // On recreation the fragment manager restores the existing fragment, so adding only
        // without saved state avoids a second copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            add(android.R.id.content, fragment)
        }.commit()
    }
}
