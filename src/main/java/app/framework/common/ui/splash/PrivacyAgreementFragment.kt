/*
 * Shows the privacy text on the splash flow, with its links made clickable. Every link tap opens
 * the same privacy agreement page in ExternalWebActivity, whatever URL the parser passes in. The
 * agree and disagree buttons get listeners that receive the fragment. A back press pops the parent
 * back stack, and the screen name and title are reported through ScreenAutoTracker.
 */
package app.framework.common.ui.splash

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.core.widgets.analyzer.e_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.main.MainViewModel
import app.framework.common.ui.search.result.ResultClickListener
import app.framework.common.ui.settings.email.changeemail.ChangeEmailClickListener
import app.framework.common.ui.web.ExternalWebActivity
import app.ui.binding.PrivacyBinding
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import group.deny.app.util.RichTextParser
import org.json.JSONObject

class PrivacyAgreementFragment : Fragment(), ScreenAutoTracker {
    companion object {
        const val DEFAULT_CODE = 0
    }

    private var binding: PrivacyBinding? = null

    /**
     * The model comes from MainViewModel.Factory and is scoped to the activity, so fragments of
     * the same activity share one instance.
     */
    val viewModelLazy = lazy {
        ViewModelProvider(
            requireActivity(), MainViewModel.Factory()
        )[MainViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering with this fragment as lifecycle owner removes the callback once the fragment
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                parentFragmentManager.popBackStack()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return PrivacyBinding.bind(
            inflater.inflate(R.layout.dialog_privacy_agreement, container, false)
        ).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops it from holding views after they are destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parser = RichTextParser(requireContext().resources.getString(R.string.splash_privacy_desc)).apply {
            parse()
            listener = object : RichTextParser.LinkClickListener {
                override fun onLinkClicked(url: String) {
                    // The url argument is ignored.
                    ExternalWebActivity.Launcher.launch(requireContext(), "https://h5.app.example/v1/main/privacy_agreement")
                }
            }
        }
        // Without LinkMovementMethod, the clickable spans in the text would not respond to taps.
        binding!!.desc.movementMethod = LinkMovementMethod.getInstance()
        binding!!.desc.text = parser.buildSpannable(requireContext())
        binding!!.agree.setOnClickListener(ResultClickListener(this, 8))

        binding!!.disagree.setOnClickListener(ChangeEmailClickListener(this, 2))
    }

    /**
     * The dollar sign is escaped, so the key is the literal text $title and not a string template.
     */
    override fun getTrackProperties(): JSONObject = e_2.f("\$title", "privacy_agreement")
    override fun getScreenUrl() = "privacy_agreement"
}
