/*
 * Hosts the gift wall screen: it reads the book id extra, using an empty string when the extra is
 * absent, and adds a GiftWallFragment for that id into the window's content view.
 */
package app.framework.common.ui.gift.giftwall

import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity

class GiftWallActivity : BaseActivity() {

    companion object {
        private const val BOOK_ID = "book_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bid = intent.getStringExtra(BOOK_ID) ?: ""
        supportFragmentManager.commit {
            add(android.R.id.content, GiftWallFragment.newInstance(bid))
        }
    }
}
