/*
 * Builds the settings screen. It measures the image cache folder in the background and shows the
 * account and notification rows based on cached data and whether notifications are enabled. It
 * throttles the update-check and clear-cache taps, and renders version results, text and trigger
 * values pushed through the view model's BehaviorSubjects on the main thread. An in-app update
 * lifecycle observer is created lazily, added when the view is created and removed when it is
 * destroyed, and the screen name and title are reported to the analytics tracker.
 */
package app.framework.common.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseFragment
import app.framework.common.ui.activitycenter.ActivityCenterClickListener
import app.framework.common.ui.activitycenter.ViewClickHandler
import app.framework.common.ui.bookdetail.BookDetailOperators
import app.framework.common.ui.bookdetail.ViewClickDispatcher
import app.framework.common.ui.rewards.epoxy.ViewClickListener
import app.ui.binding.SettingsBinding
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.core.app.NotificationManagerCompat
import org.json.JSONObject
import group.deny.app.util.FileUtils
import java.util.concurrent.TimeUnit

class SettingsFragment : BaseFragment<SettingsBinding>(), ScreenAutoTracker {
    /**
     * ViewModelProvider keeps one SettingsViewModel for this fragment's scope, so its subjects and
     * disposables survive view recreation.
     */
    val viewModel by lazy {
        ViewModelProvider(this, SettingsViewModel.Factory()).get(SettingsViewModel::class.java)
    }

    /**
     * The "\$" in the source escapes Kotlin's string template, so the property key is the literal
     * text "$title".
     */
    override fun getTrackProperties(): JSONObject =
        androidx.constraintlayout.core.widgets.analyzer.e_2.f("\$title", "settings")

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SettingsBinding {
        return SettingsBinding.bind(inflater.inflate(R.layout.settings_frag, container, false))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing here pairs with addObserver at the end of onViewCreated, so the same lazily
        // created observer is registered once per view.
        lifecycle.removeObserver(inAppUpdateLifecycle)
    }

    override fun onResume() {
        super.onResume()

        val context = requireContext()
        // Checked on every resume because notifications can be turned on or off in system settings
        // while the screen is in the background.
        val isNotifyOn = NotificationManagerCompat.from(context).areNotificationsEnabled()

        // Example: count 0 with notifications on hides both the notify row and the divider; count
        // 3 with notifications on shows only the divider; notifications off shows both.
        val isUserEmpty = !viewModel.hasCachedData() && isNotifyOn

        binding!!.settingNotifyView.isVisible = !isNotifyOn
        binding!!.notificationDivider.isVisible = !isUserEmpty
    }

    override fun getScreenUrl(): String = "settings"

    /**
     * Created on first access with requireActivity, so that access must happen while the fragment
     * is attached to an activity.
     */
    val inAppUpdateLifecycle by lazy { SettingsUpdateLifecycle(this, requireActivity()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Glide.getPhotoCacheDir(requireContext())?.absolutePath

        val cacheDir = Glide.getPhotoCacheDir(requireContext())
        // Without a photo cache directory, no folder size is measured or passed on.
        if (cacheDir != null) {
            // measure the image cache folder and pass the result to the view model
            viewModel.disposables.add(
                Observable.fromCallable { FileUtils.getFolderSize(cacheDir) }
                    .subscribeOn(Schedulers.io())
                    .map(BookDetailOperators.FILE_SIZE_TO_TEXT)
                    .doOnNext(androidx.room.RoleCallback(viewModel, 5))
                    .subscribe()
            )
        }

        binding!!.accountSettings.isVisible = viewModel.hasCachedData()
        binding!!.topDivider.isVisible = viewModel.hasCachedData()
        binding!!.settingsBottomtext.text =
            getString(R.string.about_copyright, "1.0.0", "05bbadb678")
        binding!!.toolbar.setNavigationOnClickListener(SettingsClickListener(this, 0))

        binding!!.settingNotifyView.setOnClickListener(ViewClickHandler(this, 28))

        binding!!.aboutTerms.setOnClickListener(ActivityCenterClickListener(this, 27))

        binding!!.aboutPrivacy.setOnClickListener(ViewClickListener(this, 3))

        // throttleFirst passes the first tap and drops others for 400 ms: taps at 0, 150 and 450
        // ms give two events, at 0 and at 450.
        binding!!.settingsCheckUpdate
            .clicks()
            .throttleFirst(400, TimeUnit.MILLISECONDS)
            .doOnNext(SettingsResultConsumer(this, 1))
            .subscribe()

        binding!!.settingsClearCache
            .clicks()
            .throttleFirst(400, TimeUnit.MILLISECONDS)
            .doOnNext(SettingsTextConsumer(this, 1))
            .subscribe()
        binding!!.accountSettings.setOnClickListener(ViewClickDispatcher(this, 26))

        binding!!.aboutEnvironment.visibility = View.GONE

        // Each subject is observed on the main thread because its consumer writes to views; the
        // resulting disposables go to the fragment's own set rather than the view model's.
        val versionSubject = viewModel.versionSubject
        val versionDisposable = androidx.appcompat.widget.h_2
            .c(versionSubject, versionSubject)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(SettingsResultConsumer(this, 0))
            .subscribe()

        val textSubject = viewModel.textSubject
        val textDisposable = androidx.appcompat.widget.h_2
            .c(textSubject, textSubject)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(SettingsTextConsumer(this, 0))
            .subscribe()
        disposables.addAll(versionDisposable, textDisposable)

        val triggerSubject = viewModel.triggerSubject
        disposables.add(
            androidx.appcompat.widget.h_2
                .c(triggerSubject, triggerSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(androidx.room.RoleCallback(this, 6))
        )

        lifecycle.addObserver(inAppUpdateLifecycle)
    }
}
