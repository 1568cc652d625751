/*
 * Shows a full-width share sheet anchored to the bottom of the screen. Its title, description,
 * image URL and link come from the argument bundle built by create, and each is read lazily on
 * first access. The binding is kept after inflation so onViewCreated can attach click handlers to
 * the share and cancel buttons, and each handler is given the fragment itself. The fragment also
 * owns a lazily built loading dialog, which is dismissed when the view is destroyed. Neither back
 * nor an outside touch can cancel the sheet.
 */
package app.framework.common.ui.share

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.framework.common.ui.reader.dialog.comment.CommentViewClickListener
import app.framework.common.ui.settings.email.resetpwd.MultiClickListener
import app.framework.common.ui.settings.email.resetpwd.RoutedClickListener
import app.ui.binding.ShareDialogBinding
import com.storyteller.app.R

class ShareDialogFragment : DialogFragment() {

    /**
     * The lazy needs requireContext, so the first read must happen while the fragment is attached.
     */
    private val loadingDialogLazy = lazy { ShareLoadingDialog(requireContext()) }
    val loadingDialog: ShareLoadingDialog by loadingDialogLazy

    /**
     * A missing title, or one stored as null, becomes an empty string. Description and image URL
     * stay nullable.
     */
    private val titleLazy = lazy { arguments?.getString(ARG_TITLE) ?: "" }

    val title: String by titleLazy

    private val descLazy = lazy { arguments?.getString(ARG_DES) }

    val description: String? by descLazy

    private val imgUrlLazy = lazy { arguments?.getString(ARG_IMG_URL) }

    val imgUrl: String? by imgUrlLazy

    /**
     * create accepts a null link, and this fallback turns it into an empty string.
     */
    private val linkLazy = lazy { arguments?.getString(ARG_LINK) ?: "" }

    val link: String by linkLazy

    private var binding: ShareDialogBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ShareDialogBinding.bind(
            inflater.inflate(
                R.layout.dialog_share_layout, container, false
            )
        ).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        // Reading loadingDialog here builds it if it was never shown before, so dismiss always has
        // a dialog to act on.
        loadingDialog.dismiss()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The window exists only after onCreateDialog has run, so its size and gravity are set
        // here rather than at creation.
        dialog?.window?.let { window ->
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This assumes onCreateView has already stored the binding.
        binding!!.let {
            it.btnFb.setOnClickListener(RoutedClickListener(this, 1))
            it.btnOthers.setOnClickListener(CommentViewClickListener(this, 9))
            it.cancelButton.setOnClickListener(MultiClickListener(this, 1))
        }
    }


    companion object Factory {
        private const val ARG_TITLE = "title"
        private const val ARG_DES = "des"
        private const val ARG_IMG_URL = "img_url"
        private const val ARG_LINK = "link"

        /**
         * bundleOf keeps null values under their keys, and the lazy readers above handle them.
         */
        fun create(title: String, desc: String?, imgUrl: String?, link: String?) = ShareDialogFragment().apply {
            arguments = bundleOf(
                ARG_TITLE to title,
                ARG_DES to desc,
                ARG_IMG_URL to imgUrl,
                ARG_LINK to link
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen).also {
            // Disabling both kinds of cancel means the sheet closes only through the handlers
            // attached in onViewCreated.
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
        }
    }

}
