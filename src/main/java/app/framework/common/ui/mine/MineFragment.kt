package app.framework.common.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.dialog.LoadingDialog
import app.framework.common.BaseFragment
import app.framework.common.ui.bookdetail.BookDetailDispatcher
import app.framework.common.ui.home.SensorReportViewModel
import app.framework.common.ui.main.MainViewModel
import app.ui.binding.MineFragmentBinding
import com.jakewharton.rxbinding3.view.clicks
import com.storyteller.app.R
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The Me tab: the account header, the purse entries, the server's menu strips and banner, and the
 * help, message, share, rating and settings entries. The streams of [mineViewModel] (and the
 * badges of the activity's MainViewModel) are drawn by the Mine*Consumer classes, which also
 * handle the clicks, each by its kind.
 */
class MineFragment : BaseFragment<MineFragmentBinding>() {

    companion object {
        const val REQUEST_CODE = 0
    }

    val mineViewModel: MineViewModel by lazy {
        ViewModelProvider(this, MineViewModel.Factory())[MineViewModel::class.java]
    }

    /** Banner impressions; a Lazy because the banner consumers read it from Java. */
    @JvmField
    val homeViewModel: Lazy<SensorReportViewModel> = lazy {
        ViewModelProvider(this, SensorReportViewModel.ViewModelFactory())[SensorReportViewModel::class.java]
    }

    private val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(requireActivity(), MainViewModel.Factory())[MainViewModel::class.java]
    }

    val loadingDialog: LoadingDialog by lazy { LoadingDialog(requireContext()) }

    /** The header's sign-in icon, by the user's lastLoginType. */
    @JvmField
    val menuIcons = intArrayOf(
        R.drawable.ic_login_history_email,
        R.drawable.ic_login_history_google,
        R.drawable.ic_login_history_facebook,
        R.drawable.ic_login_history_line
    )

    val motionMenuUpAdapter = MotionMenuAdapter()

    val motionMenuDownAdapter = MotionMenuAdapter()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MineFragmentBinding =
        MineFragmentBinding.bind(inflater.inflate(R.layout.mine_frag, container, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        val itemClickListener = MineItemClickListener(this)
        binding.motionMenuUp.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.motionMenuUp.adapter = motionMenuUpAdapter
        motionMenuUpAdapter.setOnItemClickListener(itemClickListener)
        binding.motionMenuDown.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.motionMenuDown.adapter = motionMenuDownAdapter
        motionMenuDownAdapter.setOnItemClickListener(itemClickListener)
        ensureSubscribe()
        ensureListener()
    }

    private fun ensureSubscribe() {
        val viewModel = mineViewModel
        addDisposables(
            viewModel.userSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(MineActionConsumer(this, 0)),
            viewModel.listSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(MineHeaderConsumer(this, 0)),
            viewModel.stateSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(MineBannerConsumer(this, 0)),
            viewModel.bannerSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(MineMenuConsumer(this, 0)),
            viewModel.actionSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(MineShareConsumer(this, 0)),
            mainViewModel.observeChannels.observeOn(AndroidSchedulers.mainThread())
                .subscribe(MineBadgeConsumer(this, 0))
        )
    }

    private fun ensureListener() {
        val binding = binding!!
        addDisposables(
            binding.header.root.clicks().subscribe(MineHeaderConsumer(this, 1)),
            binding.clickUnlocked.clicks().subscribe(MineHeaderConsumer(this, 2)),
            binding.clickVouchers.clicks().subscribe(MineActionConsumer(this, 1)),
            binding.rating.clicks().subscribe(MineActionConsumer(this, 2)),
            binding.header.earnRewardsLayout.clicks().subscribe(MineBadgeConsumer(this, 1)),
            binding.clickRecharge.clicks().subscribe(MineBadgeConsumer(this, 2)),
            binding.message.clicks().subscribe(MineBannerConsumer(this, 1)),
            binding.helpCenter.clicks().subscribe(MineMenuConsumer(this, 1)),
            binding.share.clicks().subscribe(MineShareConsumer(this, 1)),
            binding.setting.clicks().subscribe(BookDetailDispatcher(this, 22))
        )
    }
}
