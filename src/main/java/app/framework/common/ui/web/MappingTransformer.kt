/*
 * Maps server models to app models inside RxJava chains; the kind fixed at construction picks the
 * branch, 1 for the discover channel list and any other value for the app version, and the
 * companion holds one shared instance of each.
 */
package app.framework.common.ui.web

import app.book.model.AppVersionNew
import app.book.model.DiscoverChannel
import app.book.model.DiscoverChannelList
import com.elritix.data.network.model.AppVersionNewModel
import com.elritix.data.network.model.DiscoverChannelListModel
import io.reactivex.functions.Function

/**
 * Shared mapping steps of the repositories; [kind] selects the mapping and the companion holds the
 * shared instances.
 */
class MappingTransformer<T, R>(private val kind: Int) : Function<T, R> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T & Any): R & Any {
        // The casts are unchecked, so a kind paired with a mismatched input type fails with
        // ClassCastException only when apply runs.
        return when (kind) {
            // The discover channels in the server's order.
            1 -> (t as DiscoverChannelListModel).let {
                DiscoverChannelList(it.list.map { channel -> DiscoverChannel(channel.channelId, channel.name) })
            }
            else -> (t as AppVersionNewModel).let {
                AppVersionNew(
                    it.content,
                    it.downloadUrl,
                    it.forcedUpdate,
                    it.siteName,
                    it.title,
                    it.updateVersion,
                    it.version,
                    it.versionCode,
                    it.abTest
                )
            }
        } as (R & Any)
    }

    companion object {
        @JvmField
        val appVersionMapper = MappingTransformer<AppVersionNewModel, AppVersionNew>(0)

        /**
         * Kind 1 picks the channel branch; appVersionMapper's 0 reaches the else branch.
         */
        @JvmField
        val channelListMapper = MappingTransformer<DiscoverChannelListModel, DiscoverChannelList>(1)
    }
}
