/*
 * Shows a book's chapters for download, tracks which range the reader picked, and hands a
 * confirmed download to a background worker. The view model's user, chapter, error, flag and pair
 * subjects are observed on the main thread and drive the page state, the list and the loading
 * dialog. ChapterDownloadObserver (kinds 0 and 1) and DownloadItemClickListener receive this
 * fragment. showDownloadInfo records the chosen item in downloadInfo and sets the unlock button
 * for it. A true flag or a pay-result broadcast re-runs downloadChapters with that stored item,
 * which queues it in the view model, enqueues the worker and opens a confirmation dialog.
 */
package app.framework.common.ui.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf

import app.framework.common.ui.dialog.NormalDialog
import app.framework.common.ui.download.manage.ChapterDownloadManageActivity
import app.framework.common.ui.payment.UpToFragment
import app.framework.common.widgets.DefaultStateHelper

import com.bumptech.glide.f_2
import com.google.android.play.core.assetpacks.DomainModelMapper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R

import app.ui.binding.ChapterDownloadBinding

import app.book.model.ChapterDownloadItem
import app.book.model.User

import group.deny.app.data.worker.DownloadChaptersWorkerNovelCat

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import app.dialog.LoadingDialog

import work.WorkManagerHolder

import org.json.JSONObject

import retain.RetainViewModel

import app.update.SharedUtils

class ChapterDownloadFragment : UpToFragment<ChapterDownloadBinding>(2), ScreenAutoTracker {
    /**
     * Read lazily from the "book_id" argument; it is 0 when there are no arguments or the key is
     * absent, because Bundle.getInt defaults to 0.
     */
    private val mBookId: Int by lazy {
        arguments?.getInt("book_id") ?: 0
    }

    /**
     * Falls back to an empty name when the arguments or the "book_name" key are missing.
     */
    private val mBookName: String by lazy {
        arguments?.getString("book_name") ?: ""
    }

    /**
     * This id goes both to the view model factory and to the worker as "start_chapter_id".
     */
    private val mChapterId: Int by lazy {
        arguments?.getInt("begin_chapter_id") ?: 0
    }

    /**
     * Built on first access with the book and begin chapter ids, so it must not be touched before
     * the arguments are set.
     */
    private val mViewModel: DownloadViewModel by lazy {
        ViewModelProvider(
            this,
            DownloadViewModel.Factory(
                mBookId,
                mChapterId
            )
        ).get(DownloadViewModel::class.java)
    }

    /**
     * Filled by the userSubject stream; while it is still null, showDownloadInfo and
     * onUpToValueChanged leave the button and up-to hint unchanged.
     */
    @JvmField var userAccount: User? = null
    /**
     * Added to coin and premium in every affordability check below.
     */
    @JvmField var bonusCoins = 0

    val retainViewModel: RetainViewModel by lazy {
        ViewModelProvider(this, RetainViewModel.Factory())[RetainViewModel::class.java]
    }

    var stateHelper: DefaultStateHelper? = null

    /** The download view model under the name the merged click handler (CloseClickListener kind 6) reads. */
    val downloadViewModel: DownloadViewModel get() = mViewModel

    /** The members under the names ChapterDownloadObserver calls. */
    val bookId: Int get() = mBookId
    val beginChapterId: Int get() = mChapterId
    val subscribeLoadingDialog: LoadingDialog get() = mSubscribeLoadingDialog
    fun startDownload(item: ChapterDownloadItem) = downloadChapters(item)

    val mAdapter: DownloadAdapter by lazy {
        DownloadAdapter()
    }

    /**
     * The last item passed to showDownloadInfo; the pay-result receiver and a true flag emission
     * both download this item again.
     */
    @JvmField var downloadInfo: ChapterDownloadItem? = null

    /**
     * Created lazily with requireContext, so it is only valid once the fragment is attached; every
     * flag or pair emission dismisses it.
     */
    val mSubscribeLoadingDialog: LoadingDialog by lazy {
        LoadingDialog(requireContext())
    }

    /**
     * Holds the delayed download retry posted by the pay-result receiver.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    override fun getScreenUrl(): String {
        return "download_chapter"
    }

    override fun getTrackProperties(): JSONObject {
        return JSONObject().put("\$title", "download_chapter")
    }

    /**
     * Any broadcast on the pay-result action reaches this receiver, whatever its extras.
     */
    private val payResultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) {
                // The retry runs 500 ms later on the main thread and uses whatever downloadInfo
                // holds at that moment, not when the broadcast came in.
                mainHandler.postDelayed({ downloadInfo?.let { downloadChapters(it) } }, 500)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration at the end of onViewCreated, so each view registers the
        // receiver once and drops it along with the view.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(payResultReceiver)
    }

    override fun onPause() {
        super.onPause()
        // A null token removes every pending callback, so a retry posted just before pausing does
        // not run while the page is paused.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle rather than the fragment's, so it follows each recreated
        // view.
        val stateHelper = DefaultStateHelper(mBinding.subPageState).also {
            it.attachTo(viewLifecycleOwner)
            it.setEmptyContent(
                R.drawable.img_list_empty_state,
                getString(R.string.there_is_nothing)
            )
            it.setErrorState(getString(R.string.something_went_wrong)) {
                // Retry from the error state switches the page back to loading and loads it again.
                mBinding.subPageState.showLoading()
                mViewModel.resetState()
                mViewModel.loadInitialData()
            }
        }
        // The local val is still what the error stream captures below; this field exposes the same
        // helper to other code.
        this.stateHelper = stateHelper

        mBinding.toolbar.setTitle(getString(R.string.download_chapter))
        mBinding.downloadListView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.downloadListView.adapter = mAdapter
        mBinding.downloadListView.addOnItemTouchListener(
            DownloadItemClickListener(
                this
            )
        )
        mBinding.toolbar.setNavigationOnClickListener { activity?.finish() }

        // 监听下载按钮
        disposables.addAll(
            SharedUtils.clicks(mBinding.chapterDownloadUnlockButton)
                .subscribe(ChapterDownloadObserver(this, 1))
        )

        // doOnNext runs before the subscriber, so userAccount already holds the new user when
        // ChapterDownloadObserver kind 0 handles it.
        val userDisposable = mViewModel.userSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                userAccount = it
            }
            .subscribe(ChapterDownloadObserver(this, 0))

        val chapterDisposable = mViewModel.chapterSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // An empty chapter list is treated as still loading: the download controls are
                // hidden and the loader shows instead of the list.
                if (it.data.isEmpty()) {
                    mBinding.downloadStateGroup.visibility = View.GONE
                    mBinding.subPageState.showLoading()
                } else {
                    mBinding.downloadStateGroup.visibility = View.VISIBLE
                    mBinding.subPageState.showContent()

                    mAdapter.setNewData(it.data)
                }
            }
            .subscribe()

        val errorDisposable = mViewModel.errorSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { (errorCode, _) ->
                if (errorCode < 0) {
                    // Only negative error codes switch the page to the error state; zero or
                    // positive codes are ignored here.
                    stateHelper.showError()
                }
            }
            .subscribe()

        val flagDisposable = mViewModel.flagSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Any flag closes the loading dialog; only true starts the download of the current
                // selection.
                mSubscribeLoadingDialog.dismiss()
                if (it) {
                    downloadInfo?.let { item -> downloadChapters(item) }
                }
            }
            .subscribe()

        val pairDisposable = mViewModel.pairSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                mSubscribeLoadingDialog.dismiss()
                // Code 220 shows the fixed subscribe_paying text; every other code shows the
                // message carried in the pair's second value.
                if (it.first == 220) {
                    f_2.w(requireContext(), getString(R.string.subscribe_paying))
                } else {
                    f_2.w(requireContext(), it.second)
                }
            }
            .subscribe()

        // Kept with the click subscription so all of these streams are disposed together.
        disposables.addAll(userDisposable, flagDisposable, chapterDisposable, pairDisposable, errorDisposable)

        // Registered only after the subscriptions above are in place.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            payResultReceiver,
            IntentFilter("elritix.intent.action.PAY_RESULT")
        )
    }

    /**
     * Inflated without attaching; the container only supplies layout parameters.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ChapterDownloadBinding {
        return ChapterDownloadBinding.bind(
            inflater.inflate(
                R.layout.chapter_download_frag,
                container,
                false
            )
        )
    }

    /**
     * 开始下载
     * 下载书籍章节
     * @param item
     */
    fun downloadChapters(item: ChapterDownloadItem) {
        // Returns before touching the download queue when DomainModelMapper.l(context) is false.
        if (!DomainModelMapper.l(context)) {
            // The no-network notice is shown and nothing is queued.
            f_2.w(context, getString(R.string.no_network))
            return
        }

        val downloadViewModel = mViewModel
        val endChapterId = item.chapterId
        // A chapterNum of -1 stands for every id the view model holds: with 50 ids the count is
        // 50, while a chapterNum of 10 gives 10.
        val count = if (item.chapterNum == -1) downloadViewModel.chapterIds.size else item.chapterNum
        val task = downloadViewModel.downloadTask
        // 0: another download is still running, 1: starts right away, 2: waits in the queue
        val result: Int
        // With no task yet, a download can only be added once the book has loaded; without it the
        // request is treated as busy.
        if (task == null) {
            val book = downloadViewModel.book
            if (book != null) {
                // The queue is checked before addDownload runs on the io thread, so result
                // reflects the queue as it was before this item: empty gives 1, anything else
                // gives 2.
                result = if (downloadViewModel.downloadQueue.isEmpty()) 1 else 2
                downloadViewModel.disposables.add(
                    Completable.fromAction { downloadViewModel.addDownload(book, endChapterId, count) }
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                )
            } else {
                result = 0
            }
        } else if (task.downloadState == 0) {
            // A task in state 0 accepts more chapters, so the count is appended to it instead of
            // creating a new download.
            result = if (downloadViewModel.downloadQueue.isEmpty()) 1 else 2
            downloadViewModel.disposables.add(
                Completable.fromAction { downloadViewModel.appendDownload(count) }
                    .subscribeOn(Schedulers.io())
                    .subscribe()
            )
        } else {
            // Any other task state counts as a running download.
            result = 0
        }

        // With a running download the busy notice is shown and no worker is enqueued.
        if (result == 0) {
            f_2.w(requireContext(), getString(R.string.download_have_task))
            return
        }

        // 下载后台任务执行
        val data = workDataOf(
            "book_id" to mBookId,
            "book_name" to mBookName,
            "count" to item.chapterNum,
            "end_chapter_id" to item.chapterId,
            "start_chapter_id" to mChapterId
        )

        // APPEND_OR_REPLACE puts this request after an unfinished chain with the same name, or
        // replaces a chain that failed or was cancelled; retries back off linearly from 10 s and
        // run only with a connected network. The worker gets item.chapterNum as given, -1
        // included, not the count resolved above.
        WorkManagerHolder
            .workManager
            .beginUniqueWork(
                "DownloadChaptersWorkerNovelCat".format(":$mBookId"),
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                OneTimeWorkRequestBuilder<DownloadChaptersWorkerNovelCat>()
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                    .setConstraints(Constraints.Builder().apply {
                        setRequiredNetworkType(NetworkType.CONNECTED)
                    }.build())
                    .setInputData(data)
                    .addTag("DownloadChaptersWorkerNovelCat".format(":$mBookId"))
                    .build()
            )
            .enqueue()

        val dialogTitle: String = getString(R.string.download_chapter_notice_title)
        // Result 1 picks the "starts now" text, result 2 the "pending" text.
        val dialogDesc: String =
            if (result == 1) getString(R.string.download_chapter_notice_desc_start) else getString(
                R.string.download_chapter_notice_desc_pending
            )
        val dialogNegativeText: String = getString(R.string.download_chapter_notice_negative)
        val dialogPositiveText: String = getString(R.string.download_chapter_notice_positive)

        val dialog = NormalDialog()
        dialog.arguments = Bundle().apply {
            putString("dia_title", dialogTitle)
            putString("dia_desc", dialogDesc)
            putString("dia_negative", dialogNegativeText)
            putString("dia_positive", dialogPositiveText)
        }
        // Positive opens the download manager for this book and closes the host activity; negative
        // only closes it.
        dialog.onPositive = {
            ChapterDownloadManageActivity.start(requireContext(), mBookId)
            activity?.finish()
        }
        dialog.onNegative = {
            activity?.finish()
        }
        dialog.show(childFragmentManager, "DownloadStartDialog")
    }

    /**
     * Updates the up-to hint only under the same conditions as the "get coins" branch of
     * showDownloadInfo: the chapters are not downloaded, count is above 0, and the balance is
     * below realPrice. For example, coin 30 plus premium 10 plus bonus 5 gives 45, which is below
     * a realPrice of 60, so the hint shows mUpToValue.
     */
    override fun onUpToValueChanged(value: Int) {
        downloadInfo?.let {
            userAccount?.let { user ->
                if (!mViewModel.isChaptersDownloaded(
                        it.chapterNum,
                        it.chapterId
                    ) && it.count > 0
                    && (user.coin + user.premium + bonusCoins) < (it.realPrice)
                ) {
                    mBinding.upToText.text =
                        getString(R.string.payment_sku_list_up_to, mUpToValue)
                    mBinding.upToText.isVisible = mUpToValue > 0
                }
            }
        }
    }

    override fun onDownloadValueChanged(value: Int) {
    }

    /**
     * 展示下载信息
     */
    fun showDownloadInfo(item: ChapterDownloadItem) {
        // Stored first so the retry paths reuse exactly the item shown.
        downloadInfo = item
        mBinding.downloadUnlockNumText.text = String.format(getString(R.string.download_chapter_unlock_nums), item.count)
        mBinding.downloadUnlockCoinText.text = item.realPrice.toString()
        // A count of 0 hides the unlock count, price, coin icon and auto-load switch; any positive
        // count shows them.
        mBinding.downloadUnlockNumText.isVisible = item.count > 0
        mBinding.downloadUnlockCoinImage.isVisible = item.count > 0
        mBinding.downloadUnlockCoinText.isVisible = item.count > 0
        mBinding.autoLoadSwitch.isVisible = item.count > 0
        mBinding.autoLoadSwitchDesc.isVisible = item.count > 0

        // The branch order matters: already-downloaded chapters show "check downloads" even when
        // they have a price, and free ranges (count 0 or less) never reach the balance check.
        userAccount?.let { user ->
            if (mViewModel.isChaptersDownloaded(item.chapterNum, item.chapterId)) {
                mBinding.chapterDownloadUnlockButton.text =
                    getString(R.string.to_check_downloads)
                mBinding.chapterDownloadUnlockButton.setBackgroundColor(
                    Color.parseColor("#FFFF8300")
                )
                mBinding.chapterDownloadUnlockButton.setTextColor(
                    resources.getColor(
                        R.color.white
                    )
                )
                mBinding.upToText.isVisible = false
            } else if (item.count <= 0) {
                mBinding.chapterDownloadUnlockButton.text = getString(R.string.detail_download)
                mBinding.chapterDownloadUnlockButton.setBackgroundColor(
                    resources.getColor(
                        R.color.colorAccent
                    )
                )
                mBinding.chapterDownloadUnlockButton.setTextColor(resources.getColor(R.color.white))

                mBinding.upToText.isVisible = false
            } else if (user.coin + user.premium + bonusCoins < item.realPrice) {
                mBinding.chapterDownloadUnlockButton.text =
                    getString(R.string.subscribe_button_get_coins)
                mBinding.chapterDownloadUnlockButton.setBackgroundColor(
                    resources.getColor(
                        R.color.colorAccent
                    )
                )
                mBinding.chapterDownloadUnlockButton.setTextColor(resources.getColor(R.color.white))
                mBinding.upToText.text =
                    getString(R.string.payment_sku_list_up_to, mUpToValue)
                // The up-to hint appears only when mUpToValue is positive.
                mBinding.upToText.isVisible = mUpToValue > 0
            } else {
                mBinding.chapterDownloadUnlockButton.text =
                    getString(R.string.chapter_download_unlock)
                mBinding.chapterDownloadUnlockButton.setBackgroundColor(
                    resources.getColor(
                        R.color.colorAccent
                    )
                )
                mBinding.chapterDownloadUnlockButton.setTextColor(resources.getColor(R.color.white))
                mBinding.upToText.isVisible = false
            }
        }
    }

    companion object
}
