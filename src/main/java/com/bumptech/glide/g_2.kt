package com.bumptech.glide

import android.os.Build
import com.storyteller.app.R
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

    /**
     * The badge the reader's cover page draws above the age warning for a book's age class. The
     * tree holds no art per class, so every class gets the one placeholder badge.
     */
    @JvmStatic
    fun l(ageClass: String): Int = R.drawable.ic_reader_age_class
}
