/*
 * Launches and hosts the reader screen. Book id, chapter id, the auto-add flag and the source come
 * either from a deep-link URI or from the string extras set by createIntent. They are parsed on
 * create and again on each new intent, then handed to a new ReaderFragment that replaces the
 * content area. Back presses go first to handleBackPress with the fragment's read info, then may
 * show an exit dialog whose add button calls loadBookStatus. Activity results and window focus
 * changes reach the same fragment.
 */
package app.framework.common.ui.reader

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.framework.common.BaseActivity
import app.framework.common.ui.settings.CommonTwoDialog
import com.storyteller.app.R
import app.ui.binding.ReaderBinding
import group.deny.app.util.AppUtils
import java.util.regex.Pattern

class ReaderActivity : BaseActivity() {
    private var bookId = 0
    /**
     * Keeps its previous value when a deep link has no chapter segment; it is 0 on first launch.
     */
    private var chapterId = 0
    /**
     * Only ever set to true and never reset, so a later intent without the flag keeps it.
     */
    private var autoAddLibrary = false
    var sourcePage = "other"
    var sourcePosition: String? = null

    companion object {
        fun start(context: Context, bookId: Int, chapterId: Int = 0, source: String = "other", position: String? = null) {
            context.startActivity(
                createIntent(
                    context,
                    bookId,
                    chapterId,
                    source,
                    position
                )
            )
        }

        /**
         * Ids are stored as strings; parseIntentData reads them back with toIntOrNull, so a
         * missing or non-numeric value becomes 0.
         */
        fun createIntent(context: Context, bookId: Int, chapterId: Int, source: String, position: String?): Intent {
            return Intent(context, ReaderActivity::class.java).apply {
                putExtra("book_id", bookId.toString())
                putExtra("chapter_id", chapterId.toString())
                putExtra("source_page", source)
                putExtra("source_position", position)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE: keeps the reader content out of screenshots and recordings
        window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        parseIntentData()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // parseIntentData reads intent, so the new intent must replace the launch one first.
        setIntent(intent)
        parseIntentData()
    }

    fun parseIntentData() {
        val uriIntent = intent.data
        if (uriIntent != null) {
            // The pattern is matched against the whole URI string. For example, /novel/read/12/34
            // gives book 12 and chapter 34, while /novel/read/12 gives book 12 and leaves
            // chapterId unchanged.
            val idMatcher = Pattern.compile("/novel/read/(\\d+)(?:/(\\d+))?").matcher(uriIntent.toString())
            if (idMatcher.find()) {
                bookId = (idMatcher.group(1) ?: "0").toInt()
                idMatcher.group(2)?.let { chapterId = it.toInt() }
            }
            // Only the exact value "true" sets the flag; any other value leaves it as it was.
            uriIntent.getQueryParameter("auto_add_library")?.takeIf { it == "true" }?.let { autoAddLibrary = true }
            uriIntent.getQueryParameter("source_page")?.let {
                sourcePage = it
            }
        } else {
            bookId = intent.getStringExtra("book_id")?.toIntOrNull() ?: 0
            chapterId = intent.getStringExtra("chapter_id")?.toIntOrNull() ?: 0
            // A missing source_page becomes an empty string on this path, not "other".
            sourcePage = intent.getStringExtra("source_page") ?: ""
            sourcePosition = intent.getStringExtra("source_position")
        }

        // Each parse creates a fresh fragment, so a new intent restarts the reader with the new
        // arguments.
        supportFragmentManager.commit {
            val newInstance = ReaderFragment().apply {
                arguments = bundleOf(
                    "book_id" to this@ReaderActivity.bookId,
                    "chapter_id" to chapterId,
                    "add_library" to autoAddLibrary,
                    "source_page" to this@ReaderActivity.sourcePage,
                    "source_position" to this@ReaderActivity.sourcePosition
                )
            }
            // The tag lets onActivityResult find this fragment by tag.
            replace(
                android.R.id.content,
                newInstance,
                "ReaderFragment"
            )
        }
    }

    override fun onKeyUp(key: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(key, event)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // On regaining focus, system UI is hidden again unless the reader settings panel is
        // showing.
        if (hasFocus) {
            (supportFragmentManager.findFragmentById(android.R.id.content) as? ReaderFragment)?.let { fragment ->
                if (!(fragment.binding!! as ReaderBinding).readerSettingView.isShown) { AppUtils.hideSystemUI(fragment.requireView()) }
            }
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(android.R.id.content)
        // Any other fragment, or none, gets default back handling.
        if (!(fragment is ReaderFragment)) {
            super.onBackPressed()
            return
        }
        val activity = fragment.requireActivity() as BaseActivity
        // handleBackPress is told whether the read status is 0; if it consumes the press, nothing
        // else runs.
        if (fragment.readerViewModel.getCurrentReadInfo() != null && BaseActivity.handleBackPress(activity, fragment.readerViewModel.getCurrentReadInfo()!!.status == 0, false, true, false)) {
            return
        }
        // The exit dialog appears only once the fragment is ready, past its first load, and
        // sheetSubject is not true; otherwise back behaves normally.
        if (fragment.isReady() && !fragment.readerViewModel.isFirstLoad && (fragment.readerViewModel.sheetSubject.value != true)) {
            CommonTwoDialog.newInstance(
                content = fragment.getString(R.string.dialog_message_exit),
                leftContent = fragment.getString(com.tapjoy.sdk.R.string.no),
                rightContent = fragment.getString(R.string.add)
            ).apply {
                // No: close the dialog and finish without changing the book status.
                onCancelCallback = {
                    dismiss()
                    requireActivity().finish()
                }
                // Add: call loadBookStatus, then close the dialog and finish.
                onConfirmCallback = {
                    fragment.readerViewModel.loadBookStatus()
                    dismiss()
                    requireActivity().finish()
                }
            }.show(fragment.childFragmentManager, "AddToLibraryDialog") } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded by hand to the fragment found under the ReaderFragment tag.
        supportFragmentManager.findFragmentByTag("ReaderFragment")?.let { fragment ->
            (fragment as? ReaderFragment)?.onActivityResult(requestCode, resultCode, data)
        }
    }
}
