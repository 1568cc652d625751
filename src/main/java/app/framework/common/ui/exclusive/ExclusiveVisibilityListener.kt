package app.framework.common.ui.exclusive

import app.ui.binding.HomePageBinding

import com.airbnb.epoxy.j_2
import com.airbnb.epoxy.n0_2

class ExclusiveVisibilityListener(val fragment: ExclusiveFragment) : n0_2 {
    override fun a(result: j_2) {
        // Only an attached, visible fragment schedules its runnable, 200 ms later.
        if (!fragment.isDetached && fragment.isVisible) {
            (fragment.binding!! as HomePageBinding).root.postDelayed(fragment.runnable, 200L)
        }
    }
}
