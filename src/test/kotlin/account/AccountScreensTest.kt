package account

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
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
import discover.StandIn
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
    @get:Rule val standIn = StandIn()

    private fun type(a: Activity, id: String, text: String?) {
        find<TextView>(a, id).text = text
        idle(1)
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Taps the first visible view showing [text]: its click, or its nearest clickable parent's. */
    private fun tap(a: Activity, text: String) {
        fun search(v: android.view.View): android.view.View? {
            if (v.visibility != android.view.View.VISIBLE) return null
            if (v is TextView && v.text.toString() == text) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) search(v.getChildAt(i))?.let { return it }
            return null
        }
        var target = search(a.window.decorView) ?: error("no view '$text' in ${texts(a)}")
        while (!target.isClickable && target.parent is android.view.View) target = target.parent as android.view.View
        target.performClick()
        idle(2)
    }

    /** Binds an e-mail from the account screen: its row opens the bind screen, the mailed code binds it. */
    private fun bindEmail(email: String) {
        val account = open(AccountSettingActivity::class.java).get()
        assertTrue(texts(account).contains("Connect an e-mail"))
        tap(account, "Connect an e-mail")
        val bind = Robolectric.buildActivity(Activity::class.java, shadowOf(account).nextStartedActivity)
        val a = Robolectric.buildActivity(
            Class.forName(bind.intent.component!!.className).asSubclass(Activity::class.java), bind.intent
        ).setup().get()
        idle(2)
        type(a, "edit_email", email)
        tap(a, "Send Code")
        type(a, "edit_email_code", Backend.emailCode(email))
        tap(a, "Continue")
        assertEquals("E-mail linked successfully", toast())
        assertTrue(a.isFinishing)
    }

    @Test
    fun lineIsCancelledAndTheEmailCodeSignsInAfterAWrongCodeIsRefused() {
        val a = open(LoginActivity::class.java).get()
        // the LINE stand-in has no accounts: the sign-in ends as cancelled
        tap(a, "Continue with LINE")
        assertEquals("Sign-in failed", toast())
        tap(a, "Continue with E-mail")
        type(a, "edit_email", "reader@example.com")
        tap(a, "Continue")
        type(a, "edit_email_code", "000000")
        tap(a, "Sign In")
        assertEquals("the code is wrong or has expired", toast())
        assertFalse(a.isFinishing)
        type(a, "edit_email_code", Backend.emailCode("reader@example.com"))
        tap(a, "Sign In")
        assertTrue(a.isFinishing)
        assertEquals("reader@example.com", AppState.user!!.email)
        assertEquals(2, AppState.user!!.userIdentity)
    }

    @Test
    fun theSessionMessageShowsTheExpiredAlertWhoseButtonLeadsToSignIn() {
        // what the app does on a session message of the server (codes 5003 to 5999)
        work.WorkManagerHolder.handleMessage()
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        val expired = shadowOf(app).nextStartedActivity
        assertEquals(LoginExpiredAlertActivity::class.java.name, expired.component!!.className)
        val alert = Robolectric.buildActivity(LoginExpiredAlertActivity::class.java, expired).setup().get()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle(1)
        assertEquals(LoginActivity::class.java.name, shadowOf(alert).nextStartedActivity.component!!.className)
    }

    @Test
    fun anEmailIsBoundThenChangedAfterItsOwnerConfirmsIt() {
        signIn()
        bindEmail("me@example.com")
        val a = open(ChangeEmailActivity::class.java).get()
        assertTrue(texts(a).contains("@example.com"))
        type(a, "edit_current_email", "you")
        type(a, "edit_new_email", "new@example.com")
        tap(a, "Send Code")
        assertEquals("The e-mail address is incorrect", toast())
        type(a, "edit_current_email", "me")
        type(a, "edit_new_email", "me@example.com")
        tap(a, "Send Code")
        assertEquals("The new e-mail is the same as the current one", toast())
        type(a, "edit_new_email", "new@example.com")
        tap(a, "Send Code")
        type(a, "edit_email_code", Backend.emailCode("new@example.com"))
        tap(a, "Continue")
        assertEquals("E-mail changed successfully", toast())
        assertTrue(texts(open(AccountSettingActivity::class.java).get()).contains("n**@example.com"))
    }

    @Test
    fun passwordResetChecksTheMailedCodeAndThePasswordsLength() {
        signIn()
        bindEmail("me@example.com")
        val a = open(ResetPwdActivity::class.java).get()
        type(a, "edit_email", "me")
        tap(a, "Send Code")
        type(a, "edit_email_code", Backend.emailCode("me@example.com"))
        tap(a, "Continue")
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
        type(nick, "ex_nick_name", "")
        tap(nick, "Save")
        assertEquals("Please enter a nickname", toast())
        type(nick, "ex_nick_name", "Alice Reader")
        tap(nick, "Save")
        assertEquals("Nickname updated", toast())
        val profile = open(ProfileActivity::class.java).get()
        assertEquals("Alice Reader", find<TextView>(profile, "nick_name").text.toString())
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
        tap(a, "Check for Updates")
        assertEquals("You are on the latest version", toast())
        tap(a, "Clear Cache")
        val dialog = a.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<DialogFragment>().single()
        assertTrue(texts(dialog.dialog!!.window!!.decorView).contains("Clear the cache?"))
        dialog.dialog!!.findViewById<TextView>(a.resources.getIdentifier("dialog_right_btn", "id", a.packageName)).performClick()
        idle(1)
        assertFalse(dialog.isAdded)
        assertTrue(texts(open(AboutActivity::class.java).get()).contains("Ver 1.0.0 build 05bbadb678"))
    }

    @Test
    fun feedbackNeedsTenCharactersAndThenShowsInTheUsersList() {
        signIn()
        val a = open(SubmitFeedBackActivity::class.java).get()
        tap(a, "Submit")
        assertEquals("Please describe your problem", toast())
        type(a, "feed_back_edit_input", "too small")
        tap(a, "Submit")
        assertEquals("Please enter at least 10 characters", toast())
        type(a, "feed_back_edit_input", "The reader's font is too small")
        assertEquals("30/500", find<TextView>(a, "feed_back_edit_count").text.toString())
        tap(a, "Submit")
        assertEquals("Feedback sent. Thank you!", toast())
        assertTrue(texts(open(UserFeedBackActivity::class.java).get()).contains("The reader's font is too small"))
    }

    @Test
    fun meTabShowsTheAccountAndItsEntriesOpenTheirScreens() {
        signIn()
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val mine = MineFragment()
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        idle(3)
        val shown = texts(a)
        assertTrue(shown.toString(), shown.containsAll(listOf("ID: ${AppState.userId}", "Welcome, Guest", "30", "Rewards", "Help")))
        tap(a, "Settings")
        assertEquals(SettingsActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        tap(a, "Rate Us")
        assertTrue(mine.childFragmentManager.fragments.any { it is RatingDialog })
    }
}
