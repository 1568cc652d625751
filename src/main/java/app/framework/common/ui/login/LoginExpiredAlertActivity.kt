/*
 * Shows a dialog, which a touch outside it does not close, telling the user their login expired.
 * Confirming launches LoginActivity for a result, and a RESULT_OK return just closes this
 * activity. Cancel, any other result or back closes it too, then sends the app to its home
 * navigation target in a fresh task.
 */
package app.framework.common.ui.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.framework.common.BaseActivity
import com.storyteller.app.R

class LoginExpiredAlertActivity : BaseActivity() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // LoginFragment sets RESULT_OK only after a signed-in account appears, so any other result
        // counts as giving up.
        if (resultCode == Activity.RESULT_OK) {
            finish()
        } else {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val homeUri = Uri.Builder()
            .authority("navigator")
            .path("home")
            .scheme("storyteller")
            .build()
        val intent =
            Intent("elritix.intent.action.NAVIGATION", homeUri)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // Clearing the task drops the screen stack that led here, and setPackage keeps the
        // implicit action inside this app.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.setPackage(packageName)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getText(R.string.dialog_title_login_expired))
        builder.setMessage(getText(R.string.dialog_text_login_expired))
        builder.setPositiveButton(
            R.string.dialog_button_login_expired
        ) { _, _ ->
            startActivityForResult(LoginActivity.createIntent(this), 0)
        }
        builder.setNegativeButton(com.tapjoy.sdk.R.string.cancel) { _, _ ->
            onBackPressed()
        }
        val alertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }
}
