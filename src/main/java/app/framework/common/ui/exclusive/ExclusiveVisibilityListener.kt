/*
 * After each Epoxy model build, if the fragment is attached and visible, posts fragment.runnable
 * on the binding root 200 ms later; a null binding throws at the !! check.
 */
package app.framework.common.ui.exclusive

import app.ui.binding.HomePageBinding

import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.OnModelBuildFinishedListener

class ExclusiveVisibilityListener(val fragment: ExclusiveFragment) : OnModelBuildFinishedListener {
    override fun onModelBuildFinished(result: DiffResult) {
        if (!fragment.isDetached && fragment.isVisible) {
            (fragment.binding!! as HomePageBinding).root.postDelayed(fragment.runnable, 200L)
        }
    }
}
