package com.bumptech.glide

import android.os.Build
import java.util.Locale

/** Device helpers that the status-bar code shares. */
object g_2 {

    /**
     * The name of the phone's system skin, for the status-bar code that some skins need: "MIUI" on
     * Xiaomi phones, "FLYME" on Meizu, "OPPO" on OPPO, and the maker's name in capitals otherwise.
     */
    @JvmStatic
    fun m(): String {
        val maker = Build.MANUFACTURER.orEmpty().uppercase(Locale.ROOT)
        return when (maker) {
            "XIAOMI" -> "MIUI"
            "MEIZU" -> "FLYME"
            else -> maker
        }
    }
}
