/*
 * Hosts ChangeEmailFragment and shares one ChangeEmailViewModel with it, since both request it
 * from ViewModelProvider with this activity as owner. Back from code verification returns to email
 * input, and only back from email input closes the screen.
 */
package app.framework.common.ui.settings.email.changeemail

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseActivity
import app.framework.common.ui.settings.email.EmailState

class ChangeEmailActivity : BaseActivity() {
    lateinit var mViewModel: ChangeEmailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewModel =
            ViewModelProvider(this, ChangeEmailViewModel.Factory())[ChangeEmailViewModel::class.java]

        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, ChangeEmailFragment())
            .commit()
    }


    override fun onBackPressed() {

        if (mViewModel.state.value == EmailState.INPUT_EMAIL) {
            super.onBackPressed()
        } else {
            mViewModel.state.value = EmailState.INPUT_EMAIL
        }

    }

    companion object
}
