/*
 * Holds the page names sent in reports: tab names in a fixed order, and screen names keyed by
 * their fragment's simple class name.
 */
package app.framework.common.view.actiondialog

import app.framework.common.ui.genre.more.GenreMoreFragment
import app.framework.common.ui.home.HomeFragment
import app.framework.common.ui.library.LibraryFragment
import app.framework.common.ui.mine.MineFragment
import app.framework.common.ui.payment.PaymentFragment
import app.framework.common.ui.ranking.RankingFragment
import app.framework.common.ui.reader.ReaderFragment
import app.framework.common.ui.rewards.RewardsFragment

object PageNames {
    @JvmField
    val tabNames = arrayOf("APP", "mine", "store", "ranking", "bookshelf")
    /**
     * Lookups must use the fragment's Class.simpleName. The genre value holds a %s placeholder
     * that has to be filled before it is a page name; no other value has one. HomeFragment shares
     * the name store with a tab.
     */
    val pageNames = mapOf(
        ReaderFragment::class.java.simpleName to "reader",
        PaymentFragment::class.java.simpleName to "pay",
        GenreMoreFragment::class.java.simpleName to "genre-%s",
        RankingFragment::class.java.simpleName to "ranking",
        RewardsFragment::class.java.simpleName to "lottery",
        LibraryFragment::class.java.simpleName to "bookshelf",
        HomeFragment::class.java.simpleName to "store",
        MineFragment::class.java.simpleName to "mine",
    )
}
