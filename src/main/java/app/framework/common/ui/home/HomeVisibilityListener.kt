package app.framework.common.ui.home

import com.airbnb.epoxy.j_2
import com.airbnb.epoxy.n0_2

class HomeVisibilityListener(private val fragment: HomeFragment) : n0_2 {
    override fun a(result: j_2) {
        fragment.apply {
            // Nothing is posted while the fragment is detached or hidden. Otherwise runnable runs
            // after 200 ms.
            if (isDetached || !isVisible)
                return
            binding.root.run {
                postDelayed(runnable, 200)
            }
        }
    }
}
