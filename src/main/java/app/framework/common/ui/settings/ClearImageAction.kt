package app.framework.common.ui.settings

import com.bumptech.glide.Glide
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ClearImageAction(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        // clean memory cache on main thread
        Glide.get(fragment.requireContext()).clearMemory()
        // run the remaining cleanup on a background thread
        Observable.fromCallable(ClearCacheTask(fragment))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
        // Set right away without waiting for the background task. A failure there still leaves
        // "0KB" shown.
        fragment.binding!!.settingsCacheSize.text = "0KB"
    }
}
