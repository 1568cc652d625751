/*
 * Screen fragment that lists events in a paged RecyclerView with pull-to-refresh, driven by
 * ActivityCenterViewModel. Pull-to-refresh, load-more, error retry and a returning request 100
 * with RESULT_OK all call submitQuery. The view model pushes results through resultSubject, which
 * this fragment observes on the main thread to update the adapter, the refresh spinner and the
 * empty or error state. Views are wired in onViewCreated, so the lateinit helper and adapter exist
 * only after that point.
 */
package app.framework.common.ui.activitycenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.BaseFragment
import app.framework.common.widgets.DefaultStateHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import app.ui.binding.ActivityCenterBinding
import org.json.JSONObject
import io.reactivex.android.schedulers.AndroidSchedulers

class ActivityCenterFragment : BaseFragment<ActivityCenterBinding>(), ScreenAutoTracker {

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

    /**
     * Created on first access and scoped to this fragment through the provider, so the same view
     * model survives configuration changes.
     */
    val viewModel by lazy {
        ViewModelProvider(
            this,
            ActivityCenterViewModel.ViewModelFactory()
        ).get(ActivityCenterViewModel::class.java)
    }
    var keyword = ""

    lateinit var mStateHelper: DefaultStateHelper
    lateinit var mAdapter: ActivityAdapter

    override fun getScreenUrl() = "event_center"

    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", "event_center")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The state helper is attached to the view lifecycle owner rather than to the fragment
        // itself.
        mStateHelper = DefaultStateHelper(binding!!.actcenterStatus).apply {
            attachTo(viewLifecycleOwner)
            setEmptyContent(
                R.drawable.img_list_empty_state,
                getString(R.string.actcenter_empty_hint)
            )
        }

        mAdapter = ActivityAdapter().apply {
            bindToRecyclerView(binding!!.actcenterList)
            disableLoadMoreIfNotFullPage()
        }
        binding!!.actcenterList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }

        binding!!.actcenterList.addItemDecoration(ItemSpacingDecoration())
        // a tap on an event opens its link (an ended one says so)
        binding!!.actcenterList.addOnItemTouchListener(ActivityCenterItemClickListener(this))
        binding!!.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // Retrying from the error state repeats the query with the current keyword.
        mStateHelper.setErrorContent(getString(R.string.error_hint_text_common)) {
            viewModel.submitQuery(keyword)
        }

        binding!!.actcenterList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var totalDy = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val scrollTop = recyclerView.scrollY
                val firstVisibleItemPosition =
                    (binding!!.actcenterList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (firstVisibleItemPosition == 0 && scrollTop <= 10) {
                    totalDy = 0
                } else {
                    totalDy += dy
                }
            }
        })

        // Pull-to-refresh always queries with an empty keyword, while load-more and retry use the
        // keyword field.
        binding!!.actcenterRefresh.setOnRefreshListener { viewModel.submitQuery("") }
        mAdapter.setOnLoadMoreListener(
            {
                viewModel.submitQuery(keyword)
            }, binding!!.actcenterList
        )
        // hide() exposes the subject only as an Observable, and results are delivered on the main
        // thread because the callback touches views.
        val disposable = viewModel.resultSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { result ->
                if (result.error && result.refresh && result.data.isEmpty()) {
                    mStateHelper.showError()
                }

                if (!result.error && result.refresh && result.data.isEmpty()) {
                    mStateHelper.showEmpty()
                }

                mAdapter.run {
                    if (result.error) {
                        loadMoreFail()
                        binding!!.actcenterRefresh.isRefreshing = false
                    } else {
                        // A refresh resets the load-more state and replaces the list, while any
                        // other successful result appends a page.
                        if (result.refresh) {
                            loadMoreComplete()
                            disableLoadMoreIfNotFullPage()
                            setNewData(result.data)
                            binding!!.actcenterRefresh.isRefreshing = false
                        } else {
                            addData(result.data)
                        }
                        // Pull-to-refresh is enabled after a successful refresh or a successful
                        // load-more page.
                        binding!!.actcenterRefresh.isEnabled = true
                    }
                }
            }
            .subscribe()
        // Stored in disposables so the subscription can be released together with the others.
        disposables.add(disposable)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ActivityCenterBinding.bind(
            inflater.inflate(
                R.layout.activity_center_frag,
                container,
                false
            )
        )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request 100 returning RESULT_OK clears the state helper and the list, then queries
            // again with an empty keyword.
            100 -> {
                if (resultCode == Activity.RESULT_OK) {
                    mStateHelper.reset()
                    mAdapter.setNewData(emptyList())
                    viewModel.submitQuery("")
                }
            }
        }
    }
}
