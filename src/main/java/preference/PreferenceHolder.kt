package preference

import android.content.SharedPreferences

/**
 * The app's two global preference files, set once by the Application before anything reads them:
 * [mPreferences] is "global_pref" (settings, push tokens) and [mPreferences2] is "global_pref_2"
 * (check times such as the offline package and version checks).
 */
object PreferenceHolder {
    lateinit var mPreferences: SharedPreferences

    lateinit var mPreferences2: SharedPreferences
}
