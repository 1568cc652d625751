package app.framework.common.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.book.model.ActOperation
import app.book.model.MotionMenu
import app.dialog.LoadingDialog
import app.framework.common.BaseFragment
import app.framework.common.ui.bookdetail.BookDetailDispatcher
import app.framework.common.ui.home.SensorReportViewModel
import app.framework.common.ui.main.MainViewModel
import app.framework.common.ui.message.NotificationActivity
import app.framework.common.ui.payment.PayActivity
import app.framework.common.ui.profile.ProfileActivity
import app.framework.common.ui.subscribe.record.SubscribeRecordActivity
import app.framework.common.ui.wallet.WalletActivity
import app.ui.binding.MineFragmentBinding
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.storyteller.app.R
import elritix.io.component.widget.BannerView
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The "Me" tab: the account header with the purse, the operation banner, the two strips of
 * motion menus, and the entries for recharge, unlock records, vouchers, messages, help, rating,
 * share and settings. What each stream and click does is in the Mine*Consumer classes.
 */
class MineFragment : BaseFragment<MineFragmentBinding>() {

    companion object {
        /** The request code under which this screen asks for a login. */
        const val REQUEST_CODE = 1001
    }

    /**
     * The header icon of each last-login platform, by platform code: 2 LINE, 3 Google,
     * 4 Facebook, 6 e-mail (the codes of the login history); the others show the default avatar.
     */
    @JvmField
    val menuIcons = intArrayOf(
        R.drawable.ic_user_default,
        R.drawable.ic_user_default,
        R.drawable.ic_login_history_line,
        R.drawable.ic_login_history_google,
        R.drawable.ic_login_history_facebook,
        R.drawable.ic_user_default,
        R.drawable.ic_login_history_email
    )

    val mineViewModel: MineViewModel by lazy {
        ViewModelProvider(this, MineViewModel.Factory())[MineViewModel::class.java]
    }

    /** Banner exposure is reported through the home screen's sensor view model. */
    @JvmField
    val homeViewModel: Lazy<SensorReportViewModel> = lazy {
        ViewModelProvider(this, SensorReportViewModel.ViewModelFactory())[SensorReportViewModel::class.java]
    }

    /** Shared with the activity: the message and feedback badges come from there. */
    private val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(requireActivity(), MainViewModel.Factory())[MainViewModel::class.java]
    }

    val loadingDialog: LoadingDialog by lazy { LoadingDialog(requireContext()) }

    val motionMenuUpAdapter = MotionMenuAdapter()

    val motionMenuDownAdapter = MotionMenuAdapter()

    override val mBinding get() = binding!!

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MineFragmentBinding =
        MineFragmentBinding.bind(inflater.inflate(R.layout.mine_frag, container, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val itemClickListener = MineItemClickListener(this)

        mBinding.motionMenuUp.layoutManager = GridLayoutManager(requireContext(), 4)
        mBinding.motionMenuUp.adapter = motionMenuUpAdapter
        motionMenuUpAdapter.setOnItemClickListener(itemClickListener)
        mBinding.motionMenuDown.layoutManager = GridLayoutManager(requireContext(), 4)
        mBinding.motionMenuDown.adapter = motionMenuDownAdapter
        motionMenuDownAdapter.setOnItemClickListener(itemClickListener)
        mBinding.mineRecommendBanner.setOnItemClickListener(itemClickListener)

        disposables.addAll(
            mBinding.header.root.clicks().subscribe(MineHeaderConsumer(this, 1)),
            mBinding.clickUnlocked.clicks().subscribe(MineHeaderConsumer(this, 2)),
            mBinding.clickRecharge.clicks().subscribe(MineBadgeConsumer(this, 2)),
            mBinding.header.earnRewardsLayout.clicks().subscribe(MineBadgeConsumer(this, 1)),
            mBinding.clickVouchers.clicks().subscribe(MineActionConsumer(this, 1)),
            mBinding.rating.clicks().subscribe(MineActionConsumer(this, 2)),
            mBinding.message.clicks().subscribe(MineBannerConsumer(this, 1)),
            mBinding.share.clicks().subscribe(MineShareConsumer(this, 1)),
            mBinding.helpCenter.clicks().subscribe(MineMenuConsumer(this, 1)),
            mBinding.setting.clicks().subscribe(BookDetailDispatcher(this, 22))
        )

        val viewModel = mineViewModel
        disposables.addAll(
            viewModel.userSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe(MineActionConsumer(this, 0)),
            viewModel.listSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe(MineHeaderConsumer(this, 0)),
            viewModel.stateSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe(MineBannerConsumer(this, 0)),
            viewModel.bannerSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe(MineMenuConsumer(this, 0)),
            viewModel.actionSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe(MineShareConsumer(this, 0)),
            mainViewModel.channelsSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe(MineBadgeConsumer(this, 0))
        )
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /** After login: the profile. */
    fun openProfile() {
        startActivity(Intent(requireContext(), ProfileActivity::class.java))
    }

    /** After login: the top-up screen. */
    fun openRecharge() {
        startActivity(Intent(requireContext(), PayActivity::class.java))
    }

    /** After login: the unlock records. */
    fun openUnlocked() {
        SubscribeRecordActivity.start(requireContext())
    }

    /** After login: the wallet, which lists the vouchers. */
    fun openVouchers() {
        startActivity(Intent(requireContext(), WalletActivity::class.java))
    }

    /** After login: the message centre. */
    fun openMessages() {
        NotificationActivity.start(requireContext(), 2)
    }

    /** After login: asks for the share text of the app. */
    fun openShare() {
        mineViewModel.requestShareInfo()
    }

    /** One operation of the banner. */
    inner class BannerItem(private val operation: ActOperation) : BannerView.BannerItem<ActOperation> {
        override fun getImageUrl(): String = operation.image

        override fun getItem(): ActOperation = operation
    }

    /** A strip of motion menus: icon, title and, when showType is set, its badge text. */
    class MotionMenuAdapter : BaseQuickAdapter<MotionMenu, BaseViewHolder>(R.layout.mine_motion_menu_item) {
        override fun convert(helper: BaseViewHolder, item: MotionMenu) {
            helper.setText(R.id.motion_menu_title, item.title)
            helper.setText(R.id.motion_menu_badge, item.showValue)
            helper.getView<View>(R.id.motion_menu_badge).visibility =
                if (item.showType > 0) View.VISIBLE else View.GONE
            Glide.with(helper.itemView).load(item.icon).into(helper.getView<ImageView>(R.id.motion_menu_icon))
        }
    }
}
