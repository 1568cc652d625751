/*
 * Hosts the reset-password flow: it gets the shared ResetPwdViewModel, places ResetPwdFragment
 * over the content view, and turns the back button into a step back to e-mail entry.
 */
package app.framework.common.ui.settings.email.resetpwd

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import app.framework.common.BaseActivity
import app.framework.common.ui.settings.email.EmailState

class ResetPwdActivity : BaseActivity() {
    lateinit var viewModel: ResetPwdViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment asks the activity-scoped provider too, so both work on this one instance
        // and its state.
        viewModel = ViewModelProvider(this, ResetPwdViewModel.ViewModelFactory()).get(ResetPwdViewModel::class.java)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(android.R.id.content, ResetPwdFragment(), null)
        transaction.commit()
    }

    override fun onBackPressed() {
        // Only the first step leaves the screen; from the code or password step, back returns to
        // INPUT_EMAIL.
        when (viewModel.state.value) {
            EmailState.INPUT_EMAIL -> super.onBackPressed()
            else -> viewModel.setState(EmailState.INPUT_EMAIL)
        }
    }
}
