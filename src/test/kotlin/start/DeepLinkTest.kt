package start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.main.MainActivity
import app.framework.common.ui.ranking.more.RankingMoreActivity
import app.navigation.UrlRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A deep link, handed to the app's UrlRouter as a tapped link is, reaches its screen. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    /** The activity the manifest resolves the router's started intent to. */
    private fun opened(url: String): String? {
        // a tapped link starts from an activity (the application context would need NEW_TASK)
        val from = Robolectric.buildActivity(Activity::class.java).create().get()
        UrlRouter().openUrl(from, url)
        val intent = shadowOf(from).nextStartedActivity ?: return null
        return app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
    }

    @Test
    fun routesReachTheActivityThatReadsThem() {
        assertEquals(BookDetailActivity::class.java.name, opened("storyteller://navigator/novel/detail/12"))
        assertEquals(RankingMoreActivity::class.java.name, opened("storyteller://navigator/ranking/weekly"))
        // a tab and an unknown path are MainActivity's (the unknown one falls back to home)
        assertEquals(MainActivity::class.java.name, opened("storyteller://navigator/genre"))
        assertEquals(MainActivity::class.java.name, opened("storyteller://navigator/no/such/page"))
    }

    @Test
    fun everyRouteResolvesToTheActivityThatReadsItsPath() {
        val ui = "app.framework.common.ui."
        val routes = mapOf(
            "home" to "main.MainActivity", "pay" to "main.MainActivity", "genre" to "main.MainActivity",
            "novel/read/1/2" to "reader.ReaderActivity", "novel/preview/1" to "bookdetail.BookDetailActivity",
            "lottery" to "rewards.RewardsActivity", "actcenter" to "activitycenter.ActivityCenterActivity",
            "notification/comment" to "message.NotificationActivity", "log/pay" to "payment.log.PaymentLogActivity",
            "log/premium" to "payment.premium.PremiumActivity", "genre/11" to "genre.more.GenreMoreActivity",
            "more/2" to "home.more.HomeMoreActivity", "recommend/2" to "home.recommend.SubRecommendActivity",
            "discount/zone/1" to "home.discount.DiscountActivity", "search" to "search.SearchActivity",
            "tagbooks" to "home.tag.TagBookListActivity", "channel/31" to "home.channel.ChannelRecommendActivity",
            "account/link" to "settings.account.AccountSettingActivity", "account/info" to "profile.ProfileActivity",
            "settings" to "settings.SettingsActivity", "member/payment" to "payment.PayActivity",
            "act" to "web.ExternalWebActivity",
        )
        for ((path, activity) in routes) {
            // the intent UrlRouter.dispatch starts (routes that need login are resolved the same way)
            val intent = Intent("elritix.intent.action.NAVIGATION", Uri.parse("storyteller://navigator/$path"))
                .addCategory(Intent.CATEGORY_DEFAULT).setPackage(app.packageName)
            assertEquals(path, ui + activity, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        }
    }
}
