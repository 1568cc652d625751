/*
 * Shows the search page before a query is typed: recent history, hot words and a sideways list of
 * recommended books, all fed by an activity-scoped SearchHintViewModel. Each of the view model's
 * three subjects is observed on the main thread. Each emission replaces the matching local list
 * and refills its container, so a tapped position indexes the list the user sees. Word taps post
 * the keyword to SearchActivity through EventBus, and book taps open the book detail screen. Every
 * tap is also logged through the fragment-scoped report view model, and data reloads on every
 * resume.
 */
package app.framework.common.ui.search.hint

import io.reactivex.android.schedulers.AndroidSchedulers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.h_2
import androidx.constraintlayout.core.widgets.analyzer.e_2
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.BaseFragment
import app.framework.common.ui.home.SensorReportViewModel
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import app.ui.binding.SearchHintBinding
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import app.state.AppState
import app.search.model.SearchBook
import org.json.JSONObject
import app.data.source.SearchSource
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.search.SearchActivity
import org.greenrobot.eventbus.EventBus

class SearchHintFragment : BaseFragment<SearchHintBinding>(), ScreenAutoTracker {

    /**
     * Created in onViewCreated; reading it before then throws, since it is lateinit.
     */
    lateinit var mAdapter: SearchRecommendAdapter

    /**
     * Built from requireActivity(), so it is shared with other fragments of the same activity and
     * outlives this fragment's view; reading it while the fragment is detached throws.
     */
    val viewModel by lazy {
        ViewModelProvider(requireActivity(), SearchHintViewModel.Factory()).get(SearchHintViewModel::class.java)
    }

    /**
     * Scoped to this fragment, unlike viewModel, so report state ends with the fragment.
     */
    private val saViewModel by lazy {
        ViewModelProvider(this, SensorReportViewModel.ViewModelFactory()).get(SensorReportViewModel::class.java)
    }

    /** The report view model above, for the hot-book consumer (DispatchConsumer kind 13). */
    val sensorViewModel: Lazy<SensorReportViewModel> = lazy { saViewModel }

    /** The position id of the hot-book list last shown, sent with its book reports. */
    var posId: String = ""

    /**
     * Copies of the latest history and hot-word lists; click handlers index them by position, so
     * they must stay in step with what the containers show.
     */
    private val keywordList = arrayListOf<String>()
    private val suggestionList = arrayListOf<String>()

    /** [suggestionList] and [keywordList] under the names the shared hint and history consumers use. */
    val mHintDataList: ArrayList<String>
        get() = suggestionList
    val keywords: ArrayList<String>
        get() = keywordList

    var keyword: String = ""

    /** The position id of the hot-book list on screen, as text; "0" until it loads. */
    val searchId: String get() = viewModel.bookSubject.value?.posId?.toString() ?: "0"

    override fun getScreenUrl(): String = "search_explore"

    override fun getTrackProperties(): JSONObject {
        // Uses the same "search_explore" name that getScreenUrl returns, under the "$title" key.
        return e_2.f("\$title", "search_explore")
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = SearchHintBinding.bind(inflater.inflate(R.layout.search_hint_frag, container, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Span count 3 with horizontal orientation lays items out in three rows that scroll
        // sideways.
        mBinding!!.recommendList.layoutManager = GridLayoutManager(requireContext(), 3, RecyclerView.HORIZONTAL, false)
        mAdapter = SearchRecommendAdapter()
        // The adapter holds Any, so the item is cast to SearchBook; PagePosition is 1-based, so
        // the first book logs 1.
        mAdapter.setOnItemClickListener { _, _, position ->
            gotoBookDetailActivity(keyword, mAdapter.data[position] as SearchBook)
            saViewModel.logEvent(
                SaEventName.ctyClickByItemName,
                arrayOf(
                    SaParamName.Cty to SaParamValue.SearchPage,
                    SaParamName.ItemName to SaParamValue.SearchRecommend,
                    BaseSaViewModel.PagePosition to position + 1
                )
            )
        }
        mBinding!!.recommendList.adapter = mAdapter
        mBinding!!.recommendList.addItemDecoration(SearchHintItemDecoration())

        mBinding!!.root.setOnTouchListener(HintTouchListener(this))

        // The position indexes suggestionList, which the hot-words observer filled with the same
        // list the container shows.
        mBinding!!.hotContainer.setItemClickListener { _, _, position ->
            gotoSearchResultFragment(keyword = suggestionList[position], from = ActivityCenterFrom.HOT_WORD)
            saViewModel.logEvent(
                SaEventName.ctyClickByItemNameAndLocation,
                arrayOf(
                    SaParamName.Cty to SaParamValue.SearchPage,
                    SaParamName.ItemName to SaParamValue.BookexplorerHotword,
                    SaParamName.Lo to SaParamValue.LoSearchPageColumn,
                    BaseSaViewModel.PagePosition to position + 1
                )
            )
        }

        // History entries are trimmed before the search, so stored surrounding spaces do not reach
        // the query.
        mBinding!!.historyContainer.setItemClickListener { _, _, position ->
            gotoSearchResultFragment(keyword = keywordList[position].trim(), from = ActivityCenterFrom.HISTORY)

            saViewModel.logEvent(
                SaEventName.ctyClickByItemNameAndLocation,
                arrayOf(
                    SaParamName.Cty to SaParamValue.SearchPage,
                    SaParamName.ItemName to SaParamValue.BookexplorerHotword,
                    SaParamName.Lo to SaParamValue.LoSearchPageColumn,
                    BaseSaViewModel.PagePosition to position + 1
                )
            )
        }

        mBinding!!.clearAll.setOnClickListener {
            // The delete runs on the io scheduler and loadData follows on that thread once it
            // completes; the observers still draw the emptied history on the main thread because
            // of their observeOn.
            Completable.fromAction { AppState.getSearchRepository().clearSearchHistory() }.subscribeOn(Schedulers.io()).subscribe {
                viewModel.loadData()
            }

            saViewModel.logEvent(
                SaEventName.ctyClickByItemName, arrayOf(
                    SaParamName.Cty to SaParamValue.SearchPage,
                    SaParamName.ItemName to SaParamValue.ItemSearchHistoryClearall
                )
            )
        }
        // Runs last because the book observer casts recommendList.adapter, which must already be
        // set.
        bindObservers()
    }

    /**
     * BehaviorSubjects hand over their latest value on subscribe, so a recreated view is filled at
     * once, before any reload finishes.
     */
    private fun bindObservers() {
        addDisposables(
            h_2.c(viewModel.historySubject, viewModel.historySubject).observeOn(AndroidSchedulers.mainThread()).subscribe {
                keywordList.clear()
                keywordList.addAll(it)
                mBinding!!.historyContainer.setData(it, R.layout.item_textview)
            },
            h_2.c(viewModel.hotWordsSubject, viewModel.hotWordsSubject).observeOn(AndroidSchedulers.mainThread()).subscribe {
                suggestionList.clear()
                suggestionList.addAll(it)
                mBinding!!.hotContainer.setData(it, R.layout.item_textview)
            },
            h_2.c(viewModel.bookSubject, viewModel.bookSubject).observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        (mBinding!!.recommendList.adapter as SearchRecommendAdapter).setNewData(it.books)
                    }
        )
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume so history shows searches made since the page was last visible.
        viewModel.loadData()
    }

    override fun onPause() {
        super.onPause()
    }

    /** Hands the keyword to SearchActivity, which searches it as a picked keyword. */
    private fun gotoSearchResultFragment(keyword: String, from: ActivityCenterFrom) {
        EventBus.getDefault().post(SearchActivity.HistoryEvent.EVENT.setKeyword(keyword))
    }

    private fun gotoBookDetailActivity(keyword: String, book: SearchBook) {
        BookDetailActivity.start(requireContext(), book.id.toString(), "search_explore")
    }

    companion object

}
