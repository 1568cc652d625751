package app.framework.common.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.framework.common.BaseFragment
import app.framework.common.ui.activitycenter.ViewClickHandler
import app.framework.common.ui.bookdetail.ViewClickDispatcher
import app.framework.common.ui.reader.dialog.comment.CommentViewClickListener
import app.framework.common.ui.search.result.ResultClickListener
import app.ui.binding.AboutBinding
import com.storyteller.app.R

class AboutFragment : BaseFragment<AboutBinding>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AboutBinding {
        return AboutBinding.bind(inflater.inflate(R.layout.about_frag, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keep this in step with the version and build passed to about_copyright in
        // SettingsFragment.
        binding!!.versionText.text = "Ver 1.0.0 build 05bbadb678"
        binding!!.toolbar.setNavigationOnClickListener(CommentViewClickListener(this, 6))
        binding!!.termsButton.setOnClickListener(ViewClickDispatcher(this, 25))
        binding!!.privacyButton.setOnClickListener(ResultClickListener(this, 2))
        binding!!.copyrightButton.setOnClickListener(ViewClickHandler(this, 27))
    }
}
