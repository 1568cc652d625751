/*
 * Hosts the sub-recommend page: it resolves the recommend id from a deep-link path or from the
 * launching extra, then adds the fragment for that id as the content view.
 */
package app.framework.common.ui.home.recommend

import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity

class SubRecommendActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //处理外链 data 数据，/recommend/xxxx
        intent.data?.let {
            // A path such as /recommend/123 overwrites the recommend_id extra with 123. A missing
            // or non-matching path leaves the extra as it was sent, and -1 is used when none was
            // sent.
            Regex("/recommend/(\\d+)").toPattern().matcher(it.path ?: "")
                .takeIf { matcher -> matcher.find() }
                ?.let { matcher ->
                    intent.putExtra("recommend_id", matcher.group(1)?.toInt() ?: intent.getIntExtra("recommend_id", -1))
                }
        }
        supportFragmentManager.commit {
            add(android.R.id.content, SubRecommendFragment.newInstance(intent.getIntExtra("recommend_id", -1)), null)
        }
    }
}
