/*
 * Applies the app locale and an optional fixed font scale to every activity's base context, and on
 * each resume checks the API client's server time offset and sets a light transparent status bar.
 */
package app.framework.common

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.f_2
import com.storyteller.app.R
import com.elritix.common.network.ApiClient
import preference.PreferenceHolder
import app.state.AppState
import app.ui.StatusBarUtils

abstract class BaseConfigActivity : AppCompatActivity() {
    /**
     * Changes the base resources' configuration in place and also wraps base in a context built
     * from it; with settings_system_font unset, the default of true keeps the system font scale.
     */
    final override fun attachBaseContext(base: Context) {
        val locale = AppState.getLocale()
        AppState.applyLocale()
        val config = base.resources.configuration
        config.setLocale(locale)

        if (!PreferenceHolder.mPreferences.getBoolean("settings_system_font", true)) {
            config.fontScale = 1f //设置正常字体大小的倍数
        }

        base.resources.updateConfiguration(config, base.resources.displayMetrics)
        super.attachBaseContext(base.createConfigurationContext(config))
    }

    override fun onResume() {
        super.onResume()
        val timeDifference = (AppState.store.apiService.client as ApiClient).getHeaderInterceptor().serverTimeOffset
        val delta = Math.abs(timeDifference)

        // An offset of -400 gives a delta of 400, above 300, so f_2.w receives the
        // wrong-system-time message; offsets within ±300 pass silently.
        if (delta > 300L) {
            f_2.w(this, getString(R.string.error_wrong_system_time))
        }

        // set status bar properties
        StatusBarUtils.setTransparentStatusBar(window)
        StatusBarUtils.setLightStatusBar(window, true)
    }

}
