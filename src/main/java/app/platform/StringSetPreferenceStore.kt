package app.platform

import android.content.SharedPreferences
import java.util.ArrayDeque

/**
 * A queue of strings kept in one preferences entry: under [key], every value followed by
 * [separator]. DispatchRunnable kind 3 writes [values] back to [preferences] while holding the
 * queue's lock.
 */
class StringSetPreferenceStore(
    val preferences: SharedPreferences,
    val key: String,
    val separator: String,
) {
    val values = ArrayDeque<String>()
}
