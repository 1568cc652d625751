/*
 * Runs the library (bookshelf) screen: a three-column shelf grid with an optional banner header
 * and a recent-collect footer, a folder pane with its own grid, and a manage mode for selecting,
 * deleting and drag-sorting books. onViewCreated builds the views and subscribes to
 * LibraryViewModel's Rx streams on the main thread, and each emission is routed to a handler such
 * as updateBooks, bindBanner or the footer binder. updateBooks is the central sink: it diffs the
 * shelf into selectAdapter, then decides on the empty view, the header banner, the footer and the
 * long-press guide. setManageMode and updateManageMenu are the only ways in and out of manage
 * mode, and the toolbar, the back button and the delete/move results all end in updateManageMenu.
 * The lateinit views and helpers are assigned in onViewCreated, so the binding-based methods must
 * not run before it, and all subscriptions are cleared in onDestroyView.
 */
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
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.SensorReportViewModel
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import app.framework.common.ui.library.dialog.LibraryDeleteDialog
import app.framework.common.ui.library.dialog.LibraryRecommendDialog
import app.framework.common.ui.library.epoxy.LibraryRecentCollectItemModel
import app.framework.common.ui.main.MainViewModel
import app.framework.common.ui.splash.SplashViewModel
import app.framework.common.widgets.DefaultStateHelper
import app.framework.common.widgets.StatusLayout

import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R

import app.ui.binding.ShelfFolderBinding

import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.util.AppUtils
import group.deny.highlight.HighlightGuide as Highlight

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

import app.book.model.ActOperation
import app.book.model.ActOperationList
import app.book.model.BookDetailViewPagerInfo
import app.book.model.Recommend as LibraryRecommend
import app.book.model.RecentCollect
import app.book.model.ShelfRecentCollectBook
import model.RecentRead
import app.book.model.ExtendBookShelf

import org.json.JSONObject

import util.reportLibraryShow

import elritix.io.component.widget.BannerView

/**
 * LibraryListener supplies the drag callbacks onDataChanged and onItemChanged, and
 * ScreenAutoTracker supplies getScreenUrl and getTrackProperties for screen tracking.
 */
class LibraryFragment : BaseFragment<ShelfFolderBinding>(), LibraryListener, ScreenAutoTracker {
  /** Banner entry shown by [BannerView]. */
  private inner class LibraryBannerItem(val act: ActOperation) : BannerView.BannerItem<ActOperation> {
    override fun getItem(): ActOperation = act
    /**
     * bindBanner wraps every entry of the banner list in one of these, so the banner loads each
     * image straight from act.image.
     */
    override fun getImageUrl(): String = act.image
  }

  /**
   * Assigned in onViewCreated, and its statusLayout is set to null in onDestroyView.
   */
  lateinit var mStateHelper: DefaultStateHelper
  /**
   * Attached to shelfList only while manage mode is on and dragging is allowed (see
   * setManageMode); otherwise it is attached to null.
   */
  lateinit var itemTouchHelper: ItemTouchHelper

  /**
   * The folder pane's counterpart to itemTouchHelper, attached to folderRv under the same
   * conditions.
   */
  lateinit var folderItemTouchHelper: ItemTouchHelper

  var folderDragCallback: ItemDragCallback? = null

  /**
   * Clearing the view model's disposables first drops its running subscriptions, including any
   * drag-order writes queued by onItemChanged, before the banner, shelf and recommendation data
   * are requested again; it is registered at the end of onViewCreated and unregistered in
   * onDestroyView.
   */
  private val loginReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
      viewModel.disposables.clear()
      viewModel.run {
        refreshBanner()
        refreshShelf()
        pullRecommends()
        pullBannerOrRecommend()
      }
    }
  }

  /**
   * Scoped to the activity, so it is the same instance other fragments of that activity get; here
   * only its exitSignal is used, to set isPageVisible.
   */
  val mSplashViewModel by lazy {
    ViewModelProvider(
      requireActivity(),
      SplashViewModel.Factory()
    ).get(SplashViewModel::class.java)
  }

  /**
   * Adapter for the folder pane; it is fed wholesale from viewModel.folderBooks and diffed in
   * updateBooks while the pane is open.
   */
  val folderBooksAdapter: LibraryFolderBookAdapter by lazy { LibraryFolderBookAdapter() }

  /**
   * Inflated once, on first use, with shelfList as parent only for layout params; it is added to
   * selectAdapter as the footer when recent-collect data arrives, and its refresh button requests
   * that data again.
   */
  val bottomRecentCollectView by lazy {
    val layout = layoutInflater.inflate(
      R.layout.library_recent_collect_view,
      mBinding.shelfList, false
    ) as ConstraintLayout
    layout.findViewById<AppCompatTextView>(R.id.recent_collect_refresh_view).setOnClickListener {
      viewModel.pullRecentCollect()
    }
    layout
  }

  /**
   * Cleared and refilled on every recentCollect emission, and setRecentCollectRecyclerView builds
   * its models from this list.
   */
  @JvmField val recentCollectItems = ArrayList<ShelfRecentCollectBook>()

  @JvmField var isInitialLoad = true

  val deleteDialog by lazy { LibraryDeleteDialog() }

  /**
   * Scoped to this fragment, unlike the activity-scoped view models below.
   */
  val viewModel: LibraryViewModel by viewModels { LibraryViewModel.Factory() }

  /**
   * Replaced as a whole on each viewModel.folderNames emission, never merged.
   */
  val folderNames: MutableSet<String> by lazy { mutableSetOf() }

  /**
   * The folder shown in the pane: updateBooks looks up the shelf entry whose bookShelf.folderName
   * equals this, and the folder title and edit box display it.
   */
  @JvmField var folderName: String = ""

  /**
   * Added to selectAdapter as its header by setHeaderBannerVisible, and only while no header is
   * present yet.
   */
  lateinit var headerBannerView: CardView

  /**
   * setManageMode removes the footer on entry only when this is non-null.
   */
  @JvmField var recommendListView: EpoxyRecyclerView? = null

  /**
   * Set when the footer list is bound, so onResume and onPause can attach and detach the
   * visibility tracker to it.
   */
  @JvmField var recentCollectView: EpoxyRecyclerView? = null

  /**
   * Becomes selectAdapter's empty view when the shelf and the recommend entries are both empty; it
   * holds a second banner that is bound alongside the header one.
   */
  lateinit var libraryEmptyView: View

  var recentRead: RecentRead? = null

  /**
   * Stays false until the splash view model signals exit, and showLongClickGuide does nothing
   * while it is false.
   */
  var isPageVisible = false

  /**
   * Set by a tap on the folder title and cleared by closeFolderNameEdit.
   */
  @JvmField var isFolderRenaming = false

  /**
   * Set 500 ms after entering manage mode while the drag-guide preference is still unset.
   */
  @JvmField var isLoaded = false

  /**
   * Mirrors viewModel.dragDisabled; while true, setManageMode never attaches the touch helpers.
   */
  @JvmField var isDragDisabled = false

  var isRecommendShown = false

  /** Manage mode flag, passed to the adapters in [setManageMode]. */
  @JvmField var isManaging: Boolean = false

  /**
   * Its hasHeader and hasFooter flags are kept in step with the adapter's header and footer, and
   * it is removed while the empty view shows and added back once books exist.
   */
  val itemDecoration by lazy { GridSpacingItemDecoration() }

  /** Guide for select item long click. */
  var highlightGuide: Highlight? = null

  /** Recommend banner data model. */
  @JvmField var bannerData: ActOperationList? = null

  /** The tapped recent-collect list, kept for the detail screen's pager. */
  var shelfData: BookDetailViewPagerInfo? = null

  /**
   * Fragment-scoped; used here to report banner impressions as the indicator moves.
   */
  val saViewModel by lazy {
    ViewModelProvider(this, SensorReportViewModel.ViewModelFactory()).get(SensorReportViewModel::class.java)
  }

  /**
   * Activity-scoped, sharing edit-menu visibility, bottom-bar visibility and tab reselections with
   * the hosting screen.
   */
  val mainViewModel by lazy {
    ViewModelProvider(
      requireActivity(),
      MainViewModel.Factory()
    ).get(MainViewModel::class.java)
  }

  /**
   * One tracker is reused for the footer list, with a 75% partial-impression threshold set on
   * every rebind.
   */
  val visibilityTracker by lazy { EpoxyVisibilityTracker() }

  /**
   * Both adapters' count streams call this, so count is whichever adapter emitted last. Select-all
   * is checked when count equals the shelf size or the shelf is empty: with 5 books, a count of 5
   * checks it and a count of 3 shows the formatted "3" delete label. Delete is enabled whenever
   * either adapter still has selected ids, whatever count says.
   */
  fun refreshSelectionState(count: Int) {
    val selectionIntents =
      selectAdapter.selectedIds.size > 0 || folderBooksAdapter.selectedBookIds.size > 0

    mBinding.selectAll.isChecked = count == selectAdapter.data.size || selectAdapter.data.size == 0
    mBinding.shelfDeleteTv.text = if (count == 0) resources.getString(R.string.delete)
    else resources.getString(R.string.library_select_delete_count).format(count)

    mBinding.shelfDelete.isEnabled = selectionIntents
    mBinding.shelfDeleteTv.isEnabled = selectionIntents
  }

  /**
   * Inflates without attaching to container; the returned root becomes the fragment's view.
   */
  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ShelfFolderBinding {
    return ShelfFolderBinding.inflate(inflater, container, false)
  }

  /** select mode adapter. */
  val selectAdapter: LibrarySelectAdapter by lazy { LibrarySelectAdapter() }

  /** Show the book info dialog.
   *
   * @param it the book which you want.
   * */
  fun showBookInfoDia(
    it: ExtendBookShelf,
    positions: Int,
    isFolderBook: Boolean = false
  ) {
    // The dialog opens only when the book's type is not 3; for type 3 a long press does nothing
    // here.
    if (it.bookShelf.type != 3 && it.bookShelf.type != 3) {
      val dialog = LibraryBookInfoDialog()
      // Tells the dialog whether the book came from the folder pane (true from the folder
      // long-click stream).
      dialog.arguments = bundleOf("is_folder_book" to isFolderBook)
      dialog.bookItem = it
      // Each action is handed to its own handler object; several of them also take this fragment
      // so they can reach its view model and lists.
      dialog.onRemove = BookInfoMoveOutGuard(this, dialog)
      dialog.onOpenDetail = BookInfoDetailHandler(dialog)
      dialog.onReadNow = BookInfoReadAction(dialog)
      dialog.onOpenCatelog = BookInfoCatalogAction(dialog)
      dialog.onDelete = BookInfoDeleteAction(this, dialog)
      dialog.unlikeRecommendBook = LibraryBookDislikeHandler(this, positions)
      // Move-into, rename and pin all dismiss and call refreshShelf, so the new shelf reaches the
      // screen through the books stream and updateBooks rather than by local edits.
      dialog.onMoveInto = {
        BookInfoMigrationGuard(this, dialog).invoke(it)
        dialog.dismiss()
        viewModel.refreshShelf()
      }
      dialog.onRenameClick = {
        dialog.dismiss()
        viewModel.refreshShelf()
      }
      dialog.onTopClick = {
        dialog.dismiss()
        viewModel.refreshShelf()
      }
      // Sharing only closes the dialog here.
      dialog.onShareClick = { dialog.dismiss() }
      dialog.show(childFragmentManager, "LibraryBooInfoDialog")
    }
  }

  /**
   * Returns the folder title to display mode and resets the edit box to folderName, discarding any
   * typed text. Unlike setFolderEditMode(true), it also removes focusability, hides the keyboard
   * (using folderClose as the token view) and clears isFolderRenaming.
   */
  fun closeFolderNameEdit() {
    mBinding.tvFolderName.visibility = View.VISIBLE
    mBinding.tvFolderName.text = folderName
    mBinding.etFolderName.visibility = View.GONE
    mBinding.etFolderName.setText(folderName)
    mBinding.etFolderName.hint = folderName
    mBinding.folderTop.visibility = View.INVISIBLE
    mBinding.folderClose.visibility = View.INVISIBLE
    mBinding.etFolderName.isFocusable = false
    mBinding.etFolderName.isFocusableInTouchMode = false
    AppUtils.setSoftInputVisible(mBinding.folderClose, false)
    isFolderRenaming = false
  }

  /**
   * Estimates scrolling from the first visible item: its row is position / spanCount, and the list
   * is at rest only if row * itemHeight equals the view's top offset. Example: span 3, first
   * visible 4 gives row 1, with height 300 and top -100 giving 300 + 100 = 400 ≠ 0, so scrolled;
   * position 0 with top 0 gives 0, so not scrolled. If no view is found it returns false, and the
   * cast requires a GridLayoutManager.
   */
  fun isGridScrolled(self: RecyclerView): Boolean {
    val layoutManager = self.layoutManager as GridLayoutManager
    val spanCount = layoutManager.spanCount
    val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
    val row = firstVisiblePosition / spanCount

    return layoutManager.findViewByPosition(firstVisiblePosition)?.let { view ->
      row * view.height - view.top != 0
    } ?: false
  }

  /**
   * Leaves manage mode first, which clears isManaging, and then sets the menu: history and more
   * visible, edit visible only when the shelf has items, and cancel hidden.
   */
  fun updateManageMenu() {
    setManageMode(false)
    mBinding.toolbar.menu.run {
      if (!isManaging) {
        findItem(R.id.bookshelf_manager_histroy).isVisible = true
        findItem(R.id.bookshelf_manager_more).isVisible = true
        findItem(R.id.bookshelf_manager_edit).isVisible = selectAdapter.data.size != 0
        findItem(R.id.bookshelf_manager_cancel).isVisible = false
      } else {
        findItem(R.id.bookshelf_manager_histroy).isVisible = false
        findItem(R.id.bookshelf_manager_more).isVisible = false
        findItem(R.id.bookshelf_manager_edit).isVisible = selectAdapter.data.size != 0
        findItem(R.id.bookshelf_manager_cancel).isVisible = true
      }
    }
  }

  /**
   * Cleared when the long-press guide is dismissed; onResume re-shows the guide while it is true.
   */
  var isGuideShowing = false

  /** Set once the drag guide has been shown in manage mode (LibraryFragmentRunnable). */
  var dragGuideFirstIn = false

  /** Cleared when the drag guide is dismissed (DragGuideDismiss). */
  var hasShownHint = false

  /**
   * Keeps updateBooks from queuing a second delayed guide: set when a guide is scheduled or shown,
   * cleared on dismiss.
   */
  @JvmField var isGuideScheduled = false

  /**
   * Used for both the header banner and the empty-view banner, each getting the same data.
   * Indicators depend on it.total rather than on the list size: a total of 1 hides them, and 2 or
   * more shows them. The position listener uses getOrNull, so a position outside the list reports
   * nothing.
   */
  fun bindBanner(self: BannerView, it: ActOperationList) {
    self.adapter.placeholderColor = R.drawable.banner_placeholder
    self.adapter.errorColor = R.drawable.banner_placeholder
    self.setData(it.list.map { LibraryBannerItem(it) })
    if (it.total < 2) {
      self.indicatorContainer.visibility = View.GONE
    } else {
      self.indicatorContainer.visibility = View.VISIBLE
    }

    self.setOnIndicatorPositionChangedListener { position ->
      it.list.getOrNull(position)?.let { banner ->
        saViewModel.reportBanner("2", banner.id.toString(), position.toString(), true, banner.eventId, banner.groupId.toString())
      }
    }
  }

  /**
   * Every shelf emission ends here, on the main thread.
   */
  fun updateBooks(it: List<ExtendBookShelf>) {

    // A full replace is used when either the old or the new list is empty; otherwise DiffUtil with
    // move detection animates the changes.
    if (selectAdapter.data.isEmpty() || it.isEmpty()) {
      selectAdapter.setNewData(it)
    } else {
      val diffResult =
        DiffUtil.calculateDiff(
          LibraryDiffCallback(selectAdapter.data, it),
          true
        )
      selectAdapter.setNewDiffData(diffResult, it)
    }

    // If the folder pane is open but its folder no longer exists in the new shelf, the pane is
    // closed.
    if (mBinding.bgFolderView.visibility == View.VISIBLE) {
      val it1 = it.firstOrNull { it.bookShelf.folderName == folderName }
      if (it1 == null) mBinding.bgFolderView.visibility = View.GONE
    }

    // Re-checked because the block above may have just closed the pane; if it is still open, the
    // folder's books are diffed against the pane's current data.
    if (mBinding.bgFolderView.visibility == View.VISIBLE) {
      val book = it.firstOrNull { it.bookShelf.folderName == folderName }
      if (book != null) {
        val diffResult2 =
          DiffUtil.calculateDiff(
            LibraryDiffCallback(
              folderBooksAdapter.data as List<ExtendBookShelf>,
              book.list
            ),
            true
          )
        folderBooksAdapter.setNewDiffData(diffResult2, book.list)
      }
    }

    // Check if should show the empty view.
    if (selectAdapter.data.isEmpty()) {
      // The empty view appears only when no recommend entries exist either: the grid decoration is
      // dropped, and 6 "tj_bookshelf" recommendations are fetched into emptyRecommend, whose
      // subscriber opens the recommend dialog.
      if (viewModel.recommendBooks.isEmpty()) {
        selectAdapter.setEmptyView(libraryEmptyView)
        mBinding.shelfList.removeItemDecoration(itemDecoration)
        viewModel.run {
          repository.getRecommend("tj_bookshelf", limit = 6)
            .doOnSuccess { emptyRecommend.onNext(it) }
            .subscribe()
        }
      }
      // With an empty shelf, editing is hidden here and in the shared view model, the list returns
      // to the top and manage mode is left.
      mBinding.toolbar.menu.findItem(R.id.bookshelf_manager_edit).isVisible = false
      mainViewModel.editMenuVisible = false
      mBinding.shelfList.scrollToPosition(0)
      updateManageMenu()
    } else {
      // Adds back the decoration that the empty-shelf branch removed, and only when none is
      // attached.
      if (mBinding.shelfList.itemDecorationCount == 0) mBinding.shelfList.addItemDecoration(itemDecoration)
      // While managing, returns here and skips the menu, guide, banner and footer updates below.
      if (isManaging) return

      // Update edit mode visible.
      mBinding.toolbar.menu.findItem(R.id.bookshelf_manager_edit).isVisible =
        selectAdapter.data.size > viewModel.recommendBooks.size
      mainViewModel.editMenuVisible = selectAdapter.data.size > viewModel.recommendBooks.size

      // Show long click guide.
      mStateHelper.showContent()
      if (!viewModel.prefs.isLibraryLongClickGuideShown()) {
        // A guide that is already scheduled is shown now; otherwise one is queued 200 ms later so
        // the grid has laid out its item views to anchor on.
        if (isGuideScheduled) showLongClickGuide()
        else {
          isGuideScheduled = true
          // Wait the list view layout first
          mBinding.shelfList.postDelayed({ showLongClickGuide() }, 200)
        }
      }
    }

    // Update recommend banner visible.
    val isBannerVisible = selectAdapter.data.isNotEmpty() &&
        bannerData?.list?.isNotEmpty() == true

    // The header banner shows only when the shelf is non-empty and banner data with at least one
    // entry has arrived.
    setHeaderBannerVisible(isBannerVisible)

    // Update footer recommends.
    if (selectAdapter.data.size <= 6) {
      viewModel.pullRecentCollect()
    } else {
      if (selectAdapter.footerLayoutCount > 0) {
        itemDecoration.hasFooter = false
        selectAdapter.removeAllFooterView()
      }
    }
  }

  /**
   * Keeps itemDecoration.hasHeader in step with whether the header is present.
   */
  fun setHeaderBannerVisible(visible: Boolean) {
    if (!visible) {
      itemDecoration.hasHeader = false
      selectAdapter.removeAllHeaderView()
    } else {
      itemDecoration.hasHeader = true
      // Guarded so repeated shelf updates never add the header twice.
      if (selectAdapter.headerLayoutCount == 0)
        selectAdapter.addHeaderView(headerBannerView)

      // When the list is at rest, it scrolls to the top 400 ms later so a freshly added header
      // above the first row comes into view.
      if (!isGridScrolled(mBinding.shelfList)) {
        mBinding.shelfList.postDelayed({ mBinding.shelfList.scrollToPosition(0) }, 400)
      }
    }
  }

  /**
   * Returns early on an empty list, leaving the previous models in place. Each call installs a new
   * LinearLayoutManager and re-attaches the tracker, then builds one model per item with an
   * index-based id, so ids stay stable across rebuilds of equal length. Tapping any item fetches
   * the list again.
   */
  @SuppressLint("Range")
  private fun setRecentCollectRecyclerView(view: EpoxyRecyclerView, recentCollect: RecentCollect) {
    // An empty list means nothing to build, so the previous models stay.
    if (recentCollectItems.isEmpty())
      return
    view.layoutManager = LinearLayoutManager(requireContext())
    visibilityTracker.partialImpressionThresholdPercentage = 75
    visibilityTracker.attach(view)
    view.withModels {
      recentCollectItems.forEachIndexed { index, book ->
        add(
          LibraryRecentCollectItemModel()
            .idText("libraryRecentCollectItem $index")
            .book(book)
            .sensorData(
              ItemSensorData(
                book.id.toString(),
                index,
                index,
                0,
                recentCollect.id.toString()
              )
            )
            .recommend(recentCollect)
            .listener { _, _ ->
              viewModel.pullRecentCollect()
            } as LibraryRecentCollectItemModel
        )
      }
    }
  }

  /** The recent-collect footer's list, as the merged callback classes fill it. */
  fun bindRecentCollect(view: EpoxyRecyclerView, recentCollect: RecentCollect) {
    // Delegates unchanged to setRecentCollectRecyclerView.
    setRecentCollectRecyclerView(view, recentCollect)
  }

  /**
   * Here it = true means display mode (static title), and false means edit mode (edit box plus the
   * top bar). needShowClose reveals the clear button. isNeedTouchEdittext focuses the box with the
   * cursor at the end and opens the keyboard; without it the box is made unfocusable and the
   * keyboard is hidden.
   */
  fun setFolderEditMode(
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
        AppUtils.setSoftInputVisible(mBinding.etFolderName, true)
      } else {
        mBinding.etFolderName.isFocusable = false
        mBinding.etFolderName.isFocusableInTouchMode = false
        AppUtils.setSoftInputVisible(mBinding.folderClose, false)
      }
    }
  }

  /**
   * The anchor is the first real shelf item at headerCount + recommend entries, so one header and
   * 2 recommends give position 3. If the book cover isn't found or the book root is hidden, the
   * folder cover id at that position is used instead. With no anchor it returns before marking the
   * preference, so a later call can retry; otherwise the preference is marked before showing, and
   * any earlier guide is dismissed first.
   */
  fun showLongClickGuide() {
    if (!isPageVisible || selectAdapter.data.isEmpty()) return
    isGuideScheduled = true
    val headOffset = selectAdapter.headerLayoutCount
    val recentOffset = viewModel.recommendBooks.size
    // Set the guide anchor view.
    val firstView = selectAdapter.getViewByPosition(headOffset + recentOffset, R.id.library_book_root)
    var anchorView: View? = selectAdapter.getViewByPosition(headOffset + recentOffset, R.id.item_shelf_cover_wrap)

    if (anchorView == null || (firstView != null && firstView.visibility != View.VISIBLE)) {
      anchorView = selectAdapter.getViewByPosition(headOffset + recentOffset, R.id.item_shelf_cover_wrap_folder)
    }
    if (anchorView == null) return

    viewModel.prefs.setLibraryLongClickGuideShown()

    highlightGuide?.dismiss()

    val guide = Highlight(requireActivity())
    guide.setHighlightParameter { anchorView!!.longClickGuideStep() }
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
  fun showRecommendDialog(recommend: LibraryRecommend) {
    // Records that the dialog was shown, in the preferences, right after opening it.
    LibraryRecommendDialog(recommend).show(childFragmentManager, "LibraryRecommendDialog")
    viewModel.prefs.hideRecommendDialog()
  }

  /**
   * Entering and leaving both run through here and keep the view model, the bottom bar, the banner
   * header, the adapters and the touch helpers in step. The keyboard is hidden only on the
   * transition from managing to not managing.
   */
  fun setManageMode(value: Boolean) {
    if (isManaging && !value) AppUtils.hideKeyboard(requireView())
    isManaging = value
    viewModel.isManageMode = value

    mainViewModel.bottomBarVisible.onNext(!value)

    // The header banner is hidden while managing, and only when banner data has entries.
    bannerData?.let {
      if (it.list.isNotEmpty()) {
        setHeaderBannerVisible(!value)
      }
    }

    if (recommendListView != null && value) {
      itemDecoration.hasFooter = false
      selectAdapter.removeAllFooterView()
    }

    val recentItems = viewModel.recommendBooks
    if (recentItems.isNotEmpty()) {
      // Entering removes index 0 once per recommend entry, which relies on those entries being at
      // the head. Leaving re-adds them in reverse at index 0 so the order is restored: [A, B] adds
      // B then A, giving [A, B]. The contains check skips entries still present.
      if (value) {
        // remove all recommend items
        recentItems.forEach { _ -> selectAdapter.remove(0) }
      } else {
        // add the recommend items that have been removed
        viewModel.recommendBooks.reversed().forEach {
          if (!selectAdapter.data.contains(it))
            selectAdapter.addData(0, it)
        }
      }
    }

    mBinding.shelfList.smoothScrollToPosition(0)

    mBinding.selectGroup.visibility = if (value) View.VISIBLE else View.GONE

    selectAdapter.editMode = value
    // Selections in both adapters are cleared on every toggle, so no selection carries across
    // modes.
    selectAdapter.clearSelection()

    folderBooksAdapter.editMode = value
    folderBooksAdapter.clearSelection()

    // Queued only on entering manage mode while the drag-guide preference is unset and isLoaded is
    // still false.
    if (!isLoaded && !viewModel.prefs.isLibraryDragGuideShown() && isManaging) mBinding.shelfList.postDelayed({
      isLoaded = true
    }, 500)

    // Drag-sorting is enabled only in manage mode, when dragging is not disabled, and with
    // sortType 0 and sortOrder 10 exactly; any other combination detaches both helpers.
    if (value && !isDragDisabled && viewModel.sortType == 0 && viewModel.sortOrder == 10) {
      itemTouchHelper.attachToRecyclerView(mBinding.shelfList)
      folderItemTouchHelper.attachToRecyclerView(mBinding.folderRv)
    } else {
      itemTouchHelper.attachToRecyclerView(null)
      folderItemTouchHelper.attachToRecyclerView(null)
    }

    // The menu update runs 200 ms later and reads isManaging at that moment, so the last toggle
    // within the delay decides the menu.
    mBinding.shelfList.postDelayed({
      mBinding.toolbar.menu.run {
        findItem(R.id.bookshelf_manager_histroy).isVisible = !isManaging
        findItem(R.id.bookshelf_manager_more).isVisible = !isManaging
        findItem(R.id.bookshelf_manager_cancel).isVisible = isManaging
      }
    }, 200)
  }

  /**
   * The order matters: the lists, the state helper, the empty and header views and the touch
   * helpers must exist before the subscriptions below, which may call updateBooks or setManageMode
   * immediately. Each subscription goes into disposables, which onDestroyView clears.
   */
  @SuppressLint("CheckResult")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    mBinding.toolbar.inflateMenu(R.menu.bookshelf_manager_menu)

    mBinding.toolbar.menu.run {
      // Restored from the activity-scoped view model, so edit visibility carries over when this
      // view is recreated.
      findItem(R.id.bookshelf_manager_edit).isVisible = mainViewModel.editMenuVisible
      findItem(R.id.bookshelf_manager_cancel).isVisible = false

      // Cancel.
      findItem(R.id.bookshelf_manager_cancel).actionView.setOnClickListener { updateManageMenu() }

      // More.
      findItem(R.id.bookshelf_manager_more).actionView.setOnClickListener(LibraryClickListener(this@LibraryFragment, 1))

      // Record.
      findItem(R.id.bookshelf_manager_histroy).actionView.setOnClickListener(
        app.framework.common.ui.activitycenter.ViewClickHandler(this@LibraryFragment, 11))

      // Edit.
      findItem(R.id.bookshelf_manager_edit).actionView.setOnClickListener {
        // The only menu path that enters manage mode; cancel, back and the navigation icon all
        // leave it through updateManageMenu.
        setManageMode(true)
      }
    }
    mBinding.shelfList.run {
      // Setup recycler view.
      layoutManager = GridLayoutManager(requireContext(), 3)
      adapter = selectAdapter
      // The adapter is bound to this list as well as set on it.
      selectAdapter.bindToRecyclerView(this)
      selectAdapter.openLoadAnimation()
      // Setup decoration adjust edit padding.
      addItemDecoration(itemDecoration)

      // Three touch listeners are added in order: item taps, long presses, and nested scrolling.
      addOnItemTouchListener(LibraryItemClickListener(this@LibraryFragment))

      addOnItemTouchListener(LibraryBookLongClickListener(this@LibraryFragment))

      addOnItemTouchListener(NestedScrollTouchListener())
    }

    // Tied to the view lifecycle, not the fragment, so it follows view recreation.
    val helper = DefaultStateHelper(mBinding.libraryListState)
    helper.attachTo(viewLifecycleOwner)

    // Set custom view config.
    val message = getString(R.string.desc_empty_library)
    val emptyBackground = Color.parseColor("#FF888888")
    // Customises the empty state's text, image and background only when a status layout exists.
    helper.statusLayout?.let {
      val state = StatusLayout.State.EMPTY
      (it.getView(state, R.id.state_empty_desc) as TextView).text = message
      (it.getView(state, R.id.state_empty_image) as ImageView)
        .setImageResource(R.drawable.bg_library_empty)
      it.getView(state, R.id.state_empty_view).setBackgroundColor(emptyBackground)
    }

    // Set error view listener.
    helper.setErrorContent(getString(R.string.something_went_wrong)) { }
    // Stored only after configuration, for the lateinit field used elsewhere.
    mStateHelper = helper

    // Inflated with shelfList as parent for layout params only; selectAdapter attaches it as its
    // empty view when needed.
    libraryEmptyView = LayoutInflater.from(requireContext()).inflate(
      R.layout.library_state_layout_empty,
      mBinding.shelfList, false
    )
    libraryEmptyView.findViewById<TextView>(R.id.state_empty_action)
      .setOnClickListener {
        // The empty view's action re-runs the banner-or-recommend load in the view's lifecycle
        // scope.
        lifecycleScope.launch {
          viewModel.pullBannerOrRecommend()
        }
      }

    folderBooksAdapter.openLoadAnimation()
    mBinding.folderRv.run {
      // Setup recycler view.
      layoutManager = GridLayoutManager(requireContext(), 3)
      adapter = folderBooksAdapter

      // Setup decoration adjust edit padding.
      addItemDecoration(app.framework.common.ui.library.folder.GridSpacingItemDecoration())

      addOnItemTouchListener(FolderBooksItemClickListener(this@LibraryFragment))

      addOnItemTouchListener(LibraryFolderLongClickListener(this@LibraryFragment))
    }

    // Header Layout config.
    headerBannerView = layoutInflater.inflate(R.layout.library_header_layout, mBinding.shelfList, false) as CardView
    // Two banner instances exist: the header and the one inside the empty view; both get the same
    // data in the banners subscription.
    val bannerView = headerBannerView.findViewById<BannerView>(R.id.library_recommend_banner)
    val emptyBannerView = libraryEmptyView.findViewById<BannerView>(R.id.library_recommend_banner)
    bannerView.setOnItemClickListener { _, _ ->
    }
    emptyBannerView.setOnItemClickListener { _, _ ->
    }

    // Item touch helper.
    itemTouchHelper = ItemTouchHelper(ItemDragCallback(selectAdapter, this))

    // Kept in a field as well as wrapped, so the folder drag callback stays reachable after
    // creation.
    folderDragCallback = ItemDragCallback(folderBooksAdapter, this)
    folderItemTouchHelper = ItemTouchHelper(folderDragCallback!!)

    // The navigation icon only exits manage mode; outside it, a tap does nothing here.
    mBinding.toolbar.setNavigationOnClickListener { if (isManaging) updateManageMenu() }

    // Load the initial bookshelf on first install.
    viewModel.run {
      val context = requireContext()
      // Treated as a first install when the package was never updated (install time equals last
      // update time); a missing package counts as not first install.
      val isFirstInstall = try {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        packageInfo.firstInstallTime == packageInfo.lastUpdateTime
      } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        false
      }
      // Runs once: the preference is marked after any successful fetch, even an empty one, and
      // only non-empty data is added to the shelf before refreshing.
      if (isFirstInstall && prefs.needInitBookshelf()) {
        repository.getRecommend("init_bookshelf")
          .doOnSuccess { prefs.setBookshelfInitialized() }
          .filter { it.data.isNotEmpty() }
          .map { it.data }
          .flatMapSingle { repository.addToShelf(it) }
          .doOnSuccess { refreshShelf() }
          .subscribe()
      }
    }

    // Observe data in viewModel.
    disposables.add(
      viewModel.books.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { updateBooks(it) }
        .subscribe()
    )

    // A successful delete leaves manage mode.
    disposables.add(
      viewModel.deleteSuccess.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { if (it) updateManageMenu() }
        .subscribe()
    )

    // A successful move leaves manage mode too.
    disposables.add(
      viewModel.moveSuccess.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { if (it) updateManageMenu() }
        .subscribe()
    )

    // The shelf's selection count feeds the toolbar and the delete row.
    disposables.add(
      selectAdapter.countState.subject.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { refreshSelectionState(it) }
    )

    // The folder pane's selection count feeds the same state.
    disposables.add(
      folderBooksAdapter.selectedCountSubject.subject.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { refreshSelectionState(it) }
    )

    disposables.add(
      folderBooksAdapter.bookLongClick.subject.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          // second is the pressed position; getOrNull ignores positions past the current data.
          folderBooksAdapter.data.getOrNull(it.second)?.let { book ->
            showBookInfoDia(book as ExtendBookShelf, it.second, true)
          }
        }
    )

    // Folder contents are replaced outright here, while updateBooks diffs them.
    disposables.add(
      viewModel.folderBooks.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { folderBooksAdapter.setNewData(it) }
        .subscribe()
    )

    // Only recorded here; it takes effect the next time setManageMode runs.
    disposables.add(
      viewModel.dragDisabled.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { isDragDisabled = it }
        .subscribe()
    )

    disposables.add(
      viewModel.editEnabled.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { mBinding.toolbar.menu.findItem(R.id.bookshelf_manager_edit).isVisible = it }
        .subscribe()
    )

    // Empty recommendation results never open the dialog.
    disposables.add(
      viewModel.recommend.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .filter { it.data.isNotEmpty() }
        .subscribe { showRecommendDialog(it) }
    )

    // The empty-shelf fetch from updateBooks lands here.
    disposables.add(
      viewModel.emptyRecommend.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .filter { it.data.isNotEmpty() }
        .subscribe { showRecommendDialog(it) }
    )

    // Replaces the footer data and adds the footer only once, then rebinds its inner list from the
    // fresh items.
    disposables.add(
      viewModel.recentCollect.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { recentCollect ->
          recentCollectItems.clear()
          recentCollectItems.addAll(recentCollect.data)
          // Guarded so repeated results do not stack footers.
          if (selectAdapter.footerLayoutCount == 0) {
            itemDecoration.hasFooter = true
            selectAdapter.addFooterView(bottomRecentCollectView)
          }
          val list = bottomRecentCollectView.findViewById<EpoxyRecyclerView>(R.id.recent_collect_list)
          recentCollectView = list
          setRecentCollectRecyclerView(list, recentCollect)
        }
    )

    // Selects all when the box is unchecked and deselects all when it is checked, driven by the
    // box's current state.
    disposables.add(
      mBinding.shelfSelectAll.clicks()
        .subscribe { selectAdapter.selectAll(!mBinding.selectAll.isChecked) }
    )

    disposables.add(
      mBinding.shelfDelete.clicks()
        .subscribe(LibraryEventConsumer(this, 1))
    )

    // bannerData is stored before binding because updateBooks and setManageMode read it to decide
    // header visibility.
    disposables.add(
      viewModel.banners.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          bannerData = it
          bindBanner(bannerView, it)
          bindBanner(emptyBannerView, it)
        }
    )

    disposables.add(
      viewModel.folderNames.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext {
          folderNames.clear()
          folderNames.addAll(it)
        }
        .subscribe()
    )

    // Only the first tab reselection in each 1000 ms window scrolls the shelf to the top.
    disposables.add(
      mainViewModel.tabSelections
        .throttleFirst(1000L, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { mBinding.shelfList.smoothScrollToPosition(0) }
        .subscribe()
    )

    // Refreshes only the listed positions instead of the whole grid.
    disposables.add(
      viewModel.changedPositions.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { positions -> positions.forEach { selectAdapter.notifyItemChanged(it) } }
        .subscribe()
    )

    // Without observeOn this runs on the emitting thread; it only sets a flag.
    disposables.add(
      mSplashViewModel.exitSignal.hide()
        .doOnNext { isPageVisible = true }
        .subscribe()
    )

    // Tapping the dimmed backdrop closes the folder pane.
    val bgFolderObserver = mBinding.bgFolderView.clicks()
      .subscribe { mBinding.bgFolderView.visibility = View.GONE }
    // The clear button empties the edit box.
    val folderCloseObserver = mBinding.folderClose.clicks()
      .subscribe { mBinding.etFolderName.setText("") }
    // Tapping the title starts renaming with the clear button, focus and keyboard.
    val tvFolderNameObserver = mBinding.tvFolderName.clicks()
      .subscribe {
        isFolderRenaming = true
        setFolderEditMode(false, true, true)
      }
    // Tapping the box itself re-enters the same focused edit state.
    val editFolderObserver = mBinding.etFolderName.clicks()
      .subscribe { setFolderEditMode(false, true, true) }
    // Tapping the folder grid ends renaming.
    val folderRvObserver = mBinding.folderRv.clicks()
      .subscribe { closeFolderNameEdit() }
    disposables.addAll(
      bgFolderObserver,
      folderCloseObserver,
      folderRvObserver,
      tvFolderNameObserver,
      editFolderObserver
    )

    // Reports the library screen impression once per view creation.
    reportLibraryShow()

    // Register login receiver.
    LocalBroadcastManager.getInstance(requireContext().applicationContext)
      .registerReceiver(loginReceiver, IntentFilter("elritix.intent.action.USER_LOGIN"))
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The callback is bound to this fragment's lifecycle. Outside manage mode it disables itself
    // and re-dispatches, so the next back handler runs instead of this one, then enables itself again.
    requireActivity().onBackPressedDispatcher.addCallback(
      this,
      object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          if (isManaging) updateManageMenu()
          else {
            isEnabled = false
            requireActivity().onBackPressedDispatcher.onBackPressed()
            isEnabled = true
          }
        }
      })
  }

  /**
   * Drag data changes need no handling here; the order is written in onItemChanged.
   */
  override fun onDataChanged() {}

  /**
   * Each finished drag writes the new order on the io scheduler through NewOrderTask. The
   * subscription lives in the view model's disposables, so a login broadcast can cancel a pending
   * write. Two analytics events are logged per drag.
   */
  override fun onItemChanged(
    fromPosition: Int,
    toPosition: Int,
    folderName: String
  ) {
    val disposable = Completable.fromAction {
      NewOrderTask(viewModel, folderName, fromPosition, toPosition).run()
    }
      .subscribeOn(Schedulers.io())
      .subscribe()
    viewModel.disposables.add(disposable)

    AnalyticsTracker.mFbLogger.logEvent("lib_drag_sort", null)
    AnalyticsTracker.mAnalytics.logLibDragSort()
  }

  /**
   * Subscriptions are cleared before super so no stream touches the binding during teardown; the
   * receiver registered in onViewCreated is removed here.
   */
  override fun onDestroyView() {
    disposables.clear()
    super.onDestroyView()
    // Clear state helper listener.
    mStateHelper.statusLayout = null
    itemTouchHelper.attachToRecyclerView(null)
    LocalBroadcastManager.getInstance(requireContext().applicationContext).unregisterReceiver(loginReceiver)
  }

  /**
   * Re-attaches the impression tracker detached in onPause, and re-shows a guide that was still
   * flagged as showing.
   */
  override fun onResume() {
    super.onResume()
    recentCollectView?.let { visibilityTracker.attach(it) }
    if (isGuideShowing) mBinding.shelfList.postDelayed({ showLongClickGuide() }, 200)
  }

  /**
   * Detached so footer impressions are not counted while paused.
   */
  override fun onPause() {
    super.onPause()
    recentCollectView?.let { visibilityTracker.detach(it) }
  }

  /**
   * Screen identifier read by the tracking SDK through ScreenAutoTracker.
   */
  override fun getScreenUrl(): String {
    return "library"
  }

  companion object {
    /** Read by the merged callback classes before they cast their target; it carries no state. */
    const val DEFAULT_VALUE = 0

    /** The recent-collect footer's refresh click as the merged ClickDispatcher (kind 12) makes it. */
    @JvmStatic
    fun onRefreshClick(fragment: LibraryFragment, view: View) {
      // Does the same refresh as the footer's own refresh button, then records the click with the
      // tracking SDK.
      fragment.viewModel.pullRecentCollect()
      com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
  }

  /**
   * The key is the literal "$title"; the backslash stops Kotlin string templating.
   */
  override fun getTrackProperties(): JSONObject {
    return JSONObject().apply {
      put("\$title", "library")
    }
  }
}
