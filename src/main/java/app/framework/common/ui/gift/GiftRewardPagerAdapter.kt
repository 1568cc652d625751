/*
 * Feeds the dialog's ViewPager2 a single page, a RewardFragment built from the book id and source
 * page, whose fragments are kept by the given FragmentManager and lifecycle.
 */
package app.framework.common.ui.gift

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.framework.common.ui.gift.reward.RewardFragment

class GiftRewardPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    val bookId: Int,
    val sourcePage: String,
) : FragmentStateAdapter(fm, lifecycle) {

    /**
     * With one page, createFragment is only asked for position 0.
     */
    override fun getItemCount() = 1

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> RewardFragment(bookId, sourcePage)
        else -> RewardFragment(bookId, sourcePage)
    }
}
