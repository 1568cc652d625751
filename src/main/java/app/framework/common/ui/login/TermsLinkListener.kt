/*
 * Opens the same fixed terms page in ExternalWebActivity for every link tap in the login hint,
 * ignoring the clicked url.
 */
package app.framework.common.ui.login

import app.framework.common.ui.web.ExternalWebActivity
import group.deny.app.util.RichTextParser

class TermsLinkListener(private val fragment: LoginFragment) : RichTextParser.LinkClickListener {

    override fun onLinkClicked(url: String) {
        ExternalWebActivity.launch(
            fragment.requireContext(),
            "https://terms.example/v1/main/term"
        )
    }
}
