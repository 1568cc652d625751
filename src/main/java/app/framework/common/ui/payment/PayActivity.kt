/*
 * Hosts a single PaymentFragment in android.R.id.content under the tag "PaymentFragment". The
 * fragment's arguments come from the launch intent. Activity results are forwarded to that
 * fragment by the same tag.
 */
package app.framework.common.ui.payment

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.framework.common.BaseActivity

class PayActivity : BaseActivity() {

    companion object

    /**
     * Keeps "other" only when a data URI is present without a source_page query parameter.
     */
    var sourcePage: String = "other"

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The tag must match the one used in the replace call, or results are silently dropped.
        supportFragmentManager.findFragmentByTag("PaymentFragment")
            ?.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A data URI takes priority over extras. For example, ?source_page=store gives "store",
        // and a URI without the parameter keeps "other". With no URI, the source_page extra is
        // used, falling back to "".
        intent.data?.let {
            sourcePage = it.getQueryParameter("source_page") ?: sourcePage
        } ?: run {
            sourcePage = intent.getStringExtra("source_page") ?: ""
        }

        val fragment = PaymentFragment()
        // auto_back defaults to false. The string extras pass through as null when they are
        // absent.
        fragment.arguments = bundleOf(
            "auto_back" to intent.getBooleanExtra("auto_back", false),
            "source" to intent.getStringExtra("source"),
            "source_page" to sourcePage,
            "event_id" to intent.getStringExtra("event_id"),
            "event_type" to intent.getStringExtra("event_type")
        )

        supportFragmentManager.beginTransaction().apply {
            // Replacing rather than adding means a recreated activity swaps in a new fragment
            // instead of stacking a second one.
            replace(
                android.R.id.content,
                fragment,
                "PaymentFragment"
            )
            commit()
        }
    }
}
