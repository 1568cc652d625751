/*
 * After each Epoxy model build, posts the fragment's runnable on the root view 200 ms later,
 * unless the fragment is detached or not visible.
 */
package app.framework.common.ui.home

import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.OnModelBuildFinishedListener

class HomeVisibilityListener(private val fragment: HomeFragment) : OnModelBuildFinishedListener {
    override fun onModelBuildFinished(result: DiffResult) {
        fragment.apply {
            if (isDetached || !isVisible)
                return
            mBinding.root.run {
                postDelayed(runnable, 200)
            }
        }
    }
}
