/*
 * Shows the premium list screen and renders results that PremiumViewModel publishes on
 * resultSubject. onViewCreated wires the toolbar, pull-to-refresh, the RecyclerView with its
 * adapter and row spacing, load-more, and the status layout. onResume asks the view model to
 * refresh, and the results reach the UI through the subscription made in onViewCreated. That
 * subscription is held in disposables and cleared in onDestroyView, when binding is also set to
 * null. Navigation, refresh, load-more, item-child clicks and error retries go to handler objects
 * built with this fragment and an integer code.
 */
package app.framework.common.ui.payment.premium

import io.reactivex.android.schedulers.AndroidSchedulers
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.core.widgets.analyzer.e_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.ui.activitycenter.CallbackDispatcher
import app.framework.common.ui.bookdetail.ActionClickListener
import app.framework.common.ui.bookdetail.BookDetailMultiClickListener
import app.framework.common.ui.bookdetail.UiEventConsumer
import app.framework.common.ui.genre.more.FragmentRefreshListener
import app.framework.common.ui.payment.premium.adapter.PremiumListAdapter
import app.framework.common.widgets.DefaultStateHelper
import app.ui.binding.PremiumListBinding
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.storyteller.app.R
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import app.book.model.PremiumDetail

class PremiumListFragment : Fragment(), ScreenAutoTracker {
    var binding: PremiumListBinding? = null

    var stateHelper: DefaultStateHelper? = null

    @JvmField
    val adapter = PremiumListAdapter()
    /**
     * Scoped to this fragment and built by PremiumViewModel.Factory, so the same instance and its
     * last result outlive view recreation.
     */
    val viewModel: PremiumViewModel by viewModels { PremiumViewModel.Factory() }
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val alInflater = LayoutInflater.from(context)
        // AttachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = alInflater.inflate(R.layout.premium_list_frag, container, false)
        binding = PremiumListBinding.bind(rootView)
        return binding!!.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clear, not dispose, keeps the composite usable, so the next onViewCreated can add a
        // fresh subscription.
        disposables.clear()
        // Setting binding to null releases the destroyed views. Each binding!! below relies on
        // onCreateView having run first.
        binding = null
    }

    @SuppressLint("CheckResult")
    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because resultSubject is a BehaviorSubject, this first gets the latest stored result and
        // then later ones. Delivery is switched to the main thread before UiEventConsumer receives
        // it.
        var cSub = viewModel.resultSubject.concatWith(viewModel.resultSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UiEventConsumer(this, 27))
        disposables.add(cSub)

        binding!!.toolbar.title = getString(R.string.premium_list_title)
        binding!!.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        binding!!.toolbar.setNavigationOnClickListener(ActionClickListener(this, 22))

        // The list starts empty until the view model delivers a result.
        adapter.setNewData(mutableListOf<PremiumDetail>())
        binding!!.refreshLayout.setScollUpChild(binding!!.listView)
        binding!!.refreshLayout.setOnRefreshListener(FragmentRefreshListener(this, 3))
        binding!!.listView.adapter = adapter
        binding!!.listView.layoutManager = LinearLayoutManager(requireContext());
        //分割线
        binding!!.listView.addItemDecoration(PremiumItemDecoration())
        adapter.bindToRecyclerView(binding!!.listView)
        adapter.disableLoadMoreIfNotFullPage()
        adapter.setOnLoadMoreListener(androidx.room.b_2(this, 8), binding!!.listView)
        adapter.setOnItemChildClickListener(CallbackDispatcher(this, 10))
        // The helper drives the status layout for empty and error states.
        stateHelper = DefaultStateHelper(binding!!.statusLayout)
        val helper = stateHelper!!
        // Attached to viewLifecycleOwner so it follows the view's lifecycle rather than the
        // fragment's, which can outlive its view.
        helper.attachTo(viewLifecycleOwner)
        val emptyDesc = getString(R.string.there_is_nothing)
        helper.setEmptyContent(R.drawable.img_list_empty_state, emptyDesc)
        // The error state carries its own click handler, so the user can act from the error
        // screen.
        helper.setErrorState(getString(R.string.something_went_wrong), BookDetailMultiClickListener(this, 19))
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the screen reloads page 0. On first display the
        // view model's init has already started a load, and this refresh clears that subscription
        // before starting a new one.
        viewModel.refresh()
    }

    override fun getTrackProperties(): JSONObject? {
        return e_2.f("\$title", "voucher_history")
    }

    override fun getScreenUrl(): String? {
        return "voucher_history"
    }


    companion object {
        const val INITIAL_PAGE: Int = 0
    }
}
