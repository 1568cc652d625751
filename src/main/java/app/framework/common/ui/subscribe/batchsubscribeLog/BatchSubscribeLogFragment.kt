/*
 * Shows the chapters of one batch subscription for a book, identified by the book_id and batch_id
 * arguments that newInstance stores. onViewCreated sets up a RecyclerView with pull-to-refresh,
 * load-more and a page state helper, and passes the listeners as small callback objects bound to
 * this fragment. Results come from the fragment-scoped BatchSubscribeViewModel's resultSubject;
 * they are observed on the main thread and released with the fragment's disposables.
 */
package app.framework.common.ui.subscribe.batchsubscribeLog

import io.reactivex.android.schedulers.AndroidSchedulers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.h_2
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.ui.activitycenter.CallbackDispatcher
import app.framework.common.ui.exclusive.ExclusiveRefreshListener
import app.framework.common.ui.login.email.SwitchingConsumer
import app.framework.common.ui.settings.email.changeemail.ChangeEmailClickListener
import app.framework.common.ui.settings.email.resetpwd.RoutedClickListener
import app.framework.common.widgets.DefaultStateHelper
import app.ui.binding.SubscribeRecordBinding
import com.storyteller.app.R
import decoration.SpaceItemDecoration
import app.ui.DimenUtils
import app.ui.StatusBarUtils

class BatchSubscribeLogFragment : BaseFragment<SubscribeRecordBinding>() {
    lateinit var stateHelper: DefaultStateHelper

    /**
     * Read lazily on first use, and 0 when the fragment has no arguments.
     */
    private val bookId by lazy {
        arguments?.getInt("book_id") ?: 0
    }

    private val batchId by lazy {
        arguments?.getInt("batch_id") ?: 0
    }

    /**
     * Scoped to this fragment and built from the two ids, so it must not be touched before the
     * arguments are set.
     */
    val viewModel by lazy {
        ViewModelProvider(this, BatchSubscribeViewModel.Factory(bookId, batchId)).get(BatchSubscribeViewModel::class.java)
    }

    val adapter by lazy {
        BatchSubscribeLogAdapter()
    }

    companion object {

        /**
         * Stores the ids under the same keys that the lazy bookId and batchId properties read.
         */
        fun newInstance(
            bookId: Int,
            batchId: Int
        ): Fragment {
            return BatchSubscribeLogFragment().apply {
                arguments = bundleOf(
                    "book_id" to bookId,
                    "batch_id" to batchId
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtils.setLightStatusBar(requireActivity().window, true)

        binding!!.toolbar.setTitle(getString(R.string.my_unlocked_title))

        binding!!.recordList.layoutManager = LinearLayoutManager(requireContext())
        // Spacing of 8 dp and 16 dp, converted to whole pixels.
        binding!!.recordList.addItemDecoration(
            SpaceItemDecoration(
                DimenUtils.dpToPx(8f).toInt(), DimenUtils.dpToPx(16f).toInt())
        )

        binding!!.recordList.adapter = adapter
        binding!!.recordRefresh.setScollUpChild(binding!!.recordList)

        val helper = DefaultStateHelper(binding!!.subPageState)
        // Attached to the view lifecycle, so the helper follows the view rather than the fragment.
        helper.attachTo(viewLifecycleOwner)
        helper.setErrorContent(
            desc = getString(R.string.something_went_wrong),
            retryListener = ChangeEmailClickListener(this, 3)
        )

        this.stateHelper = helper
        binding!!.toolbar.setNavigationOnClickListener(RoutedClickListener(this, 2))

        adapter.apply {
            // Binding gives the adapter the list it drives load-more on;
            // disableLoadMoreIfNotFullPage then turns load-more off when the first page does not
            // fill the list.
            bindToRecyclerView(binding!!.recordList)
            disableLoadMoreIfNotFullPage()
        }

        binding!!.recordRefresh.setOnRefreshListener(ExclusiveRefreshListener(this, 2))

        adapter.setOnLoadMoreListener(CallbackDispatcher(this, 18), binding!!.recordList)


        // hide() exposes the subject only as an Observable, and results move to the main thread
        // before the consumer touches views.
        val disposable = viewModel.resultSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SwitchingConsumer(this, 23))
        // Kept in the fragment's disposables so the subscription ends when they are cleared.
        this.disposables.add(disposable)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SubscribeRecordBinding =
        SubscribeRecordBinding.inflate(inflater, container, false)
}
