/*
 * Hosts a TopFansFragment over the whole content area and passes the book_id extra on as its
 * argument.
 */
package app.framework.common.ui.bookdetail.topfans

import android.os.Bundle
import androidx.fragment.app.transaction
import app.framework.common.BaseActivity

class TopFansActivity : BaseActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                // This runs only on first creation: after recreation the fragment manager restores
                // the fragment, so adding it here again would stack a second one.
                if (savedInstanceState == null) supportFragmentManager.transaction {
                        val fragment = TopFansFragment()
                        fragment.arguments = Bundle().apply {
                                // A missing extra becomes an empty string.
                                putString("book_id", intent.getStringExtra("book_id")?:"")
                        }
                        add(android.R.id.content, fragment)
                }
        }

        companion object
}
