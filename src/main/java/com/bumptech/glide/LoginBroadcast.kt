package com.bumptech.glide

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Called by the sign-in screens once a sign-in succeeded: tells the screens that listen for it
 * (the main screen, the library, the web page) through the app's local broadcast.
 */
object LoginBroadcast {

    @JvmStatic
    fun c(context: Context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("elritix.intent.action.USER_LOGIN"))
    }
}
