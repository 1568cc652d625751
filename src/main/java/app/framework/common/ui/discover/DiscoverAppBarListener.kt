/*
 * Switches the discover frame's background as the app bar changes state: the accent background
 * when collapsed, the home background otherwise.
 */
package app.framework.common.ui.discover

import app.framework.common.ui.comment.AppBarStateChangeListener
import app.framework.common.ui.comment.AppBarStateChangeListener.State

import com.google.android.material.appbar.AppBarLayout
import com.storyteller.app.R

class DiscoverAppBarListener(private val fragment: DiscoverFragment) : AppBarStateChangeListener() {

    override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
        // Every state except COLLAPSED falls to the else branch and restores home_bg.
        if (state == State.COLLAPSED) {
            fragment.discoverBinding.frame.setBackgroundResource(R.drawable.home_accent_color_bg)
        } else {
            fragment.discoverBinding.frame.setBackgroundResource(R.drawable.home_bg)
        }
    }
}
