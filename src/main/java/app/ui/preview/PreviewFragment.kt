/*
 * Shows one image, loaded by URL, in a single pager page. newInstance stores the URL in the
 * arguments bundle, onAttach reads it back into url, and onViewCreated hands it to Glide, so url
 * must be set before the view is created. The image is centered without scaling and appears with
 * no transition.
 */
package app.ui.preview

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import app.framework.common.BaseFragment
import app.ui.binding.PhotoViewBinding
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.storyteller.app.R

class PreviewFragment : BaseFragment<PhotoViewBinding>() {
    private lateinit var url: String

    companion object {
        fun newInstance(url: String): PreviewFragment =
            PreviewFragment().apply {
                arguments = bundleOf(
                    "url" to url
                )
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.also {
            // A missing key gives an empty string; if arguments are null, url stays unset and
            // reading it in onViewCreated throws.
            this.url = it.getString("url", "")
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PhotoViewBinding {
        return inflater.inflate(R.layout.preview_frag, container, false).let {
            PhotoViewBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.photoView.apply {
            scaleType = ImageView.ScaleType.CENTER

            // Returning true consumes the long press, so no other long-click handling runs.
            setOnLongClickListener {
                return@setOnLongClickListener true
            }
        }

        Glide.with(requireContext())
            .load(url)
            .transition(GenericTransitionOptions.withNoTransition())
            .into(binding!!.photoView)
    }
}
