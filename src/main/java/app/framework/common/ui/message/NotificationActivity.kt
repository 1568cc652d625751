/*
 * Hosts NotificationFragment for one notification type, taken from the "type" extra or defaulting
 * to 2. When the user leaves after data has loaded, it reports that type back to the caller.
 */
package app.framework.common.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.framework.common.BaseActivity
import com.storyteller.app.R

class NotificationActivity : BaseActivity() {

    private val type: Int by lazy { intent?.getIntExtra("type", 2) ?: 2 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_common)
        // A deep link whose path contains /notification/<name> launches a further
        // NotificationActivity with the mapped type. For example, /notification/comment gives 3
        // and any unknown name gives 2. This activity still adds its own fragment below.
        intent.data?.let { uri ->

            val pattern = Regex("/notification/([^/]+)").toPattern()
            val matcher = pattern.matcher(uri.path ?: "")

            if (matcher.find()) {
                val type = when (matcher.group(1)) {
                    "system" -> 1
                    "comment" -> 3
                    "writer" -> 5
                    "follow" -> 4
                    else -> 2
                }

                start(this, type)
            }
        }
        // The tag lets onBackPressed find the fragment again.
        supportFragmentManager.beginTransaction().apply {
            replace(
                    android.R.id.content,
                    NotificationFragment().also { it.arguments = bundleOf("type" to type) },
                    "NotificationFragment"
            )
        }.commit()

    }

    /**
     * Back never reaches the default handling. If the fragment is missing nothing happens;
     * otherwise the activity finishes, first setting result 2020 only when data loaded and the
     * type is not 2.
     */
    override fun onBackPressed() {
        val f = supportFragmentManager.findFragmentByTag("NotificationFragment")
        if (f != null && f is NotificationFragment) {
            if (f.dataLoaded && f.type != 2) {
                f.requireActivity().setResult(
                    2020,
                    Intent().also { it.putExtra("type", f.type) }
                )
            }
            f.requireActivity().finish()
        }

    }

    companion object {
        fun start(context: Context, type: Int) {
            val intent = Intent(context, NotificationActivity::class.java).also {
                it.putExtra("type", type)
            }
            context.startActivity(intent)
        }
    }
}
