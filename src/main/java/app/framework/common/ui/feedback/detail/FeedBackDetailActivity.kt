/*
 * Opens feedback detail by passing the feed_id extra, 0 if absent, to a new FeedBackDetailFragment
 * placed in the content view.
 */
package app.framework.common.ui.feedback.detail

import android.os.Bundle

import androidx.fragment.app.Fragment

import app.framework.common.BaseActivity

class FeedBackDetailActivity : BaseActivity() {
    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transaction = supportFragmentManager.beginTransaction()
        val feedId = intent.getIntExtra("feed_id", 0)
        val fragment: Fragment = FeedBackDetailFragment()
        fragment.arguments = Bundle().apply {
            putInt("feed_id", feedId)
        }
        transaction.replace(android.R.id.content, fragment, null)
        transaction.commit()
    }
}
