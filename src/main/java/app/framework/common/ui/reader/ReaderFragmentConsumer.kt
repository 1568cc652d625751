/*
 * Handles values from reader streams for the reader fragment, choosing the action by the type code
 * fixed at construction. Code 0 passes on a comment pair, 1 handles a library status change, 2
 * shows or hides the limited-time countdown, and any other code switches the catalog panel to its
 * contents tab. Each branch casts the value without checking, so a value whose runtime type does
 * not match the code throws ClassCastException. The file also supplies the system bar heights used
 * to place the countdown.
 */
package app.framework.common.ui.reader

import android.view.View
import android.widget.FrameLayout

import com.storyteller.app.R

import io.reactivex.functions.Consumer
import app.ui.binding.ReaderBinding
import group.deny.app.analytics.SensorsAnalytics
import app.book.model.PromptInfo
import android.content.res.Resources
import app.ui.StatusBarUtils
import page.PageLayout

class ReaderFragmentConsumer(
    private val fragment: ReaderFragment,
    private val type: Int,
) : Consumer<Any?> {

    override fun accept(it: Any?) {
        with(fragment) {
            when (type) {
                0 -> {
                    updateComments(it as Pair<ReaderViewModel.Comments?, ReaderViewModel.Comments?>)
                }
                1 -> {
                    val isAddToLibrary = it as Boolean
                    // Acts only when the book is reported as not in the library while the
                    // fragment's _addToLibrary flag is set. It then reloads the book status and
                    // sends an add-to-library analytics event, using "0" as the status when there
                    // is no current read info.
                    if (!isAddToLibrary && _addToLibrary) {
                        readerViewModel.loadBookStatus()
                        val bookId = bookId.toString()
                        val status = readerViewModel.getCurrentReadInfo()?.status?.toString() ?: "0"
                        SensorsAnalytics.trackAddToLibrary(bookId, status, false, "6")
                    }
                }
                2 -> {
                    val promptInfo = it as PromptInfo

                    // For promptType 0 the countdown is only hidden. Any other prompt type
                    // positions the countdown, configures it, starts it and shows it.
                    if (promptInfo.promptType == 0) {
                        (mBinding as ReaderBinding).limitTime.visibility = View.GONE
                    } else {
                        // The cast needs limitTime's parent to be a FrameLayout, because the
                        // view's layout params come from its parent.
                        val layoutParams =
                            (mBinding as ReaderBinding).limitTime.layoutParams as FrameLayout.LayoutParams
                        // The two bar heights are added as floats, n(2f) is subtracted, and the
                        // result is truncated toward zero to whole pixels.
                        layoutParams.topMargin =
                            (config.metrics.statusBarHeight.toFloat() + config.metrics.navigationBarHeight - com.bumptech.glide.f_2.n(
                                2f,
                            )).toInt()
                        // The edited params are assigned back, because setting layoutParams is
                        // what makes the view request a new layout.
                        mBinding.limitTime.layoutParams = layoutParams
                        mBinding.limitTime.setElapseTime(promptInfo.promptTime)
                        mBinding.limitTime.setTimePattern(getString(R.string.reader_timer_pattern))
                        mBinding.limitTime.startCountdown()
                        mBinding.limitTime.visibility = View.VISIBLE
                        mBinding.limitTime.setOnClickListener(
                            MultiActionClickListener(fragment, promptInfo, 0),
                        )
                    }
                }
                else -> {
                    (mBinding as ReaderBinding).readerCatalogState.visibility = View.VISIBLE
                    mBinding.bookMarkView.visibility = View.GONE
                    mBinding.tableContent.isSelected = true
                    mBinding.tableMark.isSelected = false
                }
            }
        }
    }
}

/** The system bar heights (the platform's dimens) the limit timer is placed below. */
internal object ReaderBarMetrics {
    val statusBarHeight: Int
        get() = StatusBarUtils.getStatusBarHeight()
    /**
     * The height comes from the platform's own dimension resource rather than from the app's
     * resources.
     */
    val navigationBarHeight: Int
        get() {
            val resources = Resources.getSystem()
            val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            // getIdentifier returns 0 when the resource is not found, so the height then falls
            // back to 0.
            return if (id > 0) resources.getDimensionPixelSize(id) else 0
        }
}

/**
 * Every PageLayout gets the same shared object, and the receiver itself is never read.
 */
private val PageLayout.metrics: ReaderBarMetrics
    get() = ReaderBarMetrics
