/*
 * Shows the help center as an embedded web page under a toolbar with two feedback actions. Through
 * ScreenAutoTracker it reports a fixed screen name and title to analytics. Clicks go to dispatcher
 * objects, and the companion functions open user feedback behind a login check. Each of them
 * records the click whether or not the launch ran.
 */
package app.framework.common.ui.help

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.constraintlayout.core.widgets.analyzer.e_2
import app.framework.common.BaseActivity
import app.framework.common.ui.bookdetail.ClickDispatcher
import app.framework.common.ui.bookdetail.CloseClickListener as OnClickDispatcher
import app.framework.common.ui.bookdetail.ViewClickDispatcher
import app.framework.common.ui.feedback.user.UserFeedBackActivity
import app.framework.common.ui.web.ExternalWebFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.storyteller.app.R
import app.ui.binding.FeedbackBinding
import org.json.JSONObject

class FeedBackActivity : BaseActivity(), ScreenAutoTracker {
    override fun getScreenUrl(): String {
        return "help_center"
    }

    override fun getTrackProperties(): JSONObject {
        // The "$title" key is escaped so Kotlin does not read it as a string template.
        return e_2.f("\$title", "help_center")
    }

    lateinit var mBinding: FeedbackBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, then installed with setContentView.
        mBinding = FeedbackBinding.bind(layoutInflater.inflate(R.layout.activity_feed_back, null, false))
        setContentView(mBinding.root)
        mBinding.toolbar.title = getString(R.string.title_feed_back)
        mBinding.toolbar.setNavigationOnClickListener(ClickDispatcher(this, 8))
        mBinding.feedbackActionMine.setOnClickListener(OnClickDispatcher(this, 10))
        mBinding.feedbackAction.setOnClickListener(ViewClickDispatcher(this, 6))
        // The page fills R.id.container, and replace drops any fragment already there.
        val fragment = ExternalWebFragment.factory.newInstance("https://webapp.example/v1/h5/common/helpCenter.html", false, true)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment, null)
        transaction.commit()
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home finishes the activity, yet the call still reaches super and the menu tracking
            // below.
            android.R.id.home -> finish()
        }
        val ret = super.onOptionsItemSelected(item)
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return ret
    }

    companion object {
        @JvmStatic
        fun onFeedbackClick(activity: FeedBackActivity, view: View) {
            // The launch runs only through runIfLoggedIn, while the click tracking on the next
            // line runs either way.
            BaseActivity.runIfLoggedIn(activity) {
                UserFeedBackActivity.launch(activity)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        /**
         * Does the same as onFeedbackClick, a login-gated feedback launch followed by click
         * tracking.
         */
        fun onBackClick(activity: FeedBackActivity, view: View) {
            BaseActivity.runIfLoggedIn(activity) {
                UserFeedBackActivity.launch(activity)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
