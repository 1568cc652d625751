/*
 * Hosts the five bottom-navigation tabs and swaps the child fragment shown in main_home_container.
 * tags and menuIds are parallel arrays indexed by tab position. A tap goes through
 * onBottomNavItemSelected into mViewModel.selectedTab, and the collector started in onViewCreated
 * turns each value into a fragment transaction and keeps the navigation highlight in step. The
 * ViewModel is scoped to the activity, so the tab state is shared with other fragments of that
 * activity. The selected menu id is saved and restored across recreation.
 */
package app.framework.common.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.framework.common.ui.bookdetail.BookDetailDispatcher
import app.framework.common.ui.bookdetail.SwitchConsumer
import app.framework.common.ui.discover.DiscoverFragment
import app.framework.common.ui.genre.GenreFragment
import app.framework.common.ui.library.LibraryFragment
import app.framework.common.ui.mine.MineFragment
import app.framework.common.ui.payment.PaymentFragment
import app.framework.common.ui.payment.UpToFragment
import com.storyteller.app.R
import app.ui.binding.MainHomeBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.ui.StatusBarUtils

class MainFragment : UpToFragment<MainHomeBinding>(1) {

    companion object {
        const val defaultTab = 0
    }


    /**
     * Index i of tags must match index i of menuIds; every selectedTab value indexes both, for
     * example 2 → "genres" and main_bottom_nav_genres.
     */
    private val tags = arrayOf("bookshelf", "discover", "genres", "top_up", "user")
    private val menuIds = arrayOf(
        R.id.main_bottom_nav_library,
        R.id.main_bottom_nav_featured,
        R.id.main_bottom_nav_genres,
        R.id.main_bottom_nav_top_up,
        R.id.main_bottom_nav_mine,
    )

    /**
     * Lazy and tied to requireActivity(), so it must first be read only while the fragment is
     * attached.
     */
    val mViewModel: MainViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            MainViewModel.Factory()
        )[MainViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtils.setLightStatusBar(requireActivity().window, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the menu item id, not the tab index; onViewCreated converts it back with indexOf.
        outState.putInt("navigation_selected_id", mBinding.navigation.selectedItemId)
        super.onSaveInstanceState(outState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (mViewModel.userRepository as com.elritix.data.UserPreferenceStore).resetVipRewardsTime()
        // A null tint list keeps the icons in their own drawable colours instead of a tint.
        mBinding.navigation.itemIconTintList = null
        lifecycleScope.launch {
            // getInt returns 0 when the key is missing, and resource ids are positive, so the
            // check below skips a fresh start.
            savedInstanceState?.getInt("navigation_selected_id")?.let {
                if (it > 0) {
                    defaultTab
                    mViewModel.tabSelectionSubject.onNext(menuIds.indexOf(it))
                }
            }
            defaultTab
            val selectedTab = mViewModel.selectedTab
            // StateFlow delivers its current value first (1, so "discover" on a fresh start), then
            // each change; collect never returns while the scope lives.
            selectedTab.collect { tab ->
                val tag = tags[tab]
                childFragmentManager.beginTransaction().apply {
                    // An existing fragment with this tag is reused instead of building a new
                    // instance.
                    val oldFragment = childFragmentManager.findFragmentByTag(tag)
                    if (oldFragment == null) {
                        replace(
                            R.id.main_home_container, when (tag) {
                                "bookshelf" -> LibraryFragment()
                                "discover" -> DiscoverFragment()
                                "genres" -> GenreFragment()
                                "top_up" -> PaymentFragment()
                                "user" -> MineFragment()
                                else -> throw IllegalArgumentException("there is no fragment for tag:$tag")
                            }, tag
                        )
                    } else {
                        replace(R.id.main_home_container, oldFragment, tag)
                    }

                    // commit is asynchronous; the transaction runs on a later main-loop pass.
                    commit()
                }
                mBinding.apply {
                    // Setting selectedItemId fires the item-selected listener, which writes
                    // selectedTab again; the equality check stops that loop.
                    if (navigation.selectedItemId != menuIds[tab]) {
                        navigation.selectedItemId = menuIds[tab]
                    }
                }
            }
        }

        mBinding.navigation.setOnItemSelectedListener(this::onBottomNavItemSelected)
        mBinding.navigation.setOnItemReselectedListener(BookDetailDispatcher(this, 4))
        addDisposables(
            mViewModel.visibilityObservable.observeOn(AndroidSchedulers.mainThread())
                .doOnNext(SwitchConsumer(this, 18))
                .subscribe()
        )

    }

    override fun onDownloadValueChanged(value: Int) {
    }

    override fun onUpToValueChanged(value: Int) {
        // For example, with products and value 20 the label shows the formatted string with 20; a
        // value of 0 or no products hides it.
        if (hasProducts() && value > 0) {
            mBinding.payUpTo.text = getString(R.string.payment_sku_list_up_to, value)
            mBinding.payUpTo.visibility = View.VISIBLE
        } else {
            mBinding.payUpTo.visibility = View.GONE
        }
    }

    private fun onBottomNavItemSelected(item: MenuItem): Boolean {
        // Maps the item id to its tab index; an id missing from menuIds gives -1.
        val selectPosition = menuIds.indexOf(item.itemId)
        // Index 3 is the "top_up" tab: opening it hides the badge and stores the current time
        // under "pay_top_up_time" through the inherited viewModel.
        if (hasProducts() && selectPosition == 3) {
            mBinding.payUpTo.visibility = View.GONE
            viewModel.purchaseRepository.coreStore.cacheStore.putLong("pay_top_up_time", System.currentTimeMillis())
        }
        // StateFlow ignores a value equal to the current one, so selecting the same tab again does
        // not repeat the transaction.
        lifecycleScope.launch { mViewModel.selectedTab.value = selectPosition }
        return true
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MainHomeBinding {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return MainHomeBinding.bind(inflater.inflate(R.layout.main_frag, container, false))
    }

}
