/*
 * Drives the account screens under Robolectric against the Backend server started for each test.
 * Each test opens real activities, types into views found by resource name, taps views found by
 * their shown text, and checks toasts, started intents and AppState. The rule restarts Backend and
 * the Application before every test, and type and tap call idle after acting so that posted work
 * settles before the next assertion. Several tests build on signIn and bindEmail as preconditions.
 * The language and settings tests restore the locale and notification state they change.
 */
package account

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.framework.common.ui.feedback.detail.FeedBackDetailActivity
import app.framework.common.ui.feedback.submit.SubmitFeedBackActivity
import app.framework.common.ui.feedback.user.UserFeedBackActivity
import app.framework.common.ui.login.LoginActivity
import app.framework.common.ui.login.LoginExpiredAlertActivity
import app.framework.common.ui.mine.MineFragment
import app.framework.common.ui.mine.RatingDialog
import app.framework.common.ui.profile.ProfileActivity
import app.framework.common.ui.profile.nickname.NickNameActivity
import app.framework.common.ui.settings.AboutActivity
import app.framework.common.ui.settings.SettingsActivity
import app.framework.common.ui.settings.account.AccountSettingActivity
import app.framework.common.ui.settings.email.changeemail.ChangeEmailActivity
import app.framework.common.ui.settings.email.resetpwd.ResetPwdActivity
import app.state.AppState
import backend.Backend
import data.AppClassesRunner
import discover.Screens.find
import discover.Screens.idle
import discover.Screens.open
import discover.Screens.signIn
import discover.Screens.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The account part's jobs, each on its screens as a user goes through them, against the stand-in. */
@RunWith(AppClassesRunner::class)
class AccountScreensTest {
    /** The stand-in and the app's setup anew for each test (as discover.StandIn); after it, the next
     * test's app start sets itself up again for its own stand-in (AppState.initialized). */
    @get:Rule val standIn = object : org.junit.rules.ExternalResource() {
        // Holds the property's earlier value, so after can restore it instead of leaving this
        // test's server address behind.
        private var previous: String? = null

        override fun before() {
            // Backend.start's return becomes api.base_url before the Application's onCreate runs,
            // so setup that reads the property sees this test's server; setProperty hands back the
            // old value, or null when there was none.
            previous = System.setProperty("api.base_url", Backend.start(0))
            // Reset before calling onCreate so the setup runs again for this test's server.
            AppState.initialized = false
            androidx.test.core.app.ApplicationProvider.getApplicationContext<app.framework.common.MatrixApplication>().onCreate()
        }

        override fun after() {
            Backend.stop()
            // Restores the earlier property, or removes it when there was none, so later tests and
            // classes start from the same environment.
            previous?.let { System.setProperty("api.base_url", it) } ?: System.clearProperty("api.base_url")
            AppState.initialized = false
        }
    }

    /**
     * Sets the text directly on the view with that resource name, sending no key events, then
     * calls idle(1) before the caller continues.
     */
    private fun type(a: Activity, id: String, text: String?) {
        find<TextView>(a, id).text = text
        idle(1)
    }

    /**
     * Robolectric's record of the latest toast text; it is null when no toast has been shown since
     * the last ShadowToast.reset.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Taps the first visible view showing [text]: its click, or its nearest clickable parent's. */
    private fun tap(a: Activity, text: String, root: android.view.View = a.window.decorView) {
        // Searches depth-first in child order and skips any branch that is not VISIBLE, so the
        // first match is the earliest visible view in layout order; the text must match exactly.
        fun search(v: android.view.View): android.view.View? {
            if (v.visibility != android.view.View.VISIBLE) return null
            if (v is TextView && v.text.toString() == text) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) search(v.getChildAt(i))?.let { return it }
            return null
        }
        // On a miss, the failure message lists every text under root via texts, showing what was
        // on screen instead.
        var target = search(root) ?: error("no view '$text' in ${texts(root)}")
        // Climbs to the nearest clickable ancestor, since a label often sits inside a clickable
        // row; if none is clickable, it stops at the topmost View and clicks that.
        while (!target.isClickable && target.parent is android.view.View) target = target.parent as android.view.View
        target.performClick()
        idle(2)
    }

    /** Binds an e-mail from the account screen: its row opens the bind screen, the mailed code binds it. */
    private fun bindEmail(email: String) {
        val account = open(AccountSettingActivity::class.java).get()
        assertTrue(texts(account).contains("Connect an e-mail"))
        tap(account, "Connect an e-mail")
        // This controller only carries the intent the account screen started; the real bind screen
        // is built next from the class its component names, so the test follows the app's own
        // routing.
        val bind = Robolectric.buildActivity(Activity::class.java, shadowOf(account).nextStartedActivity)
        val a = Robolectric.buildActivity(
            Class.forName(bind.intent.component!!.className).asSubclass(Activity::class.java), bind.intent
        ).setup().get()
        idle(2)
        type(a, "edit_email", email)
        tap(a, "Send Code")
        // Backend.emailCode returns the code the server issued for that address, so the entered
        // code is the valid one.
        type(a, "edit_email_code", Backend.emailCode(email))
        tap(a, "Continue")
        // The bind counts as done only when the success toast shows and the bind screen finishes
        // itself.
        assertEquals("E-mail linked successfully", toast())
        assertTrue(a.isFinishing)
    }

    @Test
    fun socialSignInsEndAsTheCodeHandlesAFailureAndTheEmailCodeSignsInAfterAWrongCodeIsRefused() {
        // Each social button is paired with the toast expected once its SDK screen answers; null
        // for Google means no toast at all.
        val a = open(LoginActivity::class.java).get()
        // the code hides LINE here (its Group, inside a ConstraintLayout)
        assertFalse(texts(a).contains("Continue with LINE"))
        // Google's sign-in screen answers 12500 (failed: the code ends it quietly), Facebook's a cancel
        for ((button, answer) in listOf("Continue with Google" to null, "Continue with Facebook" to "Sign-in failed")) {
            // Cleared on every round so a toast from the previous button cannot satisfy this one.
            ShadowToast.reset()
            tap(a, button)
            // the SDK's sign-in screen runs and answers its result
            val request = shadowOf(a).nextStartedActivityForResult
            // getActivityInfo throws when the activity is not declared, so a missing manifest
            // entry fails here.
            a.packageManager.getActivityInfo(request.intent.component!!, 0) // declared in the manifest, as a device needs
            val sdk = Robolectric.buildActivity(Class.forName(request.intent.component!!.className).asSubclass(Activity::class.java), request.intent).setup().get()
            idle(1)
            // Hands the SDK screen's own result code and data back to the login screen, as the
            // system would on its return.
            shadowOf(a).receiveResult(request.intent, shadowOf(sdk).resultCode, shadowOf(sdk).resultIntent)
            idle(1)
            // The button text is the assertion message, naming which provider gave the wrong
            // toast.
            assertEquals(button, answer, toast())
            // Neither outcome may close the login screen.
            assertFalse(a.isFinishing)
        }
        tap(a, "Continue with E-mail")
        type(a, "edit_email", "reader@example.com")
        tap(a, "Continue")
        // A code the server did not issue must be refused with its message and must leave the
        // screen open.
        type(a, "edit_email_code", "000000")
        tap(a, "Sign In")
        assertEquals("the code is wrong or has expired", toast())
        assertFalse(a.isFinishing)
        type(a, "edit_email_code", Backend.emailCode("reader@example.com"))
        tap(a, "Sign In")
        assertTrue(a.isFinishing)
        // A successful e-mail sign-in finishes the screen and stores a user with that e-mail,
        // whose userIdentity is expected to be 2.
        assertEquals("reader@example.com", AppState.user!!.email)
        assertEquals(2, AppState.user!!.userIdentity)
    }

    @Test
    fun aCodeThatCannotBeSentTakesTheSpinnerAway() {
        val a = open(LoginActivity::class.java).get()
        tap(a, "Continue with E-mail")
        type(a, "edit_email", "reader@example.com")
        // the server cannot be reached
        Backend.stop()
        // With the server stopped, the send request fails; the loading spinner must end GONE
        // instead of staying on screen.
        tap(a, "Continue")
        assertEquals(android.view.View.GONE, find<android.view.View>(a, "login_loading_progress").visibility)
    }

    @Test
    fun aSentCodeOpensOneVerifyScreenAfterARotationAndASecondSendOpensItAgain() {
        val controller = open(LoginActivity::class.java)
        tap(controller.get(), "Continue with E-mail")
        type(controller.get(), "edit_email", "reader@example.com")
        tap(controller.get(), "Continue")
        // recreate rebuilds the activity as a rotation would; the restored fragments must hold
        // exactly one verify-code screen, not a second one added on top.
        val a = controller.recreate().get()
        idle(1)
        fun verifyScreens() = a.supportFragmentManager.fragments.count { it is app.framework.common.ui.login.email.LoginEmailVerifyCodeFragment }
        assertEquals(1, verifyScreens())
        // Back removes the verify screen; sending again must add it once more, so a send made
        // after the rotation still opens it.
        a.onBackPressed()
        idle(1)
        assertEquals(0, verifyScreens())
        tap(a, "Continue")
        assertEquals(1, verifyScreens())
    }

    @Test
    fun aSecondSignInIsNotAnsweredWithTheFirstOnesResult() {
        val a = open(LoginActivity::class.java).get()
        tap(a, "Continue with Facebook")
        val request = shadowOf(a).nextStartedActivityForResult
        val sdk = Robolectric.buildActivity(Class.forName(request.intent.component!!.className).asSubclass(Activity::class.java), request.intent).setup().get()
        idle(1)
        shadowOf(a).receiveResult(request.intent, shadowOf(sdk).resultCode, shadowOf(sdk).resultIntent)
        idle(1)
        // Facebook's answer is delivered and toasted first; the reset means any later toast can
        // only come from the second sign-in.
        assertEquals("Sign-in failed", toast())
        ShadowToast.reset()
        // Google's screen has not answered yet: nothing ends this sign-in
        tap(a, "Continue with Google")
        assertEquals(null, toast())
    }

    @Test
    fun aSignInResultsObserverHandsACancelToOnCancelAndAFailureToOnError() {
        // A bare AppCompatActivity supplies the fragment manager AuthManager needs, without any
        // app screen.
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val auth = group.deny.snsauth.AuthManager(a.supportFragmentManager, group.deny.snsauth.AuthManager.Builder(a.supportFragmentManager))
        val heard = mutableListOf<String>()
        auth.onCancel = { code, _ -> heard += "cancel $code" }
        auth.onError = { code, _ -> heard += "error $code" }
        // WebObserver is fed results directly; the order of heard shows each result reached its
        // own callback once, with its code.
        val observer = app.framework.common.ui.web.WebObserver(auth, 1)
        observer.onChanged(group.deny.snsauth.AuthResult.Canceled(12501, group.deny.snsauth.AuthType.AUTH_TYPE_GOOGLE))
        observer.onChanged(group.deny.snsauth.AuthResult.Failure(3001, group.deny.snsauth.AuthType.AUTH_TYPE_FACEBOOK))
        assertEquals(listOf("cancel 12501", "error 3001"), heard)
    }

    @Test
    fun anExpiredSessionShowsTheExpiredAlertWhoseButtonLeadsToSignIn() {
        // A signed-in session must exist so there is one for the server to expire.
        signIn()
        // the stand-in ends the session: the next user call answers 5003
        Backend.expireSessions()
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        // Drains the intents started so far, so the alert is looked for only among those that
        // opening the profile starts.
        while (shadowOf(app).nextStartedActivity != null) Unit
        open(ProfileActivity::class.java)
        idle(2)
        // Collects every intent started since, in order; the alert need not be the only one, so it
        // is picked out by class name.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        val expired = started.first { it.component?.className == LoginExpiredAlertActivity::class.java.name }
        val alert = Robolectric.buildActivity(LoginExpiredAlertActivity::class.java, expired).setup().get()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle(1)
        // The alert's positive button must start the sign-in screen.
        val login = shadowOf(alert).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // the sign-in screen stays: the account whose session ended (its token dropped) is no sign-in
        val screen = Robolectric.buildActivity(LoginActivity::class.java, login).setup().get()
        idle(1)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun anEmailIsBoundThenChangedAfterItsOwnerConfirmsIt() {
        signIn()
        bindEmail("me@example.com")
        val a = open(ChangeEmailActivity::class.java).get()
        assertTrue(texts(a).contains("@example.com"))
        // Only the local part is typed, since the screen shows the domain; "you" does not match
        // the bound "me", so the send is refused.
        type(a, "edit_current_email", "you")
        type(a, "edit_new_email", "new@example.com")
        tap(a, "Send Code")
        assertEquals("The e-mail address is incorrect", toast())
        // Right owner but the same address: it is refused with its own message before any code is
        // sent.
        type(a, "edit_current_email", "me")
        type(a, "edit_new_email", "me@example.com")
        tap(a, "Send Code")
        assertEquals("The new e-mail is the same as the current one", toast())
        type(a, "edit_new_email", "new@example.com")
        tap(a, "Send Code")
        type(a, "edit_email_code", Backend.emailCode("new@example.com"))
        tap(a, "Continue")
        assertEquals("E-mail changed successfully", toast())
        // The account screen masks the new address and keeps its first letter, which gives
        // n**@example.com.
        assertTrue(texts(open(AccountSettingActivity::class.java).get()).contains("n**@example.com"))
    }

    @Test
    fun passwordResetChecksTheMailedCodeAndThePasswordsLength() {
        signIn()
        bindEmail("me@example.com")
        val a = open(ResetPwdActivity::class.java).get()
        // Only the local part is typed, as on the change screen.
        type(a, "edit_email", "me")
        tap(a, "Send Code")
        type(a, "edit_email_code", "000000")
        tap(a, "Continue")
        assertEquals("the code is wrong or has expired", toast())
        // the refused step's button works again
        type(a, "edit_email_code", Backend.emailCode("me@example.com"))
        tap(a, "Continue")
        assertTrue(texts(a).contains("Confirm"))
        // "abc" has 3 characters, below the 6 to 20 that the message names; "secret12" has 8 and
        // is accepted, which finishes the screen.
        type(a, "edit_pwd", "abc")
        tap(a, "Confirm")
        assertEquals("The password must be 6 to 20 characters", toast())
        assertFalse(a.isFinishing)
        type(a, "edit_pwd", "secret12")
        tap(a, "Confirm")
        assertTrue(a.isFinishing)
    }

    @Test
    fun nicknameIsSavedAndShownAndSigningOutLeavesTheAccount() {
        signIn()
        val nick = open(NickNameActivity::class.java).get()
        // An empty nickname is refused before anything is saved.
        type(nick, "ex_nick_name", "")
        tap(nick, "Save")
        assertEquals("Please enter a nickname", toast())
        type(nick, "ex_nick_name", "Alice Reader")
        tap(nick, "Save")
        assertEquals("Nickname updated", toast())
        val profile = open(ProfileActivity::class.java).get()
        assertEquals("Alice Reader", find<TextView>(profile, "nick_name").text.toString())
        // Signing out must start the sign-in screen and change AppState.userId, so the old id is
        // kept to compare against.
        val before = AppState.userId
        tap(profile, "Sign Out")
        assertEquals(LoginActivity::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)
        assertNotEquals(before, AppState.userId)
    }

    @Test
    fun settingsCheckTheVersionAndClearTheCacheAndAboutShowsTheVersion() {
        val a = open(SettingsActivity::class.java).get()
        // nobody is signed in: no account row
        assertFalse(texts(a).contains("Account Settings"))
        // Nobody is signed in here, yet the update check and the cache clear both still work.
        tap(a, "Check for Updates")
        assertEquals("You are on the latest version", toast())
        tap(a, "Clear Cache")
        // The clear-cache confirmation is a DialogFragment inside some fragment's child manager;
        // single fails when there is none or more than one.
        val dialog = a.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<DialogFragment>().single()
        assertTrue(texts(dialog.dialog!!.window!!.decorView).contains("Clear the cache?"))
        // dialog_right_btn is looked up by name and clicked directly; afterwards the dialog must
        // no longer be added.
        dialog.dialog!!.findViewById<TextView>(a.resources.getIdentifier("dialog_right_btn", "id", a.packageName)).performClick()
        idle(1)
        assertFalse(dialog.isAdded)
        assertTrue(texts(open(AboutActivity::class.java).get()).contains("Ver 1.0.0 build 05bbadb678"))
        // the notifications row shows only while they are off, and opens the app's notification settings
        assertFalse(texts(a).contains("Notifications are turned off"))
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        // Robolectric's notification manager is switched off, and a new settings screen is opened,
        // since the first one was created while notifications were on.
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        val off = open(SettingsActivity::class.java).get()
        tap(off, "Turn on")
        // Turn on must start the system's app notification settings, matched by action.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(off).nextStartedActivity.action)
        // Restored so later tests see notifications enabled.
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(true)
    }

    @Test
    fun aLanguageChosenInTheDialogBecomesTheAppsLocaleAndTheServersLanguage() {
        signIn()
        // MainActivity is started first so the dialog has a host fragment manager.
        val start = Robolectric.buildActivity(app.framework.common.ui.main.MainActivity::class.java).setup()
        val main = start.get()
        idle(2)
        val dialog = app.framework.common.ui.language.dialog.LanguageSelectDialog()
        dialog.show(main.supportFragmentManager, "LanguageSelectDialog")
        idle(1)
        try {
            assertTrue(texts(dialog.dialog!!.window!!.decorView).containsAll(listOf("Deutsch", "Español", "Français", "Português")))
            // The search is limited to the dialog's window, whose decor view is separate from the
            // activity's.
            tap(main, "Español", dialog.dialog!!.window!!.decorView)
            // the requests' language (header and lang parameter) and the server's copy follow
            assertEquals("es-ES", config.AppConfig.LANG)
            assertEquals("es", AppState.getLocale().language)
            // Backend.language reports what the server stored for this user, which shows the
            // choice reached the server too.
            assertEquals("es-ES", Backend.language(AppState.userId))
        } finally {
            // Global locale state is reset in finally, so a failed assertion cannot leave later
            // tests in Spanish.
            java.util.Locale.setDefault(java.util.Locale.US)
            AppState.mUserLocale = java.util.Locale.US
            config.AppConfig.LANG = "en-US"
        }
    }

    @Test
    fun feedbackNeedsTenCharactersAndThenShowsInTheUsersList() {
        signIn()
        val a = open(SubmitFeedBackActivity::class.java).get()
        // An empty submit and the 9-character "too small" are each refused with their own message.
        tap(a, "Submit")
        assertEquals("Please describe your problem", toast())
        type(a, "feed_back_edit_input", "too small")
        tap(a, "Submit")
        assertEquals("Please enter at least 10 characters", toast())
        type(a, "feed_back_edit_input", "The reader's font is too small")
        // The counter shows typed length over the limit: "The reader's font is too small" has 30
        // characters.
        assertEquals("30/500", find<TextView>(a, "feed_back_edit_count").text.toString())
        tap(a, "Submit")
        assertEquals("Feedback sent. Thank you!", toast())
        val list = open(UserFeedBackActivity::class.java).get()
        assertTrue(texts(list).contains("The reader's font is too small"))
        // its thread: support's answer; a reply sent from it shows in the thread after
        tap(list, "The reader's font is too small")
        // The thread intent is kept so the detail screen can be rebuilt later to show the reply.
        val thread = shadowOf(list).nextStartedActivity
        val detail = Robolectric.buildActivity(FeedBackDetailActivity::class.java, thread).setup().get()
        idle(2)
        // The shown texts are the failure message, so a miss reports what the thread held.
        assertTrue(texts(detail).toString(), texts(detail).any { it.startsWith("Thanks, we got your message") })
        tap(detail, "Reply")
        val reply = Robolectric.buildActivity(SubmitFeedBackActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        idle(1)
        type(reply, "feed_back_edit_input", "Still too small after the update")
        tap(reply, "Submit")
        assertEquals("Reply sent", toast())
        // A fresh detail screen from the same intent must list the reply just sent.
        val again = Robolectric.buildActivity(FeedBackDetailActivity::class.java, thread).setup().get()
        idle(2)
        assertTrue(texts(again).toString(), texts(again).contains("Still too small after the update"))
    }

    @Test
    fun anAvatarPickedFromTheGalleryIsCroppedUploadedAndShownOnTheAccount() {
        signIn()
        val profile = open(ProfileActivity::class.java).get()
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        // Storage permissions are granted up front, so tapping the header starts the picker
        // directly.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        find<android.view.View>(profile, "top_header").performClick()
        val pick = shadowOf(profile).nextStartedActivityForResult
        assertEquals(android.content.Intent.ACTION_PICK, pick.intent.action)
        // A real PNG from the app's resources is copied into the cache so the cropper gets a
        // decodable image.
        val photo = java.io.File(app.cacheDir, "photo.png").apply { writeBytes(java.io.File("src/main/res/drawable/default_cover.png").readBytes()) }
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(photo)))
        val crop = shadowOf(profile).nextStartedActivityForResult
        val cropper = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity::class.java, crop.intent).setup().get()
        assertTrue(texts(cropper).contains("Crop Avatar"))
        tap(cropper, "OK")
        // UCrop's own result is returned to the profile, which must upload it and toast on
        // completion.
        shadowOf(profile).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        idle(2)
        assertEquals("Upload complete", toast())
        // The stored avatar URL must contain the signed-in user's id; the URL itself is the
        // failure message.
        assertTrue(AppState.user!!.avatar, AppState.user!!.avatar.contains("/img/avatar-${AppState.userId}-"))
    }

    @Test
    fun meTabShowsTheAccountAndItsEntriesOpenTheirScreens() {
        signIn()
        // MineFragment is hosted on a bare AppCompatActivity and committed synchronously with
        // commitNow.
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val mine = MineFragment()
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        idle(3)
        val shown = texts(a)
        // The signed-in account must show its id, the greeting, the figure 30 and both menu links;
        // the full text list is the failure message.
        assertTrue(shown.toString(), shown.containsAll(listOf("ID: ${AppState.userId}", "Welcome, Guest", "30", "Rewards", "Events")))
        // each entry opens its screen (the motion menus through their links' routes)
        for ((entry, screen) in listOf("Settings" to "settings.SettingsActivity", "Top Up" to "payment.PayActivity",
                "My Unlocked Books" to "subscribe.record.SubscribeRecordActivity", "My Vouchers" to "wallet.WalletActivity",
                "Help & Feedback" to "help.FeedBackActivity", "Earn Rewards" to "storyteller://navigator/lottery",
                "Rewards" to "storyteller://navigator/lottery", "Events" to "storyteller://navigator/actcenter")) {
            // Drains the intents from earlier taps so the one checked belongs to this entry.
            while (shadowOf(a).nextStartedActivity != null) Unit
            tap(a, entry)
            val started = shadowOf(a).nextStartedActivity
            // App screens are matched by class name, and link-routed entries by the intent's data
            // URI.
            assertTrue("$entry opened $started", (started.component?.className ?: started.data.toString()).contains(screen))
        }
        tap(a, "Rate Us")
        // Rate Us shows a RatingDialog in the fragment's child manager instead of starting an
        // activity.
        assertTrue(mine.childFragmentManager.fragments.any { it is RatingDialog })
    }
}
