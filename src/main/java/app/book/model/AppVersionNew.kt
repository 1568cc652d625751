/*
 * Holds one app version record: release text, download link, version numbers, a site name and an
 * A/B test flag.
 */
package app.book.model

data class AppVersionNew(
    val content: String,
    val downloadUrl: String,
    val forcedUpdate: Int,
    val siteName: String,
    val title: String,
    val updateVersion: Int,
    val version: String,
    val versionCode: Int,
    val abTest: Boolean
)
