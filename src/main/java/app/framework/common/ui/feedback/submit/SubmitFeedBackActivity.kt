/*
 * Hosts the feedback form and passes the reply flag, feed id and feed type from its intent
 * (defaults false, 0 and 1) into a new SubmitFeedBackFragment.
 */
package app.framework.common.ui.feedback.submit

import android.os.Bundle
import app.framework.common.BaseActivity

class SubmitFeedBackActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the fragment that was already added.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            replace(android.R.id.content, SubmitFeedBackFragment.newInstance(intent.getBooleanExtra("reply", false), intent.getIntExtra("feed_id", 0), intent.getIntExtra("feed_type", 1)), null)
            commit()
        }
    }

    companion object {
        const val INTENT_REPLY_MODE = "reply"

        const val INTENT_FEED_ID = "feed_id"

        const val INTENT_FEED_TYPE = "feed_type"
    }

}
