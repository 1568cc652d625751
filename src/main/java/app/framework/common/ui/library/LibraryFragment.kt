package app.framework.common.ui.library

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.framework.common.BaseFragment
import app.framework.common.ui.home.ExposableBean
import app.framework.common.ui.home.SaViewModel
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import app.framework.common.ui.library.dialog.LibraryDeleteDialog
import app.framework.common.ui.library.dialog.LibraryRecommendDialog
import app.framework.common.ui.library.epoxy.libraryRecentCollectItem
import app.framework.common.ui.library.folder.LibraryFolderDecoration
import app.framework.common.ui.main.MainViewModel
import app.framework.common.ui.splash.SplashViewModel
import app.framework.common.widgets.DefaultStateHelper
import app.framework.common.widgets.StatusLayout

import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R

import databinding.LibraryFragBinding

import group.deny.app.analytics.AppAnalytics
import group.deny.app.util.KeyboardUtil
import group.deny.highlight.Highlight

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

import model.Banner
import model.BannerList
import model.LibraryRecommend
import app.book.model.RecentCollect
import model.RecentCollectBook
import model.RecentRead
import model.ShelfItem

import org.json.JSONObject

import util.hideSoftInput
import util.reportLibraryShow

import elritix.io.component.widget.BannerView

class LibraryFragment : BaseFragment<LibraryFragBinding>(), LibrarySortListener, ScreenAutoTracker {
  /** Banner entry shown by [BannerView]. */
  private inner class LibraryBannerItem(val act: Banner) : BannerView.Item {
    override fun getItem(): Any = act
    override fun imageUrl(): String = act.image
  }

  private lateinit var mStateHelper: DefaultStateHelper
  private lateinit var itemTouchHelper: ItemTouchHelper

  private lateinit var itemTouchHelper2: ItemTouchHelper

  private var folderDragCallback: LibraryItemDragCallback? = null

  /**
   * Disposes the view model's pending work before reloading, so requests started before the login
   * do not emit into the refreshed state.
   */
  private val loginReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
      mViewModel.disposables.clear()
      mViewModel.run {
        refreshBanner()
        refreshShelf()
        pullRecommends()
        pullBannerOrRecommend()
      }
    }
  }

  private val mSplashViewModel by lazy {
    ViewModelProvider(
      requireActivity(),
      SplashViewModel.Factory()
    ).get(SplashViewModel::class.java)
  }

  private val mFolderBooksAdapter: LibraryFolderBookAdapter by lazy { LibraryFolderBookAdapter() }

  /**
   * Created on first use and reused. Its refresh button requests the recent-collect list again.
   */
  private val bottomRecentCollectView by lazy {
    val layout = layoutInflater.inflate(
      R.layout.library_recent_collect_view,
      mBinding.shelfList, false
    ) as ConstraintLayout
    layout.findViewById<AppCompatTextView>(R.id.recent_collect_refresh_view).setOnClickListener {
      mViewModel.pullRecentCollect()
    }
    layout
  }

  /**
   * Backing list for the footer's models, rebuilt in withModels on each change.
   */
  private val recentCollectItems = ArrayList<RecentCollectBook>()

  private var isInitialLoad = true

  private val mDeleteDialog by lazy { LibraryDeleteDialog() }

  private val mViewModel: LibraryViewModel by viewModels { LibraryViewModel.Factory() }

  private val mFolderNames: MutableSet<String> by lazy { mutableSetOf() }

  private var folderName: String = ""

  private lateinit var headerBannerView: CardView

  private var recommendListView: EpoxyRecyclerView? = null

  private var recentCollectView: EpoxyRecyclerView? = null

  private lateinit var libraryEmptyView: View

  private var recentRead: RecentRead? = null

  private var isPageVisible = false

  private var isFolderRenaming = false

  private var isLoaded = false

  private var isDragDisabled = false

  private var isRecommendShown = false

  /** Manage mode flag, passed to the adapters in [setManageMode]. */
  private var isManaging: Boolean = false

  private val libraryItemDecoration by lazy { LibraryItemDecoration() }

  /** Guide for select item long click. */
  private var highlightGuide: Highlight? = null

  /** Recommend banner data model. */
  private var shelfData: BannerList? = null

  private val saViewModel by lazy {
    ViewModelProvider(this, SaViewModel.Factory()).get(SaViewModel::class.java)
  }

  private val mainViewModel by lazy {
    ViewModelProvider(
      requireActivity(),
      MainViewModel.Factory()
    ).get(MainViewModel::class.java)
  }

  private val epoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }

  /**
   * Checks both adapters so that a selection inside an open folder also enables delete.
   */
  private fun refreshSelectionState(count: Int) {
    val selectionIntents =
      mAdapter.selection.count > 0 || mFolderBooksAdapter.selection.count > 0

    // The select-all box shows as checked when every item is selected, and also when the shelf is
    // empty.
    mBinding.shelfSelectAllCheck.isChecked = count == mAdapter.data.size || mAdapter.data.size == 0
    mBinding.shelfDeleteText.text = if (count == 0) resources.getString(R.string.delete)
    else resources.getString(R.string.library_select_delete_count).format(count)

    // Delete is enabled when either the shelf or the open folder has a selection, although the
    // count shown is the emitting adapter's.
    mBinding.shelfDelete.isEnabled = selectionIntents
    mBinding.shelfDeleteText.isEnabled = selectionIntents
  }

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LibraryFragBinding {
    return LibraryFragBinding.inflate(inflater, container, false)
  }

  /** select mode adapter. */
  private val mAdapter: LibrarySelectAdapter by lazy { LibrarySelectAdapter() }

  /** Show the book info dialog.
   *
   * @param it the book which you want.
   * */
  private fun showBookInfoDia(
    it: ShelfItem,
    positions: Int,
    isFolderBook: Boolean = false
  ) {
    // Books of type 3 get no info dialog.
    if (it.book.type != 3 && it.book.type != 3) {
      val dialog = LibraryBookInfoDialog()
      dialog.arguments = bundleOf("is_folder_book" to isFolderBook)
      dialog.shelfItem = it
      // Only the tapped position is redrawn after a removal, and the shelf is not reloaded.
      dialog.onRemoveClick = { mAdapter.notifyItemChanged(positions) }
      dialog.onDetailClick = { dialog.dismiss() }
      dialog.onReadClick = { dialog.dismiss() }
      dialog.onMoveClick = {
        dialog.dismiss()
        mViewModel.refreshShelf()
      }
      dialog.onRenameClick = {
        dialog.dismiss()
        mViewModel.refreshShelf()
      }
      dialog.onTopClick = {
        dialog.dismiss()
        mViewModel.refreshShelf()
      }
      dialog.onShareClick = { dialog.dismiss() }
      dialog.show(childFragmentManager, "LibraryBooInfoDialog")
    }
  }

  /**
   * Restores the label from folderName, discarding any unsaved text in the editor.
   */
  private fun closeFolderNameEdit() {
    mBinding.tvFolderName.visibility = View.VISIBLE
    mBinding.tvFolderName.text = folderName
    mBinding.etFolderName.visibility = View.GONE
    mBinding.etFolderName.setText(folderName)
    mBinding.etFolderName.hint = folderName
    mBinding.folderTop.visibility = View.INVISIBLE
    mBinding.folderClose.visibility = View.INVISIBLE
    mBinding.etFolderName.isFocusable = false
    mBinding.etFolderName.isFocusableInTouchMode = false
    KeyboardUtil.setSoftInputVisible(mBinding.folderClose, false)
    isFolderRenaming = false
  }

  /**
   * Tells whether the grid is scrolled away from its top. It assumes every row is as tall as the
   * first visible item. Example: with 3 spans, first visible position 4, item height 300 and top
   * -50, the row is 1 and 1*300 - (-50) = 350, which is nonzero, so the grid is scrolled. At
   * position 0 with top 0 the result is 0, so it is not. It is false when the view is not laid
   * out, and it throws if the layout manager is not a GridLayoutManager.
   */
  private fun isGridScrolled(self: RecyclerView): Boolean {
    val layoutManager = self.layoutManager as GridLayoutManager
    val spanCount = layoutManager.spanCount
    val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
    val row = firstVisiblePosition / spanCount

    return layoutManager.findViewByPosition(firstVisiblePosition)?.let { view ->
      row * view.height - view.top != 0
    } ?: false
  }

  /**
   * Leaves manage mode and resets the toolbar. Edit stays hidden while the shelf is empty.
   */
  private fun updateManageMenu() {
    setManageMode(false)
    mBinding.toolbar.menu.run {
      if (!isManaging) {
        findItem(R.id.bookshelf_manager_histroy).isVisible = true
        findItem(R.id.bookshelf_manager_more).isVisible = true
        findItem(R.id.bookshelf_manager_edit).isVisible = mAdapter.data.size != 0
        findItem(R.id.bookshelf_manager_cancel).isVisible = false
      } else {
        findItem(R.id.bookshelf_manager_histroy).isVisible = false
        findItem(R.id.bookshelf_manager_more).isVisible = false
        findItem(R.id.bookshelf_manager_edit).isVisible = mAdapter.data.size != 0
        findItem(R.id.bookshelf_manager_cancel).isVisible = true
      }
    }
  }

  private var isGuideShowing = false

  private var isGuideScheduled = false

  private fun bindBanner(self: BannerView, it: BannerList) {
    self.imageOptions.placeholder = R.drawable.banner_placeholder
    self.imageOptions.error = R.drawable.banner_placeholder
    self.setData(it.banners.map { LibraryBannerItem(it) })
    // A single banner has nothing to page through, so the indicator is hidden.
    if (it.count < 2) {
      self.indicator.visibility = View.GONE
    } else {
      self.indicator.visibility = View.VISIBLE
    }

    // Reports the banner now shown. Out-of-range positions are ignored.
    self.setOnIndicatorPositionChangedListener { position ->
      it.banners.getOrNull(position)?.let { banner -> saViewModel.reportBannerShow(banner) }
    }
  }

  private fun updateBooks(it: List<ShelfItem>) {

    // A full reset is used when either list is empty, and a diff is skipped. The diff runs with
    // move detection.
    if (mAdapter.data.isEmpty() || it.isEmpty()) {
      mAdapter.setNewData(it)
    } else {
      val diffResult =
        DiffUtil.calculateDiff(
          ShelfDiffCallback(mAdapter.data, it),
          true
        )
      mAdapter.setNewDiffData(diffResult, it)
    }

    // Hides the folder overlay when the open folder no longer exists in the new shelf data. Only
    // then is its book list re-diffed below.
    if (mBinding.bgFolderView.visibility == View.VISIBLE) {
      val it1 = it.firstOrNull { it.book.folderName == folderName }
      if (it1 == null) mBinding.bgFolderView.visibility = View.GONE
    }

    if (mBinding.bgFolderView.visibility == View.VISIBLE) {
      val book = it.firstOrNull { it.book.folderName == folderName }
      if (book != null) {
        val diffResult2 =
          DiffUtil.calculateDiff(
            ShelfDiffCallback(
              mFolderBooksAdapter.data,
              book.books
            ),
            true
          )
        mFolderBooksAdapter.setNewDiffData(diffResult2, book.books)
      }
    }

    // Check if should show the empty view.
    if (mAdapter.data.isEmpty()) {
      // An empty shelf with no recommend items shows the empty view and drops the grid decoration.
      // It then requests 6 "tj_bookshelf" recommends, which reach showRecommendDialog through
      // emptyRecommend.
      if (mViewModel.recommendBooks.isEmpty()) {
        mAdapter.setEmptyView(libraryEmptyView)
        mBinding.shelfList.removeItemDecoration(libraryItemDecoration)
        mViewModel.run {
          repository.getRecommend("tj_bookshelf", limit = 6)
            .doOnSuccess { emptyRecommend.onNext(it) }
            .subscribe()
        }
      }
      mBinding.toolbar.menu.findItem(R.id.bookshelf_manager_edit).isVisible = false
      mainViewModel.editMenuVisible = false
      mBinding.shelfList.scrollToPosition(0)
      updateManageMenu()
    } else {
      if (mBinding.shelfList.itemDecorationCount == 0) mBinding.shelfList.addItemDecoration(libraryItemDecoration)
      // In manage mode the banner, footer, guide and menu updates below are skipped. setManageMode
      // owns them while editing.
      if (isManaging) return

      // Update edit mode visible.
      mBinding.toolbar.menu.findItem(R.id.bookshelf_manager_edit).isVisible =
        mAdapter.data.size > mViewModel.recommendBooks.size
      mainViewModel.editMenuVisible = mAdapter.data.size > mViewModel.recommendBooks.size

      // Show long click guide.
      mStateHelper.showContent()
      if (!mViewModel.prefs.isLongClickGuideShown()) {
        if (isGuideScheduled) showLongClickGuide()
        else {
          isGuideScheduled = true
          // Wait the list view layout first
          mBinding.shelfList.postDelayed({ showLongClickGuide() }, 200)
        }
      }
    }

    // Update recommend banner visible.
    val isBannerVisible = mAdapter.data.isNotEmpty() &&
        shelfData?.banners?.isNotEmpty() == true

    setHeaderBannerVisible(isBannerVisible)

    // Update footer recommends.
    if (mAdapter.data.size <= 6) {
      mViewModel.pullRecentCollect()
    } else {
      if (mAdapter.footerLayoutCount > 0) {
        libraryItemDecoration.hasFooter = false
        mAdapter.removeAllFooterView()
      }
    }
  }

  private fun setHeaderBannerVisible(visible: Boolean) {
    if (!visible) {
      libraryItemDecoration.hasHeader = false
      mAdapter.removeAllHeaderView()
    } else {
      // The hasHeader flag must stay in step with the header view, because the decoration reads it
      // for spacing.
      libraryItemDecoration.hasHeader = true
      if (mAdapter.headerLayoutCount == 0)
        mAdapter.addHeaderView(headerBannerView)

      // An unscrolled list is moved back to the top after the header is added, so the banner is
      // not left above the viewport.
      if (!isGridScrolled(mBinding.shelfList)) {
        mBinding.shelfList.postDelayed({ mBinding.shelfList.scrollToPosition(0) }, 400)
      }
    }
  }

  @SuppressLint("Range")
  private fun setRecentCollectRecyclerView(view: EpoxyRecyclerView, recentCollect: RecentCollect) {
    // With no items the list is left untouched and the tracker is not attached.
    if (recentCollectItems.isEmpty())
      return
    view.layoutManager = LinearLayoutManager(requireContext())
    // An item counts as seen once 75% of it is visible.
    epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
    epoxyVisibilityTracker.attach(view)
    view.withModels {
      recentCollectItems.forEachIndexed { index, book ->
        libraryRecentCollectItem {
          // Model ids come from the index, so an item at the same position keeps its id across
          // reloads.
          id("libraryRecentCollectItem $index")
          item(book)
          exposureHelper(
            ExposableBean(
              book.bookId.toString(),
              index,
              index,
              0,
              recentCollect.id.toString()
            )
          )
          models(recentCollect)
          onClick { _ ->
            mViewModel.pullRecentCollect()
          }
          onBookIntroClick {
            mViewModel.pullRecentCollect()
          }
          onItemClick {
            mViewModel.pullRecentCollect()
          }
        }
      }
    }
  }

  /**
   * When it is true only the folder label is shown. When it is false the name editor is shown, and
   * it takes focus and the keyboard if isNeedTouchEdittext is set.
   */
  private fun setFolderEditMode(
    it: Boolean,
    needShowClose: Boolean = false,
    isNeedTouchEdittext: Boolean = false
  ) {
    if (it) {
      mBinding.tvFolderName.text = folderName
      mBinding.tvFolderName.visibility = View.VISIBLE
      mBinding.etFolderName.visibility = View.GONE
      mBinding.folderTop.visibility = View.INVISIBLE
      mBinding.folderClose.visibility = View.INVISIBLE
    } else {
      mBinding.tvFolderName.text = folderName
      mBinding.tvFolderName.visibility = View.GONE
      mBinding.etFolderName.visibility = View.VISIBLE
      mBinding.etFolderName.setText(folderName)
      mBinding.etFolderName.hint = folderName
      mBinding.folderTop.visibility = View.VISIBLE
      mBinding.folderClose.visibility = if (needShowClose) View.VISIBLE else View.GONE
      if (isNeedTouchEdittext) {
        mBinding.etFolderName.setSelection(folderName.length)
        mBinding.etFolderName.isFocusable = true
        mBinding.etFolderName.isFocusableInTouchMode = true
        mBinding.etFolderName.requestFocus()
        KeyboardUtil.setSoftInputVisible(mBinding.etFolderName, true)
      } else {
        mBinding.etFolderName.isFocusable = false
        mBinding.etFolderName.isFocusableInTouchMode = false
        KeyboardUtil.setSoftInputVisible(mBinding.folderClose, false)
      }
    }
  }

  /**
   * The guide anchor is the first own shelf item. That item's position comes after the header
   * views and the recommend items that sit at the front of the data.
   */
  private fun showLongClickGuide() {
    if (!isPageVisible || mAdapter.data.isEmpty()) return
    isGuideScheduled = true
    val headOffset = mAdapter.headerLayoutCount
    val recentOffset = mViewModel.recommendBooks.size
    // Set the guide anchor view.
    val firstView = mAdapter.getViewByPosition(headOffset + recentOffset, R.id.library_book_root)
    var anchorView: View? = mAdapter.getViewByPosition(headOffset + recentOffset, R.id.item_shelf_cover_wrap)

    // Falls back to the folder cover when no single-book cover is found or the book root is
    // hidden.
    if (anchorView == null || (firstView != null && firstView.visibility != View.VISIBLE)) {
      anchorView = mAdapter.getViewByPosition(headOffset + recentOffset, R.id.item_shelf_cover_wrap_folder)
    }
    if (anchorView == null) return

    // The guide is marked as shown only once an anchor exists. If no anchor is found, the next
    // updateBooks call retries it, because isGuideScheduled is already true.
    mViewModel.prefs.setLongClickGuideShown()

    highlightGuide?.dismiss()

    val guide = Highlight(requireActivity())
    guide.highlight { anchorView!! }
    guide.impl.onDismissCallback = {
      isGuideScheduled = false
      isGuideShowing = false
    }
    highlightGuide = guide
    guide.show()
  }

  /** Show the recommend dialog when it has nothing.
   *
   * @param recommend data model
   */
  private fun showRecommendDialog(recommend: LibraryRecommend) {
    // Records that the dialog was shown, even if it is dismissed right away.
    LibraryRecommendDialog(recommend).show(childFragmentManager, "LibraryRecommendDialog")
    mViewModel.prefs.setRecommendDialogShown()
  }

  private fun setManageMode(value: Boolean) {
    // The keyboard is hidden only when leaving manage mode, since the folder name editor may be
    // open.
    if (isManaging && !value) hideSoftInput()
    isManaging = value
    mViewModel.isManageMode = value

    mainViewModel.bottomBarVisible.onNext(!value)

    shelfData?.let {
      if (it.banners.isNotEmpty()) {
        setHeaderBannerVisible(!value)
      }
    }

    if (recommendListView != null && value) {
      libraryItemDecoration.hasFooter = false
      mAdapter.removeAllFooterView()
    }

    val recentItems = mViewModel.recommendBooks
    if (recentItems.isNotEmpty()) {
      if (value) {
        // remove all recommend items
        recentItems.forEach { _ -> mAdapter.remove(0) }
      } else {
        // add the recommend items that have been removed
        mViewModel.recommendBooks.forEach {
          if (!mAdapter.data.contains(it))
            mAdapter.addData(0, it)
        }
      }
    }

    mBinding.shelfList.smoothScrollToPosition(0)

    mBinding.selectGroup.visibility = if (value) View.VISIBLE else View.GONE

    mAdapter.editMode = value
    mAdapter.clearSelection()

    mFolderBooksAdapter.editMode = value
    mFolderBooksAdapter.clearSelection()

    // isLoaded is set 500 ms after manage mode is first entered, and only while the manage guide
    // has not been shown.
    if (!isLoaded && !mViewModel.prefs.isManageGuideShown() && isManaging) mBinding.shelfList.postDelayed({
      isLoaded = true
    }, 500)

    // Drag sorting is attached only in manage mode, only when the view model has not disabled
    // drag, and only when sortType is 0 and sortOrder is 10. In every other case both helpers are
    // detached.
    if (value && !isDragDisabled && mViewModel.sortType == 0 && mViewModel.sortOrder == 10) {
      itemTouchHelper.attachToRecyclerView(mBinding.shelfList)
      itemTouchHelper2.attachToRecyclerView(mBinding.folderRv)
    } else {
      itemTouchHelper.attachToRecyclerView(null)
      itemTouchHelper2.attachToRecyclerView(null)
    }

    // The menu is updated after a delay, once the scroll and adapter changes above have been
    // posted.
    mBinding.shelfList.postDelayed({
      mBinding.toolbar.menu.run {
        findItem(R.id.bookshelf_manager_histroy).isVisible = !isManaging
        findItem(R.id.bookshelf_manager_more).isVisible = !isManaging
        findItem(R.id.bookshelf_manager_cancel).isVisible = isManaging
      }
    }, 200)
  }

  @SuppressLint("CheckResult")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    mBinding.toolbar.inflateMenu(R.menu.bookshelf_manager_menu)

    mBinding.toolbar.menu.run {
      findItem(R.id.bookshelf_manager_edit).isVisible = mainViewModel.editMenuVisible
      findItem(R.id.bookshelf_manager_cancel).isVisible = false

      // Cancel.
      findItem(R.id.bookshelf_manager_cancel).actionView.setOnClickListener { updateManageMenu() }

      // More.
      findItem(R.id.bookshelf_manager_more).actionView.setOnClickListener {
      }

      // Record.
      findItem(R.id.bookshelf_manager_histroy).actionView.setOnClickListener {
      }

      // Edit.
      findItem(R.id.bookshelf_manager_edit).actionView.setOnClickListener {
        setManageMode(true)
      }
    }
    mBinding.shelfList.run {
      // Setup recycler view.
      layoutManager = GridLayoutManager(requireContext(), 3)
      adapter = mAdapter
      // Binding is needed for getViewByPosition, which the long-click guide uses to find its
      // anchor.
      mAdapter.bindToRecyclerView(this)
      mAdapter.openLoadAnimation()
      // Setup decoration adjust edit padding.
      addItemDecoration(libraryItemDecoration)

      addOnItemTouchListener(ShelfItemClickListener(this@LibraryFragment))

      addOnItemTouchListener(ShelfItemChildClickListener(this@LibraryFragment))

      addOnItemTouchListener(ShelfItemTouchListener())
    }

    val helper = DefaultStateHelper(mBinding.statusLayout)
    helper.bindLifecycle(viewLifecycleOwner)

    // Set custom view config.
    val message = getString(R.string.desc_empty_library)
    val emptyBackground = Color.parseColor("#FF888888")
    helper.statusLayout?.let {
      val state = StatusLayout.State.EMPTY
      (it.getView(state, R.id.state_empty_desc) as TextView).text = message
      (it.getView(state, R.id.state_empty_image) as ImageView)
        .setImageResource(R.drawable.bg_library_empty)
      it.getView(state, R.id.state_empty_view).setBackgroundColor(emptyBackground)
    }

    // Set error view listener.
    helper.setErrorView(getString(R.string.something_went_wrong)) { }
    mStateHelper = helper

    libraryEmptyView = LayoutInflater.from(requireContext()).inflate(
      R.layout.library_state_layout_empty,
      mBinding.shelfList, false
    )
    libraryEmptyView.findViewById<TextView>(R.id.state_empty_action)
      .setOnClickListener {
        lifecycleScope.launch {
          mViewModel.pullBannerOrRecommend()
        }
      }

    mFolderBooksAdapter.openLoadAnimation()
    mBinding.folderRv.run {
      // Setup recycler view.
      layoutManager = GridLayoutManager(requireContext(), 3)
      adapter = mFolderBooksAdapter

      // Setup decoration adjust edit padding.
      addItemDecoration(LibraryFolderDecoration())

      addOnItemTouchListener(FolderBookClickListener(this@LibraryFragment))

      addOnItemTouchListener(FolderBookChildClickListener(this@LibraryFragment))
    }

    // Header Layout config.
    headerBannerView = layoutInflater.inflate(R.layout.library_header_layout, mBinding.shelfList, false) as CardView
    val bannerView = headerBannerView.findViewById<BannerView>(R.id.library_recommend_banner)
    val emptyBannerView = libraryEmptyView.findViewById<BannerView>(R.id.library_recommend_banner)
    bannerView.setOnItemClickListener { _, _, _ ->
    }
    emptyBannerView.setOnItemClickListener { _, _, _ ->
    }

    // Item touch helper.
    itemTouchHelper = ItemTouchHelper(LibraryItemDragCallback(mAdapter, this))

    folderDragCallback = LibraryItemDragCallback(mFolderBooksAdapter, this)
    itemTouchHelper2 = ItemTouchHelper(folderDragCallback!!)

    mBinding.toolbar.setNavigationOnClickListener { if (isManaging) updateManageMenu() }

    // Load the initial bookshelf on first install.
    mViewModel.run {
      val context = requireContext()
      // The install counts as first only when it has never been updated. The two timestamps match
      // only then. An unknown package counts as not first.
      val isFirstInstall = try {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        packageInfo.firstInstallTime == packageInfo.lastUpdateTime
      } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        false
      }
      if (isFirstInstall && prefs.needInitBookshelf()) {
        // The bookshelf is marked initialized on any successful response, even one with no books.
        // Only a non-empty list is added to the shelf before the refresh.
        repository.getRecommend("init_bookshelf")
          .doOnSuccess { prefs.setBookshelfInitialized() }
          .filter { it.books.isNotEmpty() }
          .map { it.books }
          .flatMapSingle { repository.addToShelf(it) }
          .doOnSuccess { refreshShelf() }
          .subscribe()
      }
    }

    // Observe data in viewModel.
    disposables.add(
      mViewModel.shelfBooks.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { updateBooks(it) }
        .subscribe()
    )

    disposables.add(
      mViewModel.deleteSuccess.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { if (it) updateManageMenu() }
        .subscribe()
    )

    disposables.add(
      mViewModel.moveSuccess.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { if (it) updateManageMenu() }
        .subscribe()
    )

    disposables.add(
      mAdapter.selectedCount.subject.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { refreshSelectionState(it) }
    )

    disposables.add(
      mFolderBooksAdapter.selectedCount.subject.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { refreshSelectionState(it) }
    )

    disposables.add(
      mFolderBooksAdapter.bookLongClick.subject.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          // getOrNull skips long clicks whose position no longer exists after the data changed.
          mFolderBooksAdapter.data.getOrNull(it.second)?.let { book ->
            showBookInfoDia(book, it.second, true)
          }
        }
    )

    disposables.add(
      mViewModel.folderBooks.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { mFolderBooksAdapter.setNewData(it) }
        .subscribe()
    )

    disposables.add(
      mViewModel.dragDisabled.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { isDragDisabled = it }
        .subscribe()
    )

    disposables.add(
      mViewModel.editEnabled.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { mBinding.toolbar.menu.findItem(R.id.bookshelf_manager_edit).isVisible = it }
        .subscribe()
    )

    disposables.add(
      mViewModel.recommend.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .filter { it.books.isNotEmpty() }
        .subscribe { showRecommendDialog(it) }
    )

    disposables.add(
      mViewModel.emptyRecommend.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .filter { it.books.isNotEmpty() }
        .subscribe { showRecommendDialog(it) }
    )

    disposables.add(
      mViewModel.recentCollect.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { recentCollect ->
          recentCollectItems.clear()
          // The footer list is replaced, not appended, on each emission. The footer view is added
          // only once.
          recentCollectItems.addAll(recentCollect.books)
          if (mAdapter.footerLayoutCount == 0) {
            libraryItemDecoration.hasFooter = true
            mAdapter.addFooterView(bottomRecentCollectView)
          }
          val list = bottomRecentCollectView.findViewById<EpoxyRecyclerView>(R.id.recent_collect_list)
          recentCollectView = list
          setRecentCollectRecyclerView(list, recentCollect)
        }
    )

    disposables.add(
      mBinding.shelfSelectAll.clicks()
        .subscribe { mAdapter.selectAll(!mBinding.shelfSelectAllCheck.isChecked) }
    )

    disposables.add(
      mBinding.shelfDelete.clicks()
        .subscribe { mDeleteDialog.show(childFragmentManager, "LibraryDeleteDialog") }
    )

    disposables.add(
      mViewModel.banners.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          shelfData = it
          bindBanner(bannerView, it)
          bindBanner(emptyBannerView, it)
        }
    )

    disposables.add(
      mViewModel.folderNames.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext {
          mFolderNames.clear()
          mFolderNames.addAll(it)
        }
        .subscribe()
    )

    disposables.add(
      mainViewModel.tabReselected()
        .throttleFirst(1000L, TimeUnit.MICROSECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { mBinding.shelfList.smoothScrollToPosition(0) }
        .subscribe()
    )

    disposables.add(
      mViewModel.changedPositions.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { positions -> positions.forEach { mAdapter.notifyItemChanged(it) } }
        .subscribe()
    )

    disposables.add(
      mSplashViewModel.splashFinished.hide()
        .doOnNext { isPageVisible = true }
        .subscribe()
    )

    val bgFolderObserver = mBinding.bgFolderView.clicks()
      .subscribe { mBinding.bgFolderView.visibility = View.GONE }
    val folderCloseObserver = mBinding.folderClose.clicks()
      .subscribe { mBinding.etFolderName.setText("") }
    val tvFolderNameObserver = mBinding.tvFolderName.clicks()
      .subscribe {
        isFolderRenaming = true
        // Tapping the label enters rename mode with the close button and focus on the editor.
        setFolderEditMode(false, true, true)
      }
    val editFolderObserver = mBinding.etFolderName.clicks()
      .subscribe { setFolderEditMode(false, true, true) }
    val folderRvObserver = mBinding.folderRv.clicks()
      .subscribe { closeFolderNameEdit() }
    disposables.addAll(
      bgFolderObserver,
      folderCloseObserver,
      folderRvObserver,
      tvFolderNameObserver,
      editFolderObserver
    )

    reportLibraryShow()

    // Register login receiver.
    LocalBroadcastManager.getInstance(requireContext().applicationContext)
      .registerReceiver(loginReceiver, IntentFilter("elritix.intent.action.USER_LOGIN"))
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The callback is bound to this fragment's lifecycle. Outside manage mode it disables itself
    // and re-dispatches, so the next back handler runs instead of this one again.
    requireActivity().onBackPressedDispatcher.addCallback(
      this,
      object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          if (isManaging) updateManageMenu()
          else {
            isEnabled = false
            requireActivity().onBackPressedDispatcher.onBackPressed()
          }
        }
      })
  }

  override fun onSortStart() {}

  override fun onSort(
    fromPosition: Int,
    toPosition: Int,
    folderName: String
  ) {
    // Writes the new folder order off the main thread. The disposable is kept by the view model,
    // not by the view's disposables.
    val disposable = Completable.fromAction {
      mViewModel.repository.sortFolderBooks(folderName, fromPosition, toPosition)
    }
      .subscribeOn(Schedulers.io())
      .subscribe()
    mViewModel.disposables.add(disposable)

    AppAnalytics.mFbLogger.logEvent("lib_drag_sort", null)
    AppAnalytics.mAnalytics.logDragSort()
  }

  override fun onDestroyView() {
    // View subscriptions are cleared before the view is torn down. The receiver registered in
    // onViewCreated is unregistered here, so there is one registration per view.
    disposables.clear()
    super.onDestroyView()
    // Clear state helper listener.
    mStateHelper.statusLayout = null
    itemTouchHelper.attachToRecyclerView(null)
    LocalBroadcastManager.getInstance(requireContext().applicationContext).unregisterReceiver(loginReceiver)
  }

  override fun onResume() {
    super.onResume()
    // The tracker is reattached on resume and detached on pause, so impressions are counted only
    // while the page is in the foreground.
    recentCollectView?.let { epoxyVisibilityTracker.attach(it) }
    if (isGuideShowing) mBinding.shelfList.postDelayed({ showLongClickGuide() }, 200)
  }

  override fun onPause() {
    super.onPause()
    recentCollectView?.let { epoxyVisibilityTracker.detach(it) }
  }

  /**
   * Screen name and title reported for automatic page tracking.
   */
  override fun getScreenUrl(): String {
    return "library"
  }

  override fun getTrackProperties(): JSONObject {
    return JSONObject().apply {
      put("\$title", "library")
    }
  }
}
