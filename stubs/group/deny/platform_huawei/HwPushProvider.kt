package group.deny.platform_huawei

import android.content.Context
import group.deny.platform_api.PushProvider

/**
 * Stands in for the Huawei build's push channel (HMS Push Kit, which no registry here serves).
 * PushRegistry registers it only for the "Huawei" channel; without HMS services there are no
 * topics to join and no token to give, so the token is empty.
 */
class HwPushProvider : PushProvider.PushChannel {

    override fun init(context: Context) {}

    override fun subscribe(context: Context, topics: List<String>) {}

    override fun unsubscribe(context: Context, vararg topics: String) {}

    override suspend fun fetchToken(): String = ""
}
