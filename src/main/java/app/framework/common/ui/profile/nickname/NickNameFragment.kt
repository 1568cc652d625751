/*
 * Screen for editing the nickname. Save clicks go through a chain: map the click to the entered
 * name, show a hint if it is blank, filter blanks out, then pass the name to SwitchingConsumer
 * kind 8. The view model's events and user info are observed on the main thread. Every
 * subscription is added to the fragment's disposables.
 */
package app.framework.common.ui.profile.nickname

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.framework.common.BaseFragment
import app.framework.common.CallbackDispatcher
import app.framework.common.ui.activitycenter.ViewClickHandler
import app.framework.common.ui.bookdetail.ResultMapper
import app.framework.common.ui.bookdetail.UiEventConsumer
import app.framework.common.ui.login.email.SwitchingConsumer
import app.framework.common.ui.payment.premium.DispatchConsumer
import app.ui.binding.NickNameEditBinding
import com.jakewharton.rxbinding3.view.clicks
import com.storyteller.app.R
import io.reactivex.android.schedulers.AndroidSchedulers

class NickNameFragment : BaseFragment<ViewBinding>() {

    /**
     * The view model is built through its Factory the first time it is used. Because
     * ViewModelProvider is scoped to this fragment, later reads get the same instance.
     */
    val mViewModel: NickViewModel by lazy {
        ViewModelProvider(this, NickViewModel.Factory()).get(NickViewModel::class.java)
    }
    /** The nickname screen's own binding (read by the merged premium DispatchConsumer, kind 3). */
    override val mBinding: NickNameEditBinding get() = binding!! as NickNameEditBinding

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return NickNameEditBinding.bind(inflater.inflate(R.layout.nick_name_frag, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!! as NickNameEditBinding).toolbar.setTitle(R.string.nickname_page_title)
        (binding!! as NickNameEditBinding).toolbar.setNavigationOnClickListener(ViewClickHandler(this, 18))
        val save = (binding!! as NickNameEditBinding).save
        // Save clicks are mapped to the entered name, blank names show a hint and are filtered out
        val nicknames = save.clicks().map(CallbackDispatcher(this, 9))
        // The hint step must come before the filter. If the order were swapped, blank names would
        // be dropped before the user saw the hint.
        val checkedNicknames = nicknames.doOnNext(MultiplexedConsumer(this, 0))
        val validNicknames = checkedNicknames.filter(ResultMapper.NICKNAME_FILTER)
        val saveDisposable = validNicknames.doOnNext(SwitchingConsumer(this, 8)).subscribe()
        disposables.add(saveDisposable)
        val events = mViewModel.events
        val eventsObservable = androidx.constraintlayout.core.widgets.analyzer.e_2.b(events, events)
            .observeOn(AndroidSchedulers.mainThread())
        val eventsDisposable = eventsObservable.doOnNext(UiEventConsumer(this, 29)).subscribe()
        // MultiplexedConsumer kind 0 and DispatchConsumer kind 3 both read this fragment's
        // binding, so they must run while the view exists.
        val userInfo = mViewModel.userInfo
        val userInfoObservable = androidx.appcompat.widget.h_2.c(userInfo, userInfo)
            .observeOn(AndroidSchedulers.mainThread())
        val userInfoDisposable = userInfoObservable.doOnNext(DispatchConsumer(this, 3)).subscribe()
        disposables.addAll(userInfoDisposable, eventsDisposable)
    }
}
