/*
 * Hosts BatchSubscribeLogFragment and passes it the book_id and batch_id intent extras, each 0
 * when absent, as its arguments.
 */
package app.framework.common.ui.subscribe.batchsubscribeLog

import android.os.Bundle
import app.framework.common.BaseActivity
import com.storyteller.app.R

class BatchSubscribeLogActivity : BaseActivity() {
    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_common)
        val bookId = intent.getIntExtra("book_id", 0)
        val batchId = intent.getIntExtra("batch_id", 0)
        val fragment = BatchSubscribeLogFragment.newInstance(bookId, batchId)
        val transaction = supportFragmentManager.beginTransaction()
        // Replaces whatever fragment sits in the window's content container, and the tag is left
        // null.
        transaction.replace(android.R.id.content, fragment, null)
        transaction.commit()
    }
}
