/*
 * Creates the push provider that matches a channel name and stores it in PushProvider.providers
 * under that name.
 */
package app.push

import app.notify.FirebasePushProvider
import group.deny.platform_api.PushProvider
import group.deny.platform_huawei.HwPushProvider

object PushRegistry {

    fun register(channel:String){
        // Any other channel string registers nothing.
        when(channel){
            "Google"->{
                val p=FirebasePushProvider()
                PushProvider.providers.put(channel,p)
            }
            "Huawei"->{
                val p=HwPushProvider()
                PushProvider.providers.put(channel,p)
            }
        }
    }
}
