/*
 * Supplies one page fragment per entry in channels to a ViewPager2, chosen by position.
 */
package app.framework.common.ui.discover

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.framework.common.ui.exclusive.ExclusiveFragment
import app.framework.common.ui.home.HomeFragment
import app.framework.common.ui.ranking.RankingFragment

import app.book.model.DiscoverChannel

class DiscoverPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * getItemCount and createFragment read this list when called, so it must hold an entry for
     * every position the pager asks for.
     */
    var channels: ArrayList<DiscoverChannel> = ArrayList()

    override fun getItemCount(): Int = channels.size

    /**
     * Positions 0 and 1 are always HomeFragment and RankingFragment, whatever channels they hold.
     * From position 2 on, each page is an ExclusiveFragment given that channel's id and name.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> HomeFragment()
        1 -> RankingFragment()
        else -> ExclusiveFragment().apply {
            arguments = bundleOf(
                "channel_id" to channels[position].channelId,
                "channel_name" to channels[position].name
            )
        }
    }
}
