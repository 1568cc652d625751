package facebooksupport

import android.content.Context
import com.facebook.FacebookSdk

/**
 * Makes sure the Facebook SDK is set up before its LoginManager is used.
 */
object FacebookSupport {

    fun prepare(context: Context) {
        if (!FacebookSdk.isInitialized()) {
            @Suppress("DEPRECATION")
            FacebookSdk.sdkInitialize(context.applicationContext)
        }
    }
}
