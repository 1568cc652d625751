/*
 * Shows the payment log screen by placing a PaymentLogFragment in the window's root content
 * container after inflating a shared layout.
 */
package app.framework.common.ui.payment.log

import android.os.Bundle
import app.framework.common.BaseActivity
import com.storyteller.app.R

class PaymentLogActivity :BaseActivity (){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_common)
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, PaymentLogFragment(), null)
            .commit()
    }

    companion object
}
