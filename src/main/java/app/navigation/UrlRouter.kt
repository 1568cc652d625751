/*
 * Routes URL strings to screens. openUrl trims and parses a URL, appends source_page and
 * source_book_id query parameters, and passes the result to dispatch. dispatch rewrites and opens
 * h5 or h5cdn web links in ExternalWebActivity, sends other http(s) links to an ACTION_VIEW
 * intent, and turns storyteller URIs into an in-app navigation intent. The companion's ordered
 * route table decides which storyteller paths are known and which need login, and isInternalUrl
 * uses it to classify a string without launching anything.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.framework.common.ui.web.ExternalWebActivity
import app.state.AppState

class UrlRouter {
    companion object RouteRules {
        /**
         * Each entry pairs a path pattern with its login requirement. Patterns are anchored only
         * at the end, so they match any path ending that way: "/x/pay" matches "/pay$".
         */
        private val routes: List<Pair<Regex, Boolean>> = listOf(
            Regex("/pay$") to true,
            Regex("/novel/read/\\d+(?:/\\d+)?$") to false,
            Regex("/novel/detail/\\d+$") to false,
            Regex("/lottery$") to false,
            Regex("/actcenter$") to false,
            Regex("/notification$") to true,
            Regex("/notification/.*+$") to true,
            Regex("/log/pay$") to true,
            Regex("/log/premium$") to true,
            Regex("/genre/\\d+$") to false,
            Regex("/genre$") to false,
            Regex("/ranking/.*+$") to false,
            Regex("/ranking$") to false,
            Regex("/more/\\d+$") to false,
            Regex("/recommend/\\d+$") to false,
            Regex("/discount/zone/\\d+$") to false,
            Regex("/search$") to false,
            Regex("/account/link$") to true,
            Regex("/settings$") to false,
            Regex("/account/info$") to true,
            Regex("/member/payment$") to true,
            Regex("/member/update$") to true,
            Regex("/novel/preview/\\d+$") to false,
            Regex("/tagbooks$") to false,
            Regex("/channel/\\d+$") to false,
        )

        // Paths that are not opened while AppState.isTrialUser() is true
        private val blockedPaths: List<Regex> = listOf(
            Regex("/account/info")
        )

        /**
         * Returns (matched, requiresLogin) from the first pattern found in table order. For
         * example, "/novel/read/12/3" gives (true, false), "/log/pay" already hits "/pay$" and
         * gives (true, true), and an unknown path gives (false, false).
         */
        fun matchRoute(path: String): Pair<Boolean, Boolean> {
            for ((regex, logged) in routes) {
                if (regex.find(path) != null) return true to logged
            }
            return false to false
        }

        fun isInternalUrl(uriString: String): Boolean {
            val uri = Uri.parse(uriString).normalizeScheme()
            // An http(s) URL on host h5 counts as internal whatever its path, while a storyteller
            // URI counts only if its path is in the route table.
            if (uriString.startsWith("http") && uri.host == "h5") return true
            if (uri.scheme == "storyteller") {
                val path = uri.path ?: ""
                return matchRoute(path).first
            }
            return false
        }
    }

    /** Open any URL (internal storyteller:// or external http[s]://) */
    @JvmOverloads
    fun openUrl(context: Context, url: String, sourcePage: String = "other", source: String = "0"): Boolean {
        val uri = Uri.parse(url.trim())
        // Opaque URIs such as "mailto:a" can't be query-parsed, because getQueryParameter throws
        // on them, so they return false early.
        return if (uri.isOpaque) {
            // Not hierarchical — cannot be internal deep link
            false
        } else {
            // With no refer parameter, source_page comes from sourcePage. Otherwise the refer
            // value is copied into it, and refer itself stays in the URI.
            if (uri.getQueryParameter("refer") == null) {
                dispatch(context, uri.buildUpon()
                    .appendQueryParameter("source_page", sourcePage)
                    .appendQueryParameter("source_book_id", source)
                    .build())
            } else {
                val referVal = uri.getQueryParameter("refer")!!
                dispatch(context, uri.buildUpon()
                    .appendQueryParameter("source_page", referVal)
                    .appendQueryParameter("source_book_id", source)
                    .build())
            }
        }
    }

    /** Dispatch an internal (storyteller://) or external URI */
    fun dispatch(context: Context, uri: Uri): Boolean {
        val url = uri.toString().trim()
        if (url.startsWith("http")) {
            when (uri.host) {
                "h5" -> {
                    val updatedUrl = url.replace(
                        "https://h5/",
                        "https://webapp.example/v1/",
                        ignoreCase = true
                    )
                    ExternalWebActivity.launch(context, updatedUrl)
                    return true
                }

                "h5cdn" -> {
                    val updatedUrl = url.replace(
                        "https://h5cdn/",
                        "https://webapp.example/v1/",
                        ignoreCase = true
                    )
                    ExternalWebActivity.launch(context, updatedUrl)
                    return true
                }
            }
            // Launch failures, such as no matching activity, are printed and swallowed, and
            // dispatch still returns true.
            try {
                val intent = Intent().apply {
                    action = Intent.ACTION_VIEW
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    addCategory(Intent.CATEGORY_DEFAULT)
                    data = Uri.parse(url)
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (uri.scheme == "storyteller") {
            val path = uri.path ?: ""
            // Skip blocked paths while AppState.isTrialUser() is true
            val isBlocked = blockedPaths.any { it.find(path) != null }
            // The blocked-path check runs before route matching, so a trial user gets false even
            // for a path that would match.
            if (isBlocked && AppState.isTrialUser()) {
                return false
            }
            val (matched, requiresLogin) = matchRoute(path)
            val mappedPath = if (matched) path else "home"
            val mappedUri = uri.buildUpon()
                .scheme("storyteller")
                .authority("navigator")
                .path(mappedPath)
                .build()
            // Unmatched paths have requiresLogin false, so the "home" fallback is never held back
            // by this check.
            if (requiresLogin && AppState.count <= 0) {
                // Login required, do nothing
                return false
            }
            try {
                val intent = Intent().apply {
                    action = "elritix.intent.action.NAVIGATION"
                    addCategory(Intent.CATEGORY_DEFAULT)
                    data = mappedUri
                    // Setting the package limits the intent to activities in this app.
                    `package` = context.packageName
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // URIs that are neither http nor storyteller also return true, although nothing is
        // launched for them.
        return true
    }
}
