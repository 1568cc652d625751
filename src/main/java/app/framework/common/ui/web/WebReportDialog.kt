/*
 * Shows a report dialog for a web page, with a text input, a screenshot preview, a checkbox, and
 * close and submit buttons. initView wires each view to an Rx stream. Each handler is a dispatcher
 * object built from this dialog and a numeric kind, and most subscriptions go into the base
 * dialog's disposables. Results from the WebReportViewModel's resultSubject are observed on the
 * main thread. The page URL and screenshot path come from the fragment arguments.
 */
package app.framework.common.ui.web

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import io.reactivex.android.schedulers.AndroidSchedulers
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseDialogFragment
import app.framework.common.CallbackDispatcher
import app.framework.common.ui.bookdetail.BookDetailActionConsumer
import app.framework.common.ui.login.email.SwitchingConsumer
import app.framework.common.ui.payment.dialog.ActionDispatchConsumer
import app.framework.common.ui.payment.premium.DispatchConsumer
import app.framework.common.ui.reader.dialog.comment.ActionConsumer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.framework.common.ui.bookdetail.BookDetailOperators
import app.ui.binding.ReportErrorBinding
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableFilter

class WebReportDialog : BaseDialogFragment<ReportErrorBinding>() {
    /**
     * Scoped to this dialog through its Factory, created on first access, and kept across
     * configuration changes for as long as the fragment's ViewModelStore lives.
     */
    val mViewModel: WebReportViewModel by lazy {
        ViewModelProvider(this, WebReportViewModel.Factory())[WebReportViewModel::class.java]
    }

    /** The view model, for the submit button's click handler (ActionConsumer kind 15). */
    val viewModel: WebReportViewModel
        get() = mViewModel

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ReportErrorBinding {
        return ReportErrorBinding.inflate(inflater, container, false)
    }

    /**
     * Sized in onResume once the window exists: the width is 83% of the screen, so 1080 px gives
     * 896 px, and the height wraps the content.
     */
    override fun onResume() {
        super.onResume()
        val displayMetrics = requireContext().resources.displayMetrics
        dialog?.window?.setLayout(
            (displayMetrics.widthPixels * 0.83).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        // Read from the inside out, the text chain runs a handler on every after-text-change
        // event, keeps only events for which TEXT_OVER_LIMIT returns true, and then runs
        // TRIM_REPORT_TEXT on those.
        with(binding as ReportErrorBinding) {
            // The input stream is subscribed without being added to the disposables.
            io.reactivex.internal.operators.observable.ObservableDoOnEach(
                ObservableFilter(
                    io.reactivex.internal.operators.observable.ObservableDoOnEach(
                        inputEdit.afterTextChangeEvents(),
                        CallbackDispatcher(this@WebReportDialog, 11),
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION, Functions.EMPTY_ACTION
                    ),
                    BookDetailOperators.TEXT_OVER_LIMIT
                ),
                BookDetailActionConsumer.TRIM_REPORT_TEXT,
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION, Functions.EMPTY_ACTION
            ).subscribe()
            // Memory and disk caching are both skipped, so the preview always loads the file as it
            // is now, even when a new screenshot reuses the same path.
            Glide.with(screenshotView)
                .load(photoFilePath)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(screenshotView)
            disposables.add(
                errorCheckBox.clicks()
                    .subscribe(SwitchingConsumer(this@WebReportDialog, 26), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
            )
            disposables.add(
                closeButton.clicks()
                    .subscribe(ActionDispatchConsumer(this@WebReportDialog, 21), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
            )
            disposables.add(
                submitButton.clicks()
                    .subscribe(ActionConsumer(this@WebReportDialog, 15), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
            )
            // Switched to the main thread, so the handler runs there whatever thread emits into
            // the subject.
            val resultSubject = mViewModel.resultSubject
            disposables.add(
                androidx.appcompat.widget.h_2.c(resultSubject, resultSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    DispatchConsumer(this@WebReportDialog, 23),
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION
                )
            )
        }
    }

    /**
     * Falls back to an empty string when the arguments or the key are missing; being lazy, the
     * first read fixes the value for the dialog's lifetime.
     */
    val webUrl: String by lazy {
        arguments?.getString(Companion.WEB_URL_KEY) ?: ""
    }

    val photoFilePath: String by lazy {
        arguments?.getString(Companion.PHOTO_DIR_KEY) ?: ""
    }

    /**
     * Argument keys read by webUrl and photoFilePath.
     */
    companion object {
        private const val WEB_URL_KEY = "web_url"
        private const val PHOTO_DIR_KEY = "photo_file"
    }
}
