/*
 * Runs the search screen. Typing in the search field lists name matches below it, and submitting a
 * keyword puts a result fragment into the container in place of the hint fragment. Text changes go
 * through searchByName into the view model's keywordSubject. booksSubject values are observed on
 * the main thread and handed to the Epoxy controller behind rvSearchBooks. performSearch runs full
 * searches from the search key, a launch URI keyword, list item clicks and HistoryEvent posts, and
 * the source field tags the list update that follows a history search.
 */
package app.framework.common.ui.search

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.framework.common.BaseActivity
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.search.hint.SearchHintFragment
import app.framework.common.ui.search.result.SearchResultFragment
import app.framework.common.ui.search.result.SearchResultViewModel
import app.shape.DimenUtil
import app.state.AppState
import app.ui.binding.SearchBinding

import com.airbnb.epoxy.EpoxyControllerAdapter
import com.bumptech.glide.f_2
import org.greenrobot.eventbus.EventBus
import com.storyteller.app.R

import org.greenrobot.eventbus.Subscribe

import group.deny.app.util.AppUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import com.jakewharton.rxbinding3.widget.editorActions
import com.jakewharton.rxbinding3.widget.textChanges

/**
 * Registered in onCreate as the controller's item click listener, so taps on list models arrive in
 * onClick with an id that chooses the action.
 */
class SearchActivity : BaseActivity(), EpoxyOnItemClickListener {

  companion object Launcher {
    /** This launcher under the lowercase name the merged click handlers read. */
    @JvmField val launcher: Launcher = this

    fun start(context: Context) {
      context.startActivity(Intent(context, SearchActivity::class.java))
    }
  }

  lateinit var binding: SearchBinding
  lateinit var viewModel: SearchResultViewModel
  lateinit var controller: BooksByNameController
  private var keyword = ""

  /** The keyword the text-change callback (RoleCallback kind 3) last took; "" once the field is cleared. */
  var currentKeyword: String
    get() = keyword
    set(value) { keyword = value }

  /** 2 once that callback has taken a keyword, so that a new keyword searches at once. */
  var searchMode = 0

  /** Searches the keyword as the search key does. */
  fun search(query: String) = performSearch(query)

  /** Clears the name matches, as the empty-text branch does. */
  fun resetSearch() = controller.clearData()
  /**
   * Holds the three Rx subscriptions made in onCreate so that onDestroy can dispose of them
   * together.
   */
  private val disposables = CompositeDisposable()
  /**
   * 1: EventBus 跳转 2:直接 intent
   */
  private var source = 2

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = SearchBinding.bind(layoutInflater.inflate(R.layout.activity_search, null, false))
    setContentView(binding.root)
    controller = BooksByNameController().apply {
      setOnEpoxyItemClickedListener(this@SearchActivity)
    }
    viewModel = SearchResultViewModel(AppState.getSearchRepository(), AppState.getReaderRepository())
    binding.searchViewCancel.setOnClickListener {
      dismissSearch()
    }
    binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
    binding.toolbar.setNavigationOnClickListener {
      onBackPressed()
    }

    // RxBinding's textChanges also emits the current text on subscribe, so the empty branch runs
    // once at start. Non-empty text is trimmed first, so " abc " looks up "abc". Clearing the
    // field pops the result fragment and empties the name matches.
    disposables.add(
        binding.searchView.textChanges()
            .doOnNext { text ->
              if (text.isNotEmpty()) {
                binding.searchViewCancel.visibility = View.VISIBLE
                searchByName(text.trim().toString())
              } else {
                binding.searchViewCancel.visibility = View.GONE
                supportFragmentManager.popBackStack()
                controller.clearData()
              }
            }
            .subscribe()
    )

    // The predicate marks only IME_ACTION_SEARCH as handled, so only the search key emits, and it
    // searches with the untrimmed text.
    disposables.add(
        binding.searchView.editorActions { actionId: Int ->
          actionId == EditorInfo.IME_ACTION_SEARCH
        }.doOnNext {
          performSearch(binding.searchView.text.toString())
        }.subscribe()
    )
    binding.searchView.onFocusChangeListener = SearchFocusChangeListener(this)
    // After recreation the fragment manager may already hold the hint fragment under this tag, so
    // the existing one is reattached instead of adding a second one.
    val hintFragment = supportFragmentManager.findFragmentByTag("SearchHintFragment")
    val transaction = supportFragmentManager.beginTransaction()
    if (hintFragment != null) {
      transaction.attach(hintFragment)
    } else {
      transaction.replace(R.id.container, SearchHintFragment(), "SearchHintFragment")
    }
    transaction.commit()

    binding.rvSearchBooks.apply {
      layoutManager = LinearLayoutManager(
          this@SearchActivity,
          LinearLayoutManager.VERTICAL, false
      )
      adapter = controller.adapter
      addItemDecoration(BookItemDecoration())
    }

    // Each value is destructured into the keyword and its books, and observed on the main thread
    // because it updates the controller.
    disposables.add(
        viewModel.booksSubject.observeOn(AndroidSchedulers.mainThread())
            .doOnNext { (name, books) ->
              val curSource = source
              source = 2
              controller.setData(name, curSource, books)
            }
            .doOnError {
              source = 2
            }.subscribe()

    )

    // A launch URI with a keyword query parameter starts a full search at once, with the cursor at
    // the end of the filled-in text and the field unfocused.
    intent.data?.let {
      val keyword = it.getQueryParameter("keyword")
      val section = it.getQueryParameter("section")
      if (keyword != null) {
        // setText also fires the text-change subscription, so name matches are requested as well.
        binding.searchView.setText(keyword)
        binding.searchView.setSelection(keyword.length)
        performSearch(keyword)
        binding.searchView.clearFocus()
      }
    }
    binding.container.setOnClickListener {
      dismissSearch()
    }
  }

  /**
   * 点击事件分发
   *
   */
  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    // Only a touch's ACTION_UP while the field has focus is checked, and the event is passed on to
    // super either way.
    if (ev.action == MotionEvent.ACTION_UP) {
      if (this.binding.searchView.isFocused) {
        val view = f_2.l(window.decorView as ViewGroup, ev.x.toInt(), ev.y.toInt())
        // touches on the search field or its cancel button keep the search open
        if (view == this.binding.searchView || view == this.binding.searchViewCancel) {
          return super.dispatchTouchEvent(ev)
        }
        this.dismissSearch()
      }
    }
    return super.dispatchTouchEvent(ev)
  }

  fun dismissSearch() {
    if (this.binding.searchView.isFocused) {
      this.binding.searchView.clearFocus()
    }
    // Focus is cleared first. The name-match list is hidden only when the field holds text.
    val shouldHideResults = !this.binding.searchView.text.isNullOrEmpty()
    if (shouldHideResults) {
      this.hideResults()
    }
  }

  private fun hideResults() {
    this.binding.rvSearchBooks.visibility = View.GONE
    controller.clearData()
  }

  /**
   * Shows the name-match list and gives the controller the keyword with an empty book list before
   * the keyword is pushed to the view model.
   */
  fun searchByName(keyword: String) {
    this.binding.rvSearchBooks.visibility = View.VISIBLE
    this.controller.setCurData(keyword, emptyList())
    viewModel.keywordSubject.onNext(keyword)
  }

  /**
   * A non-empty query hides the name-match list and goes to the result fragment, while an empty
   * query pops the result fragment off the back stack.
   */
  fun performSearch(query: CharSequence) {
    if (query.isNotEmpty()) {
      binding.searchViewCancel.visibility = View.VISIBLE
      hideResults()

      val fragment = supportFragmentManager.findFragmentByTag("SearchResultFragment")
      // If a result fragment is already shown, the keyword is posted over EventBus instead of
      // stacking another fragment.
      if (fragment != null) {
        //在列表中的自动搜索
        EventBus.getDefault().post(SearchEvent.KEYWORD.setKeyword(query))
      } else {
        val resultFragment = SearchResultFragment()
        // The keyword travels as the args_keyword argument, and adding the transaction to the back
        // stack lets a pop bring back the hint fragment it replaces.
        resultFragment.arguments = Bundle(1).apply {
          putString("args_keyword", query.toString())
        }
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.container,
                resultFragment,
                "SearchResultFragment"
            )
            .addToBackStack("SearchResultFragment")
            .commit()
      }
    } else {
      supportFragmentManager.popBackStack()
    }
  }

  /**
   * Clearing the text after the default back handling runs the empty branch of the text-change
   * subscription, which pops the back stack and clears the name matches.
   */
  override fun onBackPressed() {
    super.onBackPressed()
    this.binding.searchView.setText("")
  }

  override fun onClick(id: Int, `object`: Any?, attribute: String?, data: ItemSensorData?) {
    when (id) {
      // Id 1 also writes the string into the field, which fires the text-change subscription. Id
      // 17 searches without changing the field's text.
      1 -> {
        if (`object` is String) {
          performSearch(`object`)
          binding.searchView.setText(`object`)
          binding.searchView.clearFocus()
        }
      }
      17 -> {
        if (`object` is String) {
          performSearch(`object`)
          binding.searchView.clearFocus()
        }
      }
    }
  }

  /**
   * Received only while resumed, because registration happens in onResume and is undone in
   * onPause.
   */
  @Subscribe
  fun onHistoryEvent(event: HistoryEvent) {
    source = 1
    performSearch(event.keyword)
    this.binding.searchView.clearFocus()
    AppUtils.setSoftInputVisible(binding.searchView, false)
    binding.searchView.setText(event.keyword)
    binding.searchView.setSelection(event.keyword.length)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      onBackPressed()
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onPause() {
    super.onPause()
    EventBus.getDefault().unregister(this)
  }

  override fun onResume() {
    super.onResume()
    EventBus.getDefault().register(this)
    if (binding.searchView.isFocused) {
      AppUtils.setSoftInputVisible(binding.searchView, true)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    disposables.dispose()
  }

  /**
   * There is a single shared constant. setKeyword mutates and returns it, so every post carries
   * the same object holding the last keyword set.
   */
  enum class SearchEvent {
    KEYWORD;

    var keyword = ""
      private set

    fun setKeyword(keyword: CharSequence): SearchEvent {
      this.keyword = keyword.toString()
      return this
    }
  }

  enum class HistoryEvent {
    EVENT;

    var keyword = ""
      private set

    fun setKeyword(keyword: CharSequence): HistoryEvent {
      this.keyword = keyword.toString()
      return this
    }
  }

  class BookItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
      outRect: Rect,
      view: View,
      parent: RecyclerView,
      state: RecyclerView.State
    ) {
      super.getItemOffsets(outRect, view, parent, state)
      val position = parent.getChildAdapterPosition(view)
      val adapter = parent.adapter
      // Only book rows after position 0 get an 8 dp top gap. Other models, position 0 and position
      // -1 get none, so the rows [book, book, other] get 0, 8 dp and 0.
      if (adapter is EpoxyControllerAdapter && position > 0) {
        val m = adapter.getModelAtPosition(position)
        if (m is SearchBookByNameItem_) {
          outRect.top = DimenUtil.dpToPx(8)
        } else {
          outRect.setEmpty()
        }
      } else {
        outRect.setEmpty()
      }
    }
  }
}
