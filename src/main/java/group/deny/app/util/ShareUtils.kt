/*
 * Shares a title, author, and link or type as plain text through the system chooser, and hides the
 * domain name of any e-mail address in the title and author.
 */
package group.deny.app.util

import android.content.Context
import android.content.Intent
import com.storyteller.app.R
import kotlin.text.Regex

object ShareUtils {

    fun shareText(context: Context, msgTitle: String, author: String?, type: String?, link: String?) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle)
        // Masks the domain part of e-mail addresses
        val iv = msgTitle.replace(
            Regex("([a-zA-Z0-9\\-_]{1,256}@)([a-zA-Z0-9][a-zA-Z0-9\\-_]{0,64})(\\.[a-zA-Z0-9][a-zA-Z0-9\\-_]{0,25})")
        ) { result -> "${result.groupValues[1]}***${result.groupValues[3]}" }

        val title = (author ?: "").replace(
            Regex("([a-zA-Z0-9\\-_]{1,256}@)([a-zA-Z0-9][a-zA-Z0-9\\-_]{0,64})(\\.[a-zA-Z0-9][a-zA-Z0-9\\-_]{0,25})")
        ) { result -> "${result.groupValues[1]}***${result.groupValues[3]}" }

        val stringBuilder = StringBuilder(iv)
        // A null author becomes "", so this line break is always added, leaving an empty line when
        // there is no author.
        if (title != null) {
            stringBuilder.append("\n").append(title)
        }
        // A non-empty link wins over type; type is added only when link is null or empty.
        if (!link.isNullOrEmpty()) {
            stringBuilder.append("\n").append(link)
        } else if (type != null) {
            stringBuilder.append("\n").append(type)
        }
        "getShareText: getShareText-->" + stringBuilder
        val content = stringBuilder.toString()
        intent.putExtra(Intent.EXTRA_TEXT, content)
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)))
    }

}
