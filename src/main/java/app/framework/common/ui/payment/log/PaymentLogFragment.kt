/*
 * Displays the user's purchase orders as a list with pull-to-refresh, load-more and an error
 * retry. Every reload goes through PaymentLogViewModel.loadOrders: 0 for a fresh list, the current
 * item count for more rows. Results come back only through the view model's stateSubject.
 * onViewCreated subscribes to it on the main thread and hands each state to
 * ActionDispatchConsumer. The adapter, state helper and list are set up in onViewCreated before
 * that subscription, so they exist when the first state arrives.
 */
package app.framework.common.ui.payment.log

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.widgets.DefaultStateHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import app.ui.binding.PaymentLogBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import resource.ResourceState
import app.framework.common.ui.payment.dialog.ActionDispatchConsumer
import app.ui.StatusBarUtils

/**
 * 支付订单列表页面
 * */
class PaymentLogFragment : BaseFragment<PaymentLogBinding>(), ScreenAutoTracker {
    /**
     * Created on first access, which is the stateSubject subscription below. Creating the view
     * model starts the first load from its init block.
     */
    val viewModel by lazy {
        ViewModelProvider(
                this,
                PaymentLogViewModel.ViewModelFactory()
        ).get(PaymentLogViewModel::class.java)
    }
    val adapter by lazy { PaymentOrderAdapter() }
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stateHelper: DefaultStateHelper

    companion object {
        /**
         * Start index for the initial load, pull-to-refresh and error retry.
         */
        const val defaultIndex = 0
    }

    override fun getScreenUrl(): String = "recharge_history"

    override fun getTrackProperties(): JSONObject? = JSONObject().apply {
        put("\$title", "recharge_history")
    }



    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): PaymentLogBinding {
        return PaymentLogBinding.bind(inflater.inflate(R.layout.payment_frag, parent, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtils.setLightStatusBar(requireActivity().window, true)
        mBinding.toolBar.setTitle(getString(R.string.account_center_recharge_log_group))

        mBinding.listView.setHasFixedSize(true)
        mBinding.listView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.listView.adapter = adapter
        mBinding.pullRefresh.isRefreshing = false

        this@PaymentLogFragment.stateHelper = DefaultStateHelper(mBinding.stateLayout).apply {
            attachTo(this@PaymentLogFragment.viewLifecycleOwner)
            setEmptyContent(R.drawable.img_list_empty_state,getString(R.string.there_is_nothing))
            setErrorContent(getString(R.string.something_went_wrong)) {
                /**
                 * 错误状态下，点击了重试按钮
                 * */
                viewModel.loadOrders(defaultIndex)
            }
        }

        mBinding.toolBar.setNavigationOnClickListener {
            //关闭当前页面
            activity?.finish()
        }




        adapter.bindToRecyclerView(mBinding.listView)
        adapter.disableLoadMoreIfNotFullPage()
        adapter.setEnableLoadMore(true)
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // Passes the number of rows already in the adapter, e.g. 20 after a first batch of 20,
            // as the loadOrders argument.
            viewModel.loadOrders(adapter.data.size)
        }, mBinding.listView)
        mBinding.pullRefresh.setScollUpChild(mBinding.listView)
        mBinding.pullRefresh.setOnRefreshListener {
            viewModel.loadOrders(defaultIndex)
        }
        // stateSubject is a PublishSubject, so only states emitted after this subscription reach
        // ActionDispatchConsumer. hide() hands on a plain Observable.
        val disposable = viewModel.stateSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ActionDispatchConsumer(this, 3))
                .subscribe()
        disposables.add(disposable)
    }

}
