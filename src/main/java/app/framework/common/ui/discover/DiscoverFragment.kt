/*
 * Runs the discover screen: a pager of channel pages with a tab strip, plus search, rewards,
 * messages, a language picker and a one-time promotion popup. Channel data comes from the
 * activity-scoped MainViewModel through Rx subjects into featureAdapter.channels, which the tab
 * adapter and onStop also read. The popup starts with a shelf request filtered to its first due
 * item, goes through popupSubject and is drawn into an inflated ViewStub. Subscriptions are kept
 * in disposables, and the popup one is also held in subscription so that onDestroyView can dispose
 * it. onResume may offer a notification tip, and onStop stores the channel being viewed.
 */
package app.framework.common.ui.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider

import app.framework.common.BaseFragment
import app.framework.common.ui.dialog.NoticeTipsDialog
import app.framework.common.ui.main.MainViewModel
import app.framework.common.ui.message.NotificationActivity

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import com.storyteller.app.R

import app.ui.binding.MainBinding

import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.util.AppUtils
import group.deny.app.util.LocaleUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.q_2

import app.state.AppState

import androidx.core.app.NotificationManagerCompat
import app.framework.common.ui.search.SearchActivity
import app.framework.common.ui.bookdetail.BookDetailOperators
import app.framework.common.ui.bookdetail.SwitchCallback
import app.framework.common.ui.language.dialog.LanguageSelectDialog
import app.framework.common.ui.rewards.RewardsActivity

class DiscoverFragment : BaseFragment<MainBinding>() {

    /**
     * Lazy, so the adapter is created on first use with the child fragment manager and this
     * fragment's lifecycle. Its channels list is the single list that the pager, the tab strip and
     * onStop share.
     */
    val featureAdapter by lazy {
        DiscoverPagerAdapter(childFragmentManager, lifecycle)
    }
    /**
     * Scoped to this fragment, so the popup state goes away with it.
     */
    val mActViewModel by lazy {
        ViewModelProvider(this, PopupViewModel.PopupViewModelFactory()).get(PopupViewModel::class.java)
    }
    /**
     * Scoped to the activity, so channel and tab state outlive this fragment and are shared with
     * anything else in the activity that asks for MainViewModel.
     */
    val mMainViewModel by lazy {
        ViewModelProvider(requireActivity(), MainViewModel.Factory()).get(MainViewModel::class.java)
    }

    /**
     * Typed as LambdaObserver so that onDestroyView can dispose the popup subscription by itself.
     */
    var subscription: LambdaObserver<*>? = null

    /** The view binding, for the app bar listener, the tab adapter and the guide providers. */
    val discoverBinding: MainBinding
        get() = mBinding

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        MainBinding.bind(inflater.inflate(R.layout.discover_frag, container, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val languageCodes = LocaleUtils.getLanguageNames()
        // The language button is shown only when more than one language name is returned. With one
        // name or none, the picker is hidden.
        mBinding.languageImage.visibility = if (languageCodes.size > 1) View.VISIBLE else View.GONE
        mBinding.signImage.setOnClickListener {
            startActivity(RewardsActivity.createIntent(requireContext()))
        }
        mBinding.bgSearch.setOnClickListener {
            SearchActivity.start(requireContext())
        }
        mBinding.messageImage.setOnClickListener {
            requireLogin(sourcePage = "home") {
                NotificationActivity.start(requireContext(), 2)
                AnalyticsTracker.mFbLogger.logEvent(
                    "featured_notification_click",
                    bundleOf("position" to "featured")
                )
                AnalyticsTracker.mAnalytics.logFeaturedNotificationClick()
            }
            // This call sits outside the requireLogin block, so the view click is tracked on every
            // tap, whatever requireLogin does with the block.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mBinding.appBar.addOnOffsetChangedListener(DiscoverAppBarListener(this))
        mBinding.languageImage.setOnClickListener {
            LanguageSelectDialog().show(childFragmentManager, "LanguageSelectDialog")
        }
        // Four subscriptions are added in one call: tab selections, channel loads, premium toasts
        // and channel-list refreshes.
        disposables.addAll(
            mMainViewModel.tabSelections
                .debounce(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // The pager's current item is read when the debounce fires, not taken from the
                    // emitted value. After a burst of taps within 1000 ms, only the page showing
                    // at the end is reported, with its channel id from featureAdapter.channels at
                    // that same index.
                    val position = mBinding.typePager.currentItem
                    val channelId = featureAdapter.channels[position].channelId
                    disposables.add(
                        mMainViewModel.onTabSelected(position, channelId)
                            .subscribeOn(Schedulers.io())
                            .subscribe()
                    )
                }
                .subscribe(), mMainViewModel.observeChannels
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // A current channel is set only when there is none. With an empty list,
                    // firstOrNull gives null and the current channel stays null. The list is
                    // reloaded in both cases.
                    if (mMainViewModel.getCurrentChannel() == null) {
                        mMainViewModel.setCurrentChannel(
                            featureAdapter.channels.firstOrNull()?.channelId
                        )
                    }
                    mMainViewModel.reloadChannelList()
                }
                .subscribe(), mMainViewModel.eventSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Each event's todayPremium text is shown as a short toast.
                    Toast.makeText(requireContext(), it.todayPremium, Toast.LENGTH_SHORT).show()
                }
                .subscribe(), mMainViewModel.channelListSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .debounce(500, TimeUnit.MILLISECONDS)
                // The whole list is replaced, the tabs and the pager set up on it (SwitchCallback
                // kind 6). The 500 ms debounce turns a burst of emissions into one refresh.
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(SwitchCallback(this, 6))
                .subscribe()
        )
        val popupSubscription = mActViewModel.popupSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // The layout is set on the stub before inflating, so the popup material layout is
                // the one created.
                mBinding.viewStubDiscoverPopup.layoutResource =
                    R.layout.layout_discover_popup_material
                // The safe cast gives null when the inflated root is not a PopupMaterial, and
                // render is then skipped.
                val popupMaterial = mBinding.viewStubDiscoverPopup?.inflate() as? PopupMaterial
                // A null item still inflates the stub above but renders nothing into it.
                val book = it ?: return@doOnNext
                popupMaterial?.render(book = book)
            }
            .subscribe(app.framework.common.ui.bookdetail.UiEventConsumer(this, 4))
        subscription = popupSubscription as LambdaObserver<*>
        disposables.add(popupSubscription)

        // 1: new user, 2: registered user past the new-user period, 0: guest past the new-user period
        val user = AppState.user
        // regTime is multiplied by 1000 before the check, so a regTime of 1,700,000,000 is passed
        // as 1,700,000,000,000. Guests use the first launch time from AppUtils instead, passed as
        // it is.
        val userType = if (user != null) {
            if (q_2.isFreshMan(user.regTime * 1000L)) 1 else 2
        } else {
            if (q_2.isFreshMan(AppUtils.getAppFirstLaunchTime(requireContext()))) 1 else 0
        }
        val viewModel = mActViewModel
        // Only the first shelf item that passes POPUP_ACT_DUE is pushed into popupSubject. A shelf
        // with no such item completes without pushing anything. The popup subscription above is
        // already in place when this request starts.
        viewModel.disposables.add(
            viewModel.shelfDataSource.getShelf(userType)
                .flatMapIterable { it }
                .filter(BookDetailOperators.POPUP_ACT_DUE)
                .firstElement()
                .doOnSuccess { viewModel.popupSubject.onNext(it) }
                .subscribe()
        )
        val model = mMainViewModel
        // Discover channels are loaded with false passed to loadDiscoverChannels. Errors are only
        // printed and otherwise dropped.
        model.disposables.add(
            model.channelRepository.loadDiscoverChannels(false)
                .doOnSuccess(SwitchCallback(model, 27))
                .doOnError { it.printStackTrace() }
                .subscribe()
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes the popup subscription when the view is destroyed.
        subscription?.dispose()
    }

    override fun onResume() {
        super.onResume()
        val firstDate = AppUtils.getAppFirstLaunchTime(requireActivity().applicationContext)
        val firstDay = q_2.q(firstDate, System.currentTimeMillis())
        val showNotificationDialog = mMainViewModel.userRepository.getPushNoticeTime()
        // The tip is considered only when q_2.q returns false for the first launch time and now,
        // and more than 86,400,000 ms (24 × 60 × 60 × 1000) have passed since getPushNoticeTime.
        // For a notice time T, a resume at T plus 23 hours is skipped and one at T plus 25 hours
        // goes on.
        if (!firstDay && showNotificationDialog + 24 * 60 * 60 * 1000 < System.currentTimeMillis()) {
            // The setting is read again on each qualifying resume, so a change made in the system
            // settings is seen the next time.
            val enabled = NotificationManagerCompat.from(requireActivity().applicationContext).areNotificationsEnabled()
            if (!enabled) {
                // Shown only when the app's notifications are turned off.
                NoticeTipsDialog().show(childFragmentManager, "NoticeTipsDialog")
            }
        }
    }

    override fun onStop() {
        super.onStop()
        val position = mBinding.typePager.currentItem
        val channels = featureAdapter.channels
        // A position past the end of the list, for example after the list shrank, falls back to
        // index 0; before the channels have come (a tab host just replaced) nothing is stored.
        val channelId = channels.getOrNull(if (position >= channels.size) 0 else position)?.channelId ?: return
        // For example, with 3 channels, position 5 stores channels[0].channelId and position 2
        // stores channels[2].channelId.
        this.mMainViewModel.userRepository.setAbTestPosition(channelId)
    }

    companion object {
        /**
         * The message button's click as the merged ActionClickListener (kind 6) delivers it: the
         * same steps as the button's own listener in onViewCreated.
         */
        @JvmStatic
        fun onFeaturedClick(fragment: DiscoverFragment, view: View) {
            // Uses fragment.requireContext(), so this must run only while the fragment is
            // attached.
            fragment.requireLogin(sourcePage = "home") {
                NotificationActivity.start(fragment.requireContext(), 2)
                AnalyticsTracker.mFbLogger.logEvent(
                    "featured_notification_click",
                    bundleOf("position" to "featured")
                )
                AnalyticsTracker.mAnalytics.logFeaturedNotificationClick()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
