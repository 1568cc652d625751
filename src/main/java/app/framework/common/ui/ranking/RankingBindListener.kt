package app.framework.common.ui.ranking

import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.OnModelBuildFinishedListener

class RankingBindListener(private val fragment: RankingFragment) : OnModelBuildFinishedListener {
    override fun onModelBuildFinished(result: DiffResult) {
        fragment.apply {
            // Nothing is posted while the fragment is detached or hidden. Otherwise the
            // visibility check runs after 200 ms.
            if (isDetached || !isVisible)
                return
            rankingBinding.root.run {
                postDelayed(visibilityRunnable, 200)
            }
        }
    }
}
