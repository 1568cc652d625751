package group.deny.platform_api

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import work.WorkManagerHolder

object PushProvider {

    /**
     * LinkedHashMap keeps registration order, so tokens are fetched and reported in the order
     * providers were added.
     */
    @JvmField
    val providers = LinkedHashMap<String, PushChannel>()

    /**
     * Fetch push token for each registered provider.
     */
    fun requestPushToken(context: Context, block: (String, String) -> Unit) {
        CoroutineScope(WorkManagerHolder.createJob() + Dispatchers.Main.immediate).launch {
            // Tokens are fetched one after another, so a slow fetchToken delays every later
            // provider; block runs on the main dispatcher.
            providers.forEach { (name, provider) ->
                block(name, provider.fetchToken())
            }
        }
    }

    /**
     * Push channel to get token.
     */
    interface PushChannel {

        fun init(context: Context)

        /**
         * Call this when you want to subscribe some topics to get specific push messages.
         */
        fun subscribe(context: Context, topics: List<String>)

        /**
         * Unsubscribe topic
         */
        fun unsubscribe(context: Context, vararg topics: String)

        /**
         * Get push token from push server.
         */
        suspend fun fetchToken(): String
    }
}
