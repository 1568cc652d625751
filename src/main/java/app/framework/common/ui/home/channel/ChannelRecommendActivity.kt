/*
 * Shows a ChannelRecommendFragment as the whole window content and passes it a channel id taken
 * from the launch intent.
 */
package app.framework.common.ui.home.channel

import android.os.Bundle
import app.framework.common.BaseActivity
import work.WorkManagerHolder

class ChannelRecommendActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.data?.let { uri ->
            val channelIdPattern = "/channel/(\\d+)".toRegex().toPattern()
            // A deep-link path such as /x/channel/42/list yields 42, which overwrites any existing
            // channel_id extra. A path with no digits after /channel/ leaves the extra unchanged.
            val matcher = channelIdPattern.matcher(uri.path ?: "")
            if (matcher.find()) {
                intent.putExtra("channel_id", matcher.group(1))
            }
        }
        supportFragmentManager.beginTransaction().apply {
            replace(
                android.R.id.content,
                ChannelRecommendFragment().apply {
                    // If no id is present, the fragment receives an empty string.
                    arguments = WorkManagerHolder.bundleOf(
                        "channel_id" to intent.getStringExtra("channel_id").orEmpty(),
                    )
                },
                null
            )
            commit()
        }
    }
}
