/*
 * Runs the book reader screen. It builds one shared PageLayout from saved reading preferences and
 * hands that layout to the page view, the catalog adapter and the bookmark adapter, then drives
 * all three from ReaderBookViewModel streams. onViewCreated subscribes to those streams on the
 * main thread and collects every subscription in disposables. onDestroyView clears them together
 * with the two broadcast receivers registered beside them. onResume and onPause bracket a reading
 * session: the first starts a per-minute read-time timer and sends a read-start event; the second
 * stops the timer, sends read_stop, stores the book record and saves the layout options. Chapter
 * moves from menu buttons, catalog taps and page-edge callbacks all go through the view model;
 * guests are sent to login instead of loading a chapter with vip 1.
 */
package app.framework.common.ui.reader

import account.UserManager
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.BatteryManager
import android.os.Bundle
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.AbsListView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.edit
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import app.framework.common.ui.login.LoginActivity
import app.framework.common.ui.payment.UpToFragment
import app.framework.common.ui.reader.dialog.comment.CommentFloatFragment
import app.framework.common.ui.reader.mark.BookmarkAdapter
import app.framework.common.ui.settings.CommonTwoDialog
import app.framework.common.widgets.DefaultStateHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import app.ui.binding.ReaderBinding
import preference.PreferenceHolder
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.reader.BookPageView2
import group.deny.app.reader.ReaderCallback
import group.deny.app.util.ScreenUtils
import app.ui.DimenUtils
import app.ui.StatusBarUtils
import com.elritix.data.BookDataRepository
import com.jakewharton.rxbinding3.view.clicks
import config.AppConfig
import load.LoadSuccess
import page.PageLayout
import work.WorkManagerHolder
import group.deny.reader.config.OptionConfig
import group.deny.reader.config.OptionLoader
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.dialog.LoadingDialog
import org.json.JSONObject
import retain.RetainViewModel
import util.dpToPx
import java.util.LinkedHashSet
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

/**
 * Argument keys read lazily by mBookId, mChapterId and _addToLibrary. A missing key or missing
 * arguments yields 0 or false.
 */
private const val ARG_BOOK_ID = "book_id"
private const val ARG_CHAPTER_ID = "chapter_id"
private const val ARG_ADD_LIBRARY = "add_library"

/**
 * Implements OptionObserver so changes to the shared config reach onOptionChanged, and
 * ScreenAutoTracker so analytics reads the screen name and properties from getScreenUrl and
 * getTrackProperties.
 */
class ReaderFragment : UpToFragment<ReaderBinding>(3),
    OptionConfig.OptionObserver,
    ScreenAutoTracker {
    /**
     * Casts the base binding with !!, so reading it before createBinding has run, or after the
     * binding is cleared, throws.
     */
    override val mBinding: ReaderBinding
        get() = binding!! as ReaderBinding

    lateinit var bookStateHelper: DefaultStateHelper
    lateinit var adapter: ChapterIndexAdapter
    internal lateinit var mBookmarkAdapter: BookmarkAdapter
    lateinit var listStateHelper: DefaultStateHelper
    lateinit var catalogStateHelper: DefaultStateHelper
    private lateinit var mLoadingDialog: LoadingDialog
    /**
     * Set in onResume once the reader is ready; onPause subtracts it from the current time and
     * divides by 1000 to report read_time in whole seconds.
     */
    @JvmField
    var mResumeTime = 0L
    /**
     * Latched to true by the first page change and reported as is_real_read in read_stop; nothing
     * here sets it back to false.
     */
    private var mRealRead = false
    /**
     * While false, the next page change that is neither the first nor the last page of a chapter
     * logs a chapter view; the flag is then set back to true either way.
     */
    private var mChapterViewLogged = true
    /**
     * Gates readingTimer.tick on page changes and on chapter loads.
     */
    private var mTrackPageTurn = true

    // State flags the reader's consumers and listeners (Java) read and set.
    /** The limit-time tooltip shown over the timer, kept so it is not stacked. */
    @JvmField
    var anyLayer: per.goweii.anylayer.Layer? = null
    /** True until the first chapter has been laid out; the first title page is skipped once. */
    @JvmField
    var isInitialized = true
    @JvmField
    var isPageChanged = false
    /** Latches to true once the book's first state has been handled. */
    @JvmField
    var isFirstOpen = false
    /** True while the book is loading; cleared after every book state. */
    @JvmField
    var isLoadingBook = true
    @JvmField
    var isBookmarkMode = false
    /** Set while the unlock page is up; the next chapter list then reopens the reader. */
    @JvmField
    var isPaused = false
    /**
     * Id of the chapter last requested from a catalog tap or the previous/next buttons, and passed
     * on to loadChapterWithDelay.
     */
    @JvmField
    var pendingChapterId = 0
    /**
     * Mirrors the loading indicator; onPreviousClick and onNextClick return at once while it is
     * true, so a second tap cannot start another load.
     */
    private var mLoading = false
    /**
     * Start of the read-time interval now being measured; every timer run and every stop measures
     * from it.
     */
    private var mReportTime = 0L
    /**
     * Catalog scroll position as 1-based numbers filled in by onScroll, e.g. firstVisibleItem 0
     * with 10 rows visible gives first 1 and last 10; read by isCatalogScrollDown.
     */
    internal var mFirstVisibleItem = 0
    internal var mLastVisibleItem = 0
    @JvmField
    var mTotalItemCount = 0
    /**
     * Non-null while a session is being timed; startReportTimer returns early when it is set, so
     * only one timer runs.
     */
    private var mReportTimer: Timer? = null
    @JvmField
    var mCatalogOpened = true

    /**
     * Built on first access. Each option is taken from the reader preferences and falls back to
     * OptionLoader.currentConfig, or to a fresh config for the theme, when the key is absent. It
     * reads mViewModel for the font, so the first access also creates the view model.
     */
    private val mLayout by lazy {
        val preferences = OptionLoader.getPreferences(requireContext())
        // A missing theme id falls back to "default.light", so the !! only throws if a null string
        // was stored under the key.
        val themeId = preferences.getString("theme_id", "default.light")!!
        val theme = AppConfig.readerStore.read(themeId)

        val defaultOption = OptionLoader.currentConfig ?: OptionLoader.createConfig(theme)
        val config = OptionConfig(theme).also {
            it.primaryFontSize = preferences
                .getInt("primary_font_size", defaultOption.primaryFontSize)
            it.secondaryFontSize = preferences
                .getInt("secondary_font_size", defaultOption.secondaryFontSize)
            it.marginTop = preferences.getInt("margin_top", defaultOption.marginTop)
            it.marginStart = preferences.getInt("margin_start", defaultOption.marginStart)
            it.marginEnd = preferences.getInt("margin_end", defaultOption.marginEnd)
            it.marginBottom = preferences.getInt("margin_bottom", defaultOption.marginBottom)
            it.lineSpaceExtra = preferences.getInt("line_space_extra", defaultOption.lineSpaceExtra)
            it.paragraphSpaceExtra =
                preferences.getInt("paragraph_space_extra", defaultOption.paragraphSpaceExtra)
            it.headerMarginTop = preferences.getInt("header_margin_top", defaultOption.headerMarginTop)
            it.headerMarginBottom =
                preferences.getInt("header_margin_bottom", defaultOption.headerMarginBottom)
            it.marginTopExtra = preferences.getInt("margin_top_extra", defaultOption.marginTopExtra)
            it.indent = preferences.getBoolean("indent", defaultOption.indent)
            it.justify = preferences.getBoolean("justify", defaultOption.justify)
            // Theme to return to when leaving night mode, see onModeClick and onThemeChanged; a
            // null stored value becomes an empty string.
            it.restoreTheme = preferences.getString("restoreTheme", defaultOption.restoreTheme) ?: ""

            // The stored string is lowercased with the English locale and compared with each LANG
            // value. A missing key or a value with no match falls back to the default option's
            // language.
            it.lang = preferences
                .getString("lang", null)?.let { langString ->
                    OptionConfig.LANG.values().find { lang ->
                        lang.getValue() == langString.lowercase(Locale.ENGLISH)
                    }
                } ?: defaultOption.lang

            // LATO and LIBRE load their bundled fonts; every other font type uses the system
            // default. onFontChanged uses the same mapping.
            it.typeface = when (mViewModel.getFontType()) {
                TextFontType.LATO -> ResourcesCompat.getFont(requireContext(), R.font.lato_font)
                TextFontType.LIBRE -> ResourcesCompat.getFont(requireContext(), R.font.librebaskerville_font)
                else -> Typeface.DEFAULT
            }
        }
        // This config instance is the one the page view, ChapterIndexAdapter and BookmarkAdapter
        // all receive, so one change to it is seen by all of them.
        PageLayout(config)
    }

    /**
     * Bundle.getInt returns 0 for an absent key; null arguments also give 0.
     */
    private val mBookId: Int by lazy {
        arguments?.getInt(ARG_BOOK_ID) ?: 0
    }
    val mChapterId: Int by lazy {
        arguments?.getInt(ARG_CHAPTER_ID) ?: 0
    }
    internal val _addToLibrary: Boolean by lazy {
        arguments?.getBoolean(ARG_ADD_LIBRARY) ?: false
    }
    /**
     * Falls back to "other"; sent with the read-start event in onResume.
     */
    val sourcePage: String by lazy {
        arguments?.getString("source_page") ?: "other"
    }
    val sourcePosition: String? by lazy {
        arguments?.getString("source_position")
    }

    /**
     * Scoped to this fragment; the factory is given the book and chapter ids from the arguments.
     */
    private val mViewModel by lazy {
        val factory = ReaderBookViewModel.ReaderViewModelFactory(mBookId, mChapterId)
        ViewModelProvider(this, factory).get(ReaderBookViewModel::class.java)
    }
    private val _issueViewModel by lazy {
        val factory = ReaderStatusViewModel.ReaderStatusViewModelFactory()
        ViewModelProvider(this, factory).get(ReaderStatusViewModel::class.java)
    }
    private val _readerConfigViewModel by lazy {
        val factory = ReaderConfigViewModel.ReaderConfigViewModelFactory()
        ViewModelProvider(this, factory).get(ReaderConfigViewModel::class.java)
    }
    /**
     * Built with the default factory; receives the read-time records sent by startReportTimer and
     * stopReportTimer.
     */
    private val mReportViewModel by lazy {
        ViewModelProvider(
            viewModelStore, defaultViewModelProviderFactory
        ).get(BookChapterViewModel::class.java)
    }
    /**
     * Scoped to the activity, so other fragments of the same activity get the same instance. It is
     * exposed as a Lazy for Java callers, and onViewCreated reads its value.
     */
    @JvmField
    val rewardsViewModel: Lazy<ReaderViewModel> = lazy {
        ViewModelProvider(requireActivity(), ReaderViewModel.Factory()).get(ReaderViewModel::class.java)
    }
    val retainViewModel by lazy {
        ViewModelProvider(this, RetainViewModel.Factory()).get(RetainViewModel::class.java)
    }

    /**
     * The observer callback is empty. The value turns true when a chapter arrives on
     * chapterSubject, and onResume and onPause skip the read reporting until then.
     */
    var mReady: Boolean by Delegates.observable(false) { _, _, _ -> }

    // The screen's state as its page, menu and dialog helpers reach it.
    val readerViewModel: ReaderBookViewModel
        get() = mViewModel
    val bookId: Int
        get() = mBookId
    val config: PageLayout
        get() = mLayout
    val issueViewModel: ReaderStatusViewModel
        get() = _issueViewModel
    val readerConfigViewModel: ReaderConfigViewModel
        get() = _readerConfigViewModel

    fun isReady(): Boolean = mReady

    /** The catalog's state helper, under the name the click handler reads. */
    val mBookIndexStateHelper: DefaultStateHelper
        get() = catalogStateHelper

    /** The book's title, set when the book's info arrives. */
    @JvmField
    var currentTitle = ""

    /** The reader's auto-unlock and paragraph-comment switches, as the more dialog last set them. */
    @JvmField
    var autoUnlock = false
    @JvmField
    var showParagraphComments = false

    /** Set when the reader itself asks for a chapter (an unlock toggled on the page). */
    @JvmField
    var isUserFetchChapter = false

    /**
     * Clears FLAG_KEEP_SCREEN_ON from the window. It is posted 300000 ms (five minutes) after
     * resume and re-posted on every touch or focus change of the root view, so it runs only after
     * five minutes without input.
     */
    @JvmField
    val mIdleRunnable = Runnable {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
    /**
     * Main-looper handler for the idle runnable and the delayed reload after a payment result;
     * onPause removes every callback on it.
     */
    @JvmField
    val mHandler = Handler(Looper.getMainLooper())
    /**
     * Fed by onNextChapterRequested and throttled in onViewCreated, so repeated swipes past the
     * last page are handled at most once per 500 ms.
     */
    private val mReachEndSubject = PublishSubject.create<Unit>()
    /**
     * Registered at construction, as the Activity Result API requires before the fragment is
     * created. On RESULT_OK it shows the loading state and reloads the current chapter.
     */
    private val mActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                bookStateHelper.showLoading()
                mViewModel.reloadCurrentChapter()
            }
        }
    /** Launches the download screen from the unlock panel; its result code 1 opens the chapter bought. */
    internal val chapterDownloadLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultListener(this)::onActivityResult)

    /**
     * Only the invalidate flag is acted on. The catalog picks up the new night mode and both lists
     * redraw; the page view is registered as its own observer of the same config.
     */
    override fun onOptionChanged(
        invalidate: Boolean,
        refreshShadow: Boolean,
        refreshStatus: Boolean
    ) {
        if (invalidate) {
            adapter.apply {
                nightMode = mLayout.config.isNightMode
                notifyDataSetChanged()
            }

            mBookmarkAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The discount label is shown only for values 1 to 99; any other value hides it but keeps its
     * space (INVISIBLE). For a value of 20 the label shows the formatted discount string. The
     * value is stored on the view model, and a current chapter with vip 1 is reloaded so it is
     * laid out again with the new value.
     */
    override fun onDownloadValueChanged(discount: Int) {
        mBinding.tvUpTo.text = getString(R.string.download_discount_off, discount)
        mBinding.tvUpTo.visibility = if (discount in 1 until 100) View.VISIBLE else View.INVISIBLE
        mViewModel.downloadDiscount = discount
        if (mViewModel.hasCurrentChapter() && mViewModel.getCurrentChapter().vip == 1) {
            mViewModel.reloadCurrentChapter()
        }
    }

    /**
     * Same reload rule as onDownloadValueChanged.
     */
    override fun onUpToValueChanged(value: Int) {
        mViewModel.upToValue = value
        if (mViewModel.hasCurrentChapter() && mViewModel.getCurrentChapter().vip == 1) {
            mViewModel.reloadCurrentChapter()
        }
    }

    /**
     * attachToParent is false; the binding's root is returned for the base class to attach.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ReaderBinding =
        ReaderBinding.inflate(inflater, container, false)

    /**
     * Screen name sent by the automatic screen tracking.
     */
    override fun getScreenUrl(): String = "reader"

    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", "reader")

    companion object
    {
        /** The setting view's insets listener (ReaderInsetsListener) pads it above the navigation bar. */
        @JvmStatic
        fun applyNavigationBarInsets(settingView: View, insets: WindowInsets) {
            // Above Android Q the typed navigation-bar insets are read; older versions use
            // systemWindowInsetBottom. Only the bottom padding changes, and the other three sides
            // are kept.
            val bottom = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                insets.getInsets(WindowInsets.Type.navigationBars()).bottom
            } else {
                insets.systemWindowInsetBottom
            }
            settingView.setPadding(settingView.paddingLeft, settingView.paddingTop, settingView.paddingRight, bottom)
        }

        /** A long press on a bookmark row: asks whether to remove that bookmark. */
        @JvmStatic
        fun handleLongClick(fragment: ReaderFragment, position: Int) {
            fragment.showRemoveBookmarkDialog(position)
        }
    }

    /**
     * Does nothing when the fragment is not attached (context is null). Confirming runs
     * BookmarkRemoveAction with the row's position.
     */
    private fun showRemoveBookmarkDialog(position: Int) {
        if (context != null) {
            val dialog = CommonTwoDialog.newInstance(
                getString(R.string.remove_bookmark_title),
                getString(R.string.remove_bookmark_desc),
                rightContent = getString(R.string.reader_remove_mark_confirm),
                leftBtnStyle = R.drawable.bg_stroke_ff816a82_20,
                rightBtnStyle = R.drawable.bg_btn_solid_theme_sub_20,
                rootStyle = R.drawable.bg_dialog_add_to_bookmark
            )
            dialog.onConfirmCallback = BookmarkRemoveAction(this, position)
            dialog.show(childFragmentManager, "BookmarkDialog")
        }
    }

    /**
     * Chooses the catalog pointer: true shows the bottom arrow, false the top one. position is the
     * current chapter's 1-based row. With 100 rows and rows 41–50 visible: chapter at row 20 gives
     * true (position <= first and last != total); chapter at row 45 gives false (45 < 50 but not
     * below (41+50)/2 = 45, and first is not 1); chapter at row 100 gives false.
     */
    internal fun isCatalogScrollDown(): Boolean {
        val position = catalogIndex(mViewModel.getCurrentChapter().id) + 1
        if (position == 0) return true
        val total = mTotalItemCount
        if (position != total) {
            val first = mFirstVisibleItem
            if (position <= first) {
                if (mLastVisibleItem != total) return true
            } else {
                val last = mLastVisibleItem
                if (position < last) {
                    return if (position < (first + last) / 2) last != total else first == 1
                }
                if (first == 1) return true
            }
        }
        return false
    }

    /**
     * Increments a persistent chapter_read_count and tracks read_chapter with the current
     * chapter's code and its free/locked flags.
     */
    private fun logUserChapterView(chapterId: Int) {
        val readCount = PreferenceHolder.mPreferences.getInt("chapter_read_count", 0)
        PreferenceHolder.mPreferences.edit().putInt("chapter_read_count", readCount + 1).apply()
        val bookId = mBookId.toString()
        val chapter = chapterId.toString()
        val chapterCode = mViewModel.getCurrentChapter().chapterCode
        val isLastFree = mViewModel.isLastFree()
        val isFirstLocked = mViewModel.isFirstLocked()
        val free = mViewModel.getCurrentChapter().vip != 1
        val properties = JSONObject()
        properties.put("book_id", bookId)
        properties.put("chapter_id", chapter)
        properties.put("chapter_code", chapterCode)
        properties.put("is_last_free", isLastFree)
        properties.put("is_first_locked", isFirstLocked)
        properties.put("free", free)
        SensorsAnalytics.sensorsDataApi?.track("read_chapter", properties)
        // On a chapter with no next chapter, the book counts as finished when the catalog holds
        // every chapter or the total count is 0.
        if (mViewModel.getCurrentChapter().nextChapter == null) {
            val viewModel = mViewModel
            if (viewModel.totalChapterCount == 0 || viewModel.catalog.size == viewModel.totalChapterCount) {
                val finishedBookId = mBookId.toString()
                val finishedBooks = PreferenceHolder.mPreferences.getStringSet("finished_book", emptySet())
                    ?: emptySet()
                // Ids are added only while the set holds at most 10 entries, so it never grows
                // past 11. A new LinkedHashSet is written because the set returned by getStringSet
                // must not be modified in place.
                if (finishedBooks.size <= 10 && !finishedBooks.contains(finishedBookId)) {
                    val updated = LinkedHashSet<String>()
                    updated.addAll(finishedBooks)
                    updated.add(finishedBookId)
                    PreferenceHolder.mPreferences.edit().putStringSet("finished_book", updated).apply()
                }
            }
        }
    }

    /**
     * Exactly one of the two catalog pointers is visible at a time.
     */
    internal fun setCatalogArrow(down: Boolean) {
        mBinding.readerCatalogPositionPointerBottom.visibility = if (down) View.VISIBLE else View.INVISIBLE
        mBinding.readerCatalogPositionPointerTop.visibility = if (!down) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Linear scan of the adapter's items. A chapter that is not listed also returns 0, the same as
     * the first row.
     */
    fun catalogIndex(chapterId: Int): Int {
        var index = 0
        for (item in adapter.items) {
            if (item.id == chapterId) return index
            index++
        }
        return 0
    }

    /**
     * VISIBLE is set at the start of the animation so the panel is on screen while it slides back
     * to 0.
     */
    fun showTopBar() {
        mBinding.topPanel.animate().translationY(0f)
            .withStartAction { mBinding.topPanel.visibility = View.VISIBLE }
    }

    /** Shows the paragraph comment counts of each chapter given; a null side is skipped. */
    fun updateComments(pair: Pair<ReaderViewModel.Comments?, ReaderViewModel.Comments?>) {
        pair.first?.let { showParagraphComments(Pair(it.chapterId, it.paragraphCounts)) }
        pair.second?.let { showParagraphComments(Pair(it.chapterId, it.paragraphCounts)) }
    }

    /**
     * Applied only when the page view's current chapter index equals the given id, so counts for
     * another chapter are dropped. Old counts are cleared first, and each string key is parsed
     * with toInt, which throws on a non-numeric key.
     */
    private fun showParagraphComments(pair: Pair<Int, Map<String, Int>>) {
        val pageView = mBinding.readerPageView
        val chapterItem = pageView.currentChapter
        if (chapterItem != null && chapterItem.chapterIndex == pair.first) {
            val comments = pair.second
            chapterItem.commentCounts.clear()
            chapterItem.commentCounts.putAll(comments.map { (key, value) -> key.toInt() to value })
            pageView.refreshPage()
        }
    }

    /**
     * Keeps mLoading and the loading indicator in step; loadPrevChapter and loadNextChapter check
     * the indicator's shown state.
     */
    fun setLoading(loading: Boolean) {
        mLoading = loading
        mBinding.readerLoadingIndicator.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /** Set when the catalog is opened at the current chapter. */
    @JvmField var shouldReload = false

    /** The catalog position of the chapter with this id; 0 when it is not listed. */
    fun findPosition(chapterId: Int): Int = mViewModel.catalog.indexOfFirst { it.id == chapterId }.coerceAtLeast(0)

    /** The sign-in button of the catalog's sign-in alert opens the login screen. */
    fun onDialogButtonClick() = openLogin()

    /**
     * Request code 100 is matched in onActivityResult, where RESULT_OK reloads the current
     * chapter.
     */
    fun openLogin() {
        val intent = LoginActivity.createIntent(requireContext())
        intent.putExtra("source_page", "reader")
        startActivityForResult(intent, 100)
    }

    /**
     * Returns at once if a timer is already running. The first run comes after delay and later
     * runs come every minute; each run reports the whole seconds since the previous mark and moves
     * the mark. With the 5 s delay from onResume, a 3-minute session reports 5, 60, 60 and the
     * rest on stop.
     */
    fun startReportTimer(delay: Long) {
        if (mReportTimer != null) return
        mReportTime = System.currentTimeMillis()
        mReportTimer = Timer("report").also {
            // TimerTask runs on the Timer's own thread; the record is written on the io scheduler.
            it.schedule(object : TimerTask() {
                override fun run() {
                    val seconds = ((System.currentTimeMillis() - mReportTime) / 1000L).toInt()
                    mReportTime = System.currentTimeMillis()
                    val reportViewModel = mReportViewModel
                    Completable.fromAction(ReadTimeRecorder(reportViewModel, seconds, true))
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                }
            }, delay, TimeUnit.MINUTES.toMillis(1L))
        }
    }

    /**
     * Reports the seconds since the last mark plus one, with the final flag false, then cancels
     * the timer and nulls it so startReportTimer can run again. For example, 30.4 s gives 30 + 1 =
     * 31.
     */
    fun stopReportTimer() {
        val timer = mReportTimer
        if (timer != null) {
            val seconds = ((System.currentTimeMillis() - mReportTime) / 1000L).toInt() + 1
            val reportViewModel = mReportViewModel
            Completable.fromAction(ReadTimeRecorder(reportViewModel, seconds, false))
                .subscribeOn(Schedulers.io())
                .subscribe()
            timer.cancel()
            mReportTimer = null
        }
    }

    /**
     * The top bar's shown state decides the direction. Hiding slides each bar off by its own
     * height and sets GONE at the end. Showing sets VISIBLE at the start (the bottom panel back on its main row), and system bars return
     * after 50 ms.
     */
    fun toggleBars() {
        // Hiding also hides the system bars and slides each bar off by its own height, then sets
        // GONE at the end.
        if (mBinding.topPanel.isShown) {
            ScreenUtils.hideSystemBars(requireView())
            mBinding.topPanel.animate().translationY(-mBinding.topPanel.height.toFloat())
                .withEndAction { mBinding.topPanel.visibility = View.GONE }
            mBinding.readerBottomPanel.animate().translationY(mBinding.readerBottomPanel.height.toFloat())
                .withEndAction { mBinding.readerBottomPanel.visibility = View.GONE }
        } else {
            val view = requireView()
            // The system bars come back 50 ms after the panels start to slide in.
            view.postDelayed({ ScreenUtils.showSystemBars(view) }, 50L)
            showTopBar()
            mBinding.readerBottomPanel.animate().translationY(0f)
                .withStartAction(ReaderMenuRunnable(this, 0))
        }
    }

    /**
     * Request code 100 is the login result from openLogin. Results for request code 2020 are
     * passed on to the child fragment tagged PaymentDialogFragment.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            bookStateHelper.showLoading()
            mViewModel.reloadCurrentChapter()
        } else if (requestCode == 2020) {
            childFragmentManager.findFragmentByTag("PaymentDialogFragment")
                ?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Disposables are cleared first so no stream touches the binding after the view is gone. Both
     * receivers registered in onViewCreated are unregistered here, since each pair must match. The
     * unique ReadingReportWorker is enqueued with REPLACE, so only the latest request stays
     * pending.
     */
    override fun onDestroyView() {
        disposables.clear()
        mLoadingDialog.dismiss()
        requireContext().unregisterReceiver(batteryTimeReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(payResultReceiver)
        WorkManagerHolder.workManager.beginUniqueWork(
            "ReadingReportWorker", ExistingWorkPolicy.REPLACE,
            WorkManagerHolder.workRequests.create("ReadingReportWorker", null) as OneTimeWorkRequest
        ).enqueue()
        super.onDestroyView()
    }

    /**
     * The timer is stopped first so the last partial interval is reported. Nothing is tracked or
     * stored unless the reader is ready and a reading chapter exists.
     */
    override fun onPause() {
        super.onPause()
        stopReportTimer()
        if (mReady) {
            val chapter = mViewModel.readingChapter
            if (chapter != null) {
                val readTime = System.currentTimeMillis() - mResumeTime
                // Percent of the catalog reached, e.g. the chapter at index 4 of 50 items gives 5
                // * 100 / 50 = 10.0.
                val progress = (catalogIndex(chapter.id) + 1) * 100.0F / adapter.items.size
                val properties = JSONObject()
                properties.put("book_id", mBookId.toString())
                properties.put("chapter_id", chapter.id.toString())
                properties.put("chapter_code", chapter.chapterCode)
                properties.put("read_progress", com.bumptech.glide.f_2.v(progress))
                properties.put("read_chapters", mViewModel.readChapterIds.size)
                properties.put("is_last_free", mViewModel.isLastFree())
                properties.put("is_first_locked", mViewModel.isFirstLocked())
                properties.put("read_time", readTime / 1000)
                properties.put("is_last_chapter", chapter.nextChapter == null)
                properties.put("is_real_read", mRealRead)
                properties.put("user_first_read", mViewModel.isFirstRead)
                properties.put("\$is_first_time", true)
                SensorsAnalytics.sensorsDataApi?.track("read_stop", properties)

                val viewModel = mViewModel
                val position = mBinding.readerPageView.currentPosition
                val index = catalogIndex(chapter.id)
                // Stores the page view's position within the chapter together with the chapter's
                // catalog index (and its title) in the library row, off the main thread, and logs the read.
                (viewModel.bookRepository as BookDataRepository).addBookRecord(
                    viewModel.bookId, chapter.id, chapter.name, position.toInt(), index
                )
            }
        }
        // Options are saved on every pause, ready or not. Removing all messages also cancels a
        // pending reload posted by payResultReceiver.
        OptionLoader.save(requireContext(), mLayout.config)
        mHandler.removeCallbacks(mIdleRunnable)
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * When ready, starts the report timer with a 5 s first delay and trims readChapterIds to the
     * current chapter, so read_chapters in the next read_stop counts from this resume. The idle
     * timeout is posted on every resume.
     */
    override fun onResume() {
        super.onResume()
        ScreenUtils.setStatusBarVisible(activity?.window, false)
        if (mReady) {
            startReportTimer(TimeUnit.SECONDS.toMillis(5L))
            val viewModel = mViewModel
            if (viewModel.readChapterIds.size > 0) {
                viewModel.readChapterIds.clear()
                viewModel.readChapterIds.add(viewModel.mCurrentChapter.id)
            }
            mResumeTime = System.currentTimeMillis()
            SensorsAnalytics.trackReadStart(mBookId.toString(), sourcePage, mViewModel.isFirstRead, sourcePosition)
        }
        mHandler.postDelayed(mIdleRunnable, 300000L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Short-edges cutout mode on P and later lets the page draw into the display cutout area.
        ScreenUtils.hideSystemBars(view)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity?.let {
                it.window.attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
        // Pads the settings panel above the navigation bar, see applyNavigationBarInsets.
        mBinding.readerSettingView.setOnApplyWindowInsetsListener(ReaderInsetsListener.INSTANCE)
        disposables.add(mBinding.readerDownload.clicks().doOnNext(ReaderUiConsumer(this, 1)).subscribe { toggleBars() })
        disposables.add(mBinding.readerMenuMoreBookmark.clicks().subscribe(ReaderObserver(this, 2)))
        disposables.add(mBinding.readerMenuMore.clicks().subscribe(ReaderLoadConsumer(this, 3)))
        val vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        mLoadingDialog = LoadingDialog(requireContext())
        // Bar heights are known only after layout. Both bars start off screen, so the first
        // toggleBars slides them in.
        getView()?.let { root ->
            OneShotPreDrawListener.add(root) {
                mBinding.topPanel.translationY = -mBinding.topPanel.height.toFloat()
                mBinding.readerBottomPanel.translationY = mBinding.readerBottomPanel.height.toFloat()
            }
        }
        // Subscribed as the view model is first built (mLayout builds it), so the book state starts
        // from its Done, not from a chapter load that was quicker than the setup below.
        val pageStateDisposable = mViewModel.resetSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(ReaderObserver(this, 1))
            .subscribe()
        // Shares the layout's config so onOptionChanged and the theme stay in step with the page.
        mBookmarkAdapter = BookmarkAdapter(mLayout.config)
        mBinding.bookmarksList.layoutManager = LinearLayoutManager(requireContext())
        mBinding.bookmarksList.adapter = mBookmarkAdapter
        mBinding.tableContent.isSelected = true
        mBinding.tableMark.isSelected = false
        // An empty listener makes the view clickable, so taps on it are consumed and do not reach
        // the views beneath.
        mBinding.bookMarkView.setOnClickListener { }
        // Tapping add-to-library starts a book status load; sheetSubject later hides or shows the
        // button.
        mBinding.readerAddToLibrary.setOnClickListener { mViewModel.loadBookStatus() }

        // Book-level empty and error states; the error's retry reloads the current chapter.
        val stateHelper = DefaultStateHelper(mBinding.readerStatus)
        stateHelper.setEmptyContent(
            R.drawable.img_reader_empty_state,
            getString(R.string.reader_empty_text_book_not_exists)
        )
        stateHelper.setErrorContent(getString(R.string.reader_error_text_open_book_failed)) {
            mViewModel.reloadCurrentChapter()
        }
        stateHelper.attachTo(viewLifecycleOwner)
        bookStateHelper = stateHelper

        val catalogStateHelper = DefaultStateHelper(mBinding.readerCatalogState)
        catalogStateHelper.setEmptyContent(
            R.drawable.ic_reader_menu_left_empty,
            getString(R.string.reader_empty_text_catalog_is_empty)
        )
        // The catalog error's retry calls setDailyFree(false), the same call onCatalogClick makes
        // for an empty catalog.
        catalogStateHelper.setErrorContent(getString(R.string.something_went_wrong)) {
            mViewModel.setDailyFree(false)
        }
        catalogStateHelper.attachTo(viewLifecycleOwner)
        this.catalogStateHelper = catalogStateHelper

        // Bookmark list states, kept as listStateHelper; its retry calls loadChapterPrices.
        val bookmarkStateHelper = DefaultStateHelper(mBinding.bookmarkStatusLayout)
        bookmarkStateHelper.setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
        bookmarkStateHelper.setErrorContent(getString(R.string.something_went_wrong)) {
            mViewModel.loadChapterPrices()
        }
        bookmarkStateHelper.attachTo(viewLifecycleOwner)
        listStateHelper = bookmarkStateHelper

        mBookmarkAdapter.setOnItemClickListener { _, _, position ->
            mBinding.drawerLayout.closeDrawers()
            mViewModel.openBookmark(position)
        }
        mBookmarkAdapter.setOnItemLongClickListener { _, _, position ->
            showRemoveBookmarkDialog(position)
            true
        }
        // Overrides the saved top margin with the status bar height before the layout is handed to
        // the page view.
        mLayout.config.marginTopExtra = StatusBarUtils.getStatusBarHeight()
        mBinding.readerPageView.layout = mLayout
        mBinding.readerSettingOutline.setBackgroundResource(
            if (mLayout.config.theme.getNightMode()) R.drawable.background_reader_outline_night
            else R.drawable.background_reader_outline_normal
        )
        // The fragment and the page view observe the same config, so one notifyObservers reaches
        // both.
        mLayout.config.addObserver(this)
        mLayout.config.addObserver(mBinding.readerPageView)
        mBinding.readerPageView.setOnChapterEndDrawableClickListener(object : BookPageView2.ChapterEndClickListener {})
        mBinding.readerPageView.setOnUnlockChapterClickListener(InitPageViewUnlockListener(this))
        mBinding.readerSettingView.setBrightness(true)
        mBinding.readerSettingView.setMoreLayout(false)
        mBinding.readerSettingView.setTheme(mLayout.config.themeId)
        mBinding.readerSettingView.setNightTheme(mLayout.config.isNightMode)
        // The default line index 3 maps to 6 dp in onLineChanged.
        mBinding.readerSettingView.setLineIndex(PreferenceHolder.mPreferences2.getInt("line_index", 3))
        val flipAnimation = PreferenceHolder.mPreferences2.getInt("flip_animation", 0)
        mBinding.readerPageView.setAnimatorRender(flipAnimation)
        mBinding.readerSettingView.setAnimation(flipAnimation)
        mBinding.readerSettingView.setTextSize(mLayout.config.primaryFontSize)
        mBinding.readerSettingView.setTextFont(mViewModel.getFontType())
        adapter = ChapterIndexAdapter(requireContext(), mLayout.config)
        mBinding.readerCatalog.adapter = adapter

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the current level arrives as soon as
        // the receiver registers; ACTION_TIME_TICK arrives once a minute.
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        filter.addAction(Intent.ACTION_TIME_TICK)
        requireContext().registerReceiver(batteryTimeReceiver, filter)
        // Payment results come through the local broadcast manager; any result triggers a delayed
        // reload, see payResultReceiver.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(payResultReceiver, IntentFilter("elritix.intent.action.PAY_RESULT"))

        // The two tabs are kept mutually exclusive by their selected state; each click also passes
        // through its own consumer first.
        disposables.add(mBinding.tableContent.clicks().doOnNext(ReaderFragmentConsumer(this, 3)).subscribe {
            mBinding.tableContent.isSelected = true
            mBinding.tableMark.isSelected = false
        })
        disposables.add(mBinding.tableMark.clicks().doOnNext(ReaderUiConsumer(this, 2)).subscribe {
            mBinding.tableContent.isSelected = false
            mBinding.tableMark.isSelected = true
        })
        mBinding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        mBinding.readerPageView.setOnMenuAreaClick(BookmarkClickHandler(this))
        mBinding.readerStatus.setOnClickListener { }
        mBinding.readerCatalogCurrentChapter.setOnClickListener {
            mBinding.readerCatalog.setSelection(catalogIndex(mViewModel.getCurrentChapter().id))
        }
        mBinding.readerCatalogPositionPointerBottom.setOnClickListener {
            mBinding.readerCatalog.setSelection(adapter.count - 1)
        }
        mBinding.readerCatalogPositionPointerTop.setOnClickListener { mBinding.readerCatalog.setSelection(0) }
        // A catalog tap shows loading, records the pending id, loads that chapter with no delay
        // and closes the drawer.
        mBinding.readerCatalog.setOnItemClickListener { _, _, position, _ ->
            val item = adapter.items[position]
            setLoading(true)
            pendingChapterId = item.id
            mViewModel.loadChapterWithDelay(pendingChapterId, 0L, false)
            mBinding.drawerLayout.closeDrawers()
        }
        mBinding.readerCatalog.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(listView: AbsListView?, scrollState: Int) {}

            override fun onScroll(
                listView: AbsListView?,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // firstVisibleItem is 0-based, so both stored bounds are 1-based. Example: 0 and 8
                // visible rows give first 1 and last 8.
                mFirstVisibleItem = firstVisibleItem + 1
                mLastVisibleItem = firstVisibleItem + visibleItemCount
                mTotalItemCount = totalItemCount
                // The arrow is recomputed only when a current chapter exists, since
                // isCatalogScrollDown reads it.
                if (mViewModel.hasCurrentChapter()) setCatalogArrow(isCatalogScrollDown())
            }
        })
        // Returns false, so the touch is not consumed and still reaches the views; it only
        // restarts the idle timeout.
        requireView().setOnTouchListener { _, _ ->
            mHandler.removeCallbacks(mIdleRunnable)
            mHandler.postDelayed(mIdleRunnable, 300000L)
            false
        }
        requireView().setOnFocusChangeListener { _, _ ->
            mHandler.removeCallbacks(mIdleRunnable)
            mHandler.postDelayed(mIdleRunnable, 300000L)
        }
        mBinding.readerSettingBackground.setOnClickListener { toggleBars() }
        mBinding.readerPageView.setReaderEventListener(readerEventListener)
        mBinding.readerPageView.setCallback(chapterCallback)
        mBinding.readerSettingView.menuEventListener = menuEventListener
        mBinding.readerSettingView.settingChangeListener = settingChangeListener
        mBinding.drawerLayout.addDrawerListener(drawerListener)

        // The first consumer runs on the emitting thread; the second runs after the switch to the
        // main thread.
        val chapterContentDisposable = mViewModel.readerEventSubject.hide()
            .doOnNext(ReaderConsumer(this, 3))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(ReaderLoadConsumer(this, 0))
            .subscribe()
        val chapterIdsDisposable = mViewModel.mPageIdsSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { adapter.notifyDataSetChanged() }
            .subscribe()
        val bookDisposable = mViewModel.currentReadInfoSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ReaderLoadConsumer(this, 2))
        val loadingDisposable = mViewModel.loadingSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { setLoading(it.data == true) }
            .subscribe()
        // throttleLast keeps only the last refresh in each 500 ms window, so a burst causes one
        // invalidate.
        val refreshDisposable = mViewModel.mRefreshSubject.hide()
            .throttleLast(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { mBinding.readerPageView.invalidate() }
            .subscribe()
        val bookDataDisposable = mViewModel.bookInfoSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(ReaderConsumer(this, 2))
            .subscribe()
        val chapterDetailDisposable = mViewModel.bookStatusSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(ReaderFragmentConsumer(this, 2))
            .subscribe()
        val catalogDisposable = mViewModel.chapterListSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(ReaderStateConsumer(this, 3))
            .doOnNext { adapter.notifyDataSetChanged() }
            .subscribe()
        // Any chapter emission marks the reader ready and clears loading; loadPrevChapter and
        // loadNextChapter push their LoadSuccess results here.
        val chapterDisposable = mViewModel.chapterSubject.hide()
            .doOnNext { }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                mReady = true
                setLoading(false)
            }
            .subscribe()
        val paragraphCommentsDisposable = mViewModel.progressSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showParagraphComments(it) }
            .subscribe()
        val addLibraryDisposable = mViewModel.visibleSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { }
            .subscribe()
        val accountDisposable = mViewModel.readerSettingSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(ReaderConsumer(this, 0))
            .subscribe()
        val reportDisposable = mReportViewModel.chaptersSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { }
            .subscribe()
        val subscribeResultDisposable = mViewModel.errorSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
        // Emissions without data are filtered out before the empty subscriber.
        val rewardDisposable = rewardsViewModel.value.resultSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.data != null }
            .subscribe()
        val bookmarkPositionsDisposable = mViewModel.selectedKeys.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { mBookmarkAdapter.notifyDataSetChanged() }
            .subscribe()
        // throttleFirst lets the first reach-end event through and drops the others within 500 ms.
        // With no observeOn, the consumer runs on the emitting thread.
        val reachEndDisposable = mReachEndSubject.hide()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .doOnNext(ReaderLoadConsumer(this, 1))
            .subscribe()
        val inLibraryDisposable = mViewModel.sheetSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { inLibrary ->
                mBinding.readerAddToLibrary.visibility = if (inLibrary) View.GONE else View.VISIBLE
            }
            .subscribe()
        // Also without observeOn, so the consumer runs on whatever thread the status view model
        // emits on.
        val issueDisposable = _issueViewModel.stateSubject.hide()
            .doOnNext(ReaderStateConsumer(this, 1))
            .subscribe()
        // The consumer runs on main; filtering to this book runs on io and is skipped once the
        // fragment is detached; the list is set back on main. A resource without data becomes an
        // empty list.
        val bookmarksDisposable = mViewModel.commentsSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(ReaderEventConsumer(this, 1))
            .observeOn(Schedulers.io())
            .filter { isAdded }
            .map { resource -> resource.data.orEmpty() }
            .map { bookmarks -> bookmarks.filter { it.bookId == mBookId } }
            .map { bookmarks -> bookmarks.toList() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { bookmarks -> mBookmarkAdapter.setList(bookmarks) }
            .subscribe()
        // Every subscription goes into disposables, so the clear in onDestroyView ends them all.
        disposables.addAll(
            chapterContentDisposable, loadingDisposable, refreshDisposable, catalogDisposable,
            bookDataDisposable, chapterDetailDisposable, pageStateDisposable, chapterDisposable,
            addLibraryDisposable, accountDisposable, reportDisposable, subscribeResultDisposable,
            rewardDisposable, bookmarkPositionsDisposable, reachEndDisposable,
            paragraphCommentsDisposable, inLibraryDisposable, issueDisposable, bookmarksDisposable,
            bookDisposable, chapterIdsDisposable
        )
    }

    private val readerEventListener = object : BookPageView2.PageEventListener {
        override fun onPageChanged(page: Int, pageCount: Int, chapterId: Int) {
            if (!mRealRead) mRealRead = true
            if (!mChapterViewLogged) {
                // The first and last pages of a chapter do not count as a chapter view.
                if (page != 0 && page != pageCount - 1) {
                    logUserChapterView(chapterId)
                }
                mChapterViewLogged = true
            }
            val settingView = mBinding.readerSettingView
            // Seek bar range is 0 to pageCount - 1, e.g. 12 pages give 0–11 with the thumb on
            // page.
            settingView.progressSeekBar.max = pageCount - 1
            settingView.progressSeekBar.progress = page
            if (mTrackPageTurn) _readerConfigViewModel.readingTimer.tick()
        }

        // If the chapter is in the cache (keyed by the id as a string), it becomes both the
        // current and the reading chapter. Its id is then recorded as read, it is logged and
        // marked in the catalog, and its paragraph comment counts are shown from cache or
        // requested.
        override fun onChapterLoaded(chapterId: Int) {
            val viewModel = mViewModel
            val content = viewModel.chapterCache[chapterId.toString()]
            if (content != null) {
                viewModel.mCurrentChapter = content.chapterDetail
                viewModel.readingChapter = viewModel.mCurrentChapter
            }
            viewModel.readChapterIds.add(viewModel.mCurrentChapter.id)

            val shownChapter = mViewModel.getCurrentChapter()
            logUserChapterView(shownChapter.id)
            adapter.currentChapterId = shownChapter.id
            adapter.notifyDataSetChanged()

            val comments = mViewModel.progressCache[shownChapter.id]
            if (comments != null) {
                showParagraphComments(Pair(shownChapter.id, comments))
            } else {
                mViewModel.loadChapterContent(shownChapter.id)
            }
            if (mTrackPageTurn) _readerConfigViewModel.readingTimer.tick()
        }

        override fun onPrevChapterRequested() {
            com.bumptech.glide.f_2.w(requireContext(), getString(R.string.message_reach_starting))
        }

        override fun onReaderTouched() {
        }

        // Besides the reach-end message, feeds mReachEndSubject, whose 500 ms throttle limits how
        // often repeated requests are handled.
        override fun onNextChapterRequested() {
            com.bumptech.glide.f_2.w(requireContext(), getString(R.string.message_reach_ending))
            mReachEndSubject.onNext(Unit)
        }

        // The dialog is opened for the tapped paragraph of the current chapter.
        override fun onCommentClicked(chapterId: Int, paragraphPosition: Int) {
            val commentsListDialog = CommentFloatFragment.newInstance(
                5, mBookId, chapterId,
                mViewModel.getCurrentChapter().chapterCode, paragraphPosition
            )
            // The paragraph's new count is written into the chapter's cached counts, which are then shown.
            commentsListDialog.countChangedListener = CommentDialogProgressAction(this@ReaderFragment)
            commentsListDialog.show(childFragmentManager, "ParagraphCommentsIconListDialog")
        }
    }

    private val menuEventListener = object : ReaderSettingView.MenuEventListener {
        override fun onPreviousClick() {
            // Ignored while a load is running; with no previous chapter only the reach-start
            // message is shown, and a vip chapter for a guest (userId 0) opens login instead.
            if (mLoading) return

            val prevChapter = mViewModel.getCurrentChapter().prevChapter
            if (prevChapter == null) {
                com.bumptech.glide.f_2.w(requireContext(), getString(R.string.message_reach_starting))
                return
            }
            if (prevChapter.vip == 1 && UserManager.userId() == 0) {
                openLogin()
                return
            }
            setLoading(true)
            pendingChapterId = prevChapter.id
            mViewModel.loadChapterWithDelay(pendingChapterId, 0L, false)
        }

        override fun onCommentsClick() {
            CommentFloatFragment.newInstance(
                2, mBookId, mViewModel.getCurrentChapter().id,
                mViewModel.getCurrentChapter().chapterCode, isNight = mLayout.config.isNightMode
            ).show(childFragmentManager, "ChapterCommentsListDialog")
        }

        // Despite the name, this handles the page seek bar. It moves the current chapter to that
        // page and fires onPageChanged itself, so the view-logging and timer logic run as for a
        // swipe, then redraws the page.
        override fun onThemeSelected(progress: Int) {
            val pageView = mBinding.readerPageView
            val chapterItem = pageView.currentChapter
            if (chapterItem != null) {
                chapterItem.pageIndex = progress
                pageView.eventListener.onPageChanged(
                    chapterItem.pageIndex, chapterItem.getPageCount(), chapterItem.chapterIndex
                )
                pageView.redrawCurrentPage()
                pageView.invalidate()
            }
        }

        // Same rules as onPreviousClick, for the next chapter and the reach-end message.
        override fun onNextClick() {
            if (mLoading) return

            val nextChapter = mViewModel.getCurrentChapter().nextChapter
            if (nextChapter == null) {
                com.bumptech.glide.f_2.w(requireContext(), getString(R.string.message_reach_ending))
                return
            }
            if (nextChapter.vip == 1 && UserManager.userId() == 0) {
                openLogin()
                return
            }
            setLoading(true)
            pendingChapterId = nextChapter.id
            mViewModel.loadChapterWithDelay(pendingChapterId, 0L, false)
        }

        override fun onCatalogClick() {
            // An empty catalog is requested again through setDailyFree(false) before the list
            // redraws.
            adapter.apply { if (isEmpty) mViewModel.setDailyFree(false); notifyDataSetChanged() }

            // Marks the current chapter, scrolls the catalog to its row, opens the drawer and
            // hides the bars.
            val currentChapter = mViewModel.getCurrentChapter().id
            val index = catalogIndex(currentChapter)
            adapter.apply {
                currentChapterId = currentChapter
                notifyDataSetChanged()
            }
            mBinding.readerCatalog.setSelection(index)
            mCatalogOpened = true
            mBinding.drawerLayout.openDrawer(GravityCompat.START)
            toggleBars()
        }

        fun onAddedToLibrary() {
            mBinding.readerAddToLibrary.visibility = View.GONE
        }

        override fun onDisplaySettingsClick() {
            mBinding.readerSettingView.setMoreLayout(true)
        }

        // Sends 2 for dark and 1 for light. From night it selects the stored restoreTheme,
        // otherwise the night theme.
        override fun onModeClick() {
            val theme = mLayout.config.theme
            SensorsAnalytics.readerSetting("mode", if (theme.getNightMode()) "2" else "1") // dark = 2, light = 1
            if (theme.getNightMode()) mBinding.readerSettingView.setTheme(mLayout.config.restoreTheme)
            else mBinding.readerSettingView.setTheme("night_theme")
        }
    }

    private val settingChangeListener = object : ReaderSettingView.SettingChangeListener {
        override fun onLineChanged(lineIndex: Int) {

            // Index 0 gives 2 dp, 1 gives 10 dp and any other index 6 dp of extra line space,
            // converted to pixels. The index is saved for the next start.
            val mode = when (lineIndex) {
                0 -> 2
                1 -> 10
                else -> 6
            }

            mLayout.config.lineSpaceExtra = dpToPx(mode)
            mLayout.config.notifyObservers()
            PreferenceHolder.mPreferences2.edit {
                putInt("line_index", lineIndex)
            }
        }

        // The slider's value is in sp and is stored in pixels. An unchanged size returns early, so
        // no re-layout or duplicate event happens.
        override fun onFontSizeChanged(size: Int) {
            val fontSize = DimenUtils.spToPx(size.toFloat()).toInt()
            if (mLayout.config.primaryFontSize == fontSize) return
            mLayout.config.primaryFontSize = fontSize
            mLayout.config.notifyObservers()
            SensorsAnalytics.readerSetting("font_size", "$fontSize")
        }

        override fun onThemeChanged(themeId: String) {
            val theme = AppConfig.readerStore.read(themeId)
            mBinding.readerSettingView.setNightTheme(theme.getNightMode())
            val config = mLayout.config
            // The day theme is remembered only on a day-to-night change, so leaving night in
            // onModeClick goes back to it. The theme dirty flag is set before observers are
            // notified.
            if (theme.getNightMode() && !config.theme.getNightMode()) {
                config.restoreTheme = config.theme.getId()
            }
            config.theme = theme
            config.changedFlags = config.changedFlags or OptionConfig.DIRTY_FLAG_THEME
            mLayout.config.notifyObservers()
            mBinding.readerSettingOutline.setBackgroundResource(
                if (mLayout.config.theme.getNightMode()) R.drawable.background_reader_outline_night
                else R.drawable.background_reader_outline_normal
            )
            // Theme ids outside the listed ones are reported as "4".
            SensorsAnalytics.readerSetting(
                "theme", when (themeId) {
                    "theme.1" -> "1"
                    "theme.2" -> "2"
                    "theme.3" -> "3"
                    "theme.5" -> "5"
                    "night_theme" -> "6"
                    else -> "4"
                }
            )
        }

        override fun onAnimationChanged(mode: Int) {
            mBinding.readerPageView.setAnimatorRender(mode)
            PreferenceHolder.mPreferences2.edit {
                putInt("flip_animation", mode)
            }
            // The mode is sent 1-based, e.g. mode 0 is reported as "1".
            SensorsAnalytics.readerSetting("anim", "${mode + 1}")
        }

        override fun onBrightnessChanged(onOff: Boolean, originalBrightness: Int) {
            // When onOff is true, -1 is passed instead of the original brightness.
            val controlBrightness = if (!onOff) {
                originalBrightness
            } else {
                -1
            }
            ScreenUtils.setBrightness(requireActivity().window, controlBrightness)
        }

        override fun onFontChanged(textFont: TextFontType) {
            when (textFont) {
                TextFontType.LATO -> {
                    mLayout.config.typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_font)
                    SensorsAnalytics.readerSetting("font_style", getString(R.string.lato))
                }

                TextFontType.LIBRE -> {
                    mLayout.config.typeface =
                        ResourcesCompat.getFont(requireContext(), R.font.librebaskerville_font)
                    SensorsAnalytics.readerSetting("font_style", getString(R.string.libre_baskerville))
                }

                else -> {
                    mLayout.config.typeface = Typeface.DEFAULT
                    SensorsAnalytics.readerSetting("font_style", getString(R.string.system_default))
                }
            }
            mLayout.config.notifyObservers()
            // Stored as 1 for LATO, 2 for LIBRE and 0 for any other font.
            mViewModel.settingRepository.setReaderFontType(
                when (textFont) {
                    TextFontType.LATO -> 1
                    TextFontType.LIBRE -> 2
                    else -> 0
                }
            )
        }
    }

    /**
     * Page-view callbacks for chapter edges; every decision reads the view model's current chapter
     * and its prev/next links.
     */
    @JvmField val chapterCallback: ReaderCallback = object : ReaderCallback {
        override fun isLastChapter() = mViewModel.getCurrentChapter().nextChapter == null

        override fun isFirstChapter() = mViewModel.getCurrentChapter().prevChapter == null

        // Guests skip vip chapters without a login prompt, since this is only a preload.
        override fun preloadNextChapter() {
            val nextChapter = mViewModel.getCurrentChapter().nextChapter ?: return
            if (nextChapter.vip == 1 && UserManager.userId() == 0) {
                return
            }
            mViewModel.loadChapterPage(nextChapter.id, 1)
        }

        // Returns while the loading indicator is shown, so a second edge swipe does not start a
        // second load.
        override fun loadPrevChapter() {
            if (mBinding.readerLoadingIndicator.isShown) return

            fun prevChapter() {
                val chapter = mViewModel.getCurrentChapter().prevChapter ?: return
                // A guest hitting a vip chapter is sent to login instead of loading it.
                if (chapter.vip == 1 && UserManager.userId() == 0) {
                    openLogin()
                    return
                }
                setLoading(true)
                val viewModel = mViewModel
                // Kept in the view model's disposables, not the fragment's. A LoadSuccess is
                // pushed into chapterSubject, whose subscriber clears loading and sets mReady.
                // Only the last argument differs from loadNextChapter (-1 here, 1 there).
                viewModel.disposables.add(
                    viewModel.loadChapterWithPrefetch(chapter.id, false, -1, -1)
                        .doOnSuccess { if (it is LoadSuccess) viewModel.chapterSubject.onNext(it) }
                        .subscribe()
                )
            }

            prevChapter()
        }

        override fun loadNextChapter() {
            if (mBinding.readerLoadingIndicator.isShown) return

            fun nextChapter() {
                val chapter = mViewModel.getCurrentChapter().nextChapter ?: return
                if (chapter.vip == 1 && UserManager.userId() == 0) {
                    openLogin()
                    return
                }
                setLoading(true)
                val viewModel = mViewModel
                viewModel.disposables.add(
                    viewModel.loadChapterWithPrefetch(chapter.id, false, -1, 1)
                        .doOnSuccess { if (it is LoadSuccess) viewModel.chapterSubject.onNext(it) }
                        .subscribe()
                )
            }

            nextChapter()
        }
    }

    /**
     * Locking closed on close turns off the open swipe, so the drawer opens only from
     * onCatalogClick; unlocking on open lets the user swipe it shut.
     */
    private val drawerListener = object : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerOpened(drawerView: View) {
            mBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }

        override fun onDrawerClosed(drawerView: View) {
            mBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    private val batteryTimeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_BATTERY_CHANGED
                == intent.action
            ) {
                // The raw EXTRA_LEVEL value is passed on as a float; it is 0 when the extra is
                // missing.
                val value: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                mBinding.readerPageView.setBattery(value.toFloat())
            } else if (Intent.ACTION_TIME_TICK == intent.action) {
                // Runs once a minute on the time tick, calling the page view's option hook with
                // every flag false.
                mBinding.readerPageView.onOptionChanged(false, false, false)
            }
        }
    }
    private val payResultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // The result's content is not read. Any non-null intent reloads the current chapter
            // 500 ms later on the main handler, and onPause cancels a reload still pending.
            intent?.also { mHandler.postDelayed({ mViewModel.reloadCurrentChapter() }, 500) }
        }
    }
}
