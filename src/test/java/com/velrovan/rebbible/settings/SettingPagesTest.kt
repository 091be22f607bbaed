/*
 * Drives the settings pages through the app's own navigation graph under Robolectric. Before each
 * test the database is reset, a sample Bible is installed, a fresh NavHost is composed into the
 * activity, and the settings list is opened. The helpers scroll to an item and tap it, press back
 * through the dispatcher, read the URL the window's single WebView last loaded, and type and send
 * messages. Each test then checks one kind of result: what reached StandInServer, which URL a
 * WebView or a started activity received, or what Reset left in the view models and shared
 * preferences.
 */
package com.velrovan.rebbible.settings

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.velrovan.rebbible.Entity.roomEntity.Bookmarks
import com.velrovan.rebbible.Entity.roomEntity.NoteEntity
import com.velrovan.rebbible.Entity.roomEntity.versecolorSaver
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.Utils.Development
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.navigation.SetUpNavigation
import com.velrovan.rebbible.prepareApp
import com.velrovan.rebbible.stubserver.StandInServer
import com.velrovan.rebbible.themes.installSampleBible
import com.velrovan.rebbible.themes.resetDatabase
import com.velrovan.rebbible.themes.waitForText
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J42-J46 (the settings' pages) through the app's NavHost, from the settings list. */
@RunWith(RobolectricTestRunner::class)
class SettingPagesTest {
    /**
     * prepareApp() runs in also while the rule is being built, so it runs before the rule launches
     * MainActivity for each test.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>().also { prepareApp() }
    /**
     * A getter, so each use reads the activity the rule has launched for the current test.
     */
    private val app get() = rule.activity
    /**
     * Assigned inside the composition that start() sets as content, so it can only be read after
     * that composition has run.
     */
    private lateinit var nav: NavHostController

    @Before
    fun start() {
        // The database is reset before the sample Bible is installed, so the Bible goes into an
        // empty database.
        resetDatabase()
        app.installSampleBible()
        // setContent replaces the activity's content with a new NavHost and captures its
        // controller in nav.
        rule.runOnUiThread { app.setContent { nav = rememberNavController().also { SetUpNavigation(it, app) } } }
        rule.waitForIdle()
        // Navigating only after waitForIdle ensures the composition has run and nav is assigned.
        rule.runOnUiThread { nav.navigate(Screen.newSettingScreen.route) }
        rule.waitForIdle()
    }

    /** Taps the settings item [title] (scrolled to), then waits for [shows]. */
    private fun open(title: String, shows: String = title) {
        // Only the first scrollable node is scrolled. The item is brought into view first so that
        // the click lands on a laid-out node.
        rule.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(title))
        rule.onNodeWithText(title).performClick()
        rule.waitForText(shows)
    }

    /**
     * The wait runs after the press, so the next assertion sees the screen underneath.
     */
    private fun back() = rule.runOnUiThread { app.onBackPressedDispatcher.onBackPressed() }.also { rule.waitForIdle() }

    private fun webPage(): String? {
        // Collects every WebView under v depth first. A view that is neither a WebView nor a
        // ViewGroup yields an empty list.
        fun webs(v: View): List<WebView> = if (v is WebView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webs(g.getChildAt(it)) } }.orEmpty()
        // singleOrNull gives null when there is no WebView or there are several, so an equality
        // check against an expected URL fails in both cases.
        return webs(app.window.decorView).singleOrNull()?.let { shadowOf(it).lastLoadedUrl }
    }

    private fun send(text: String, shows: String) {
        // With empty text nothing is typed, so Send is tapped on the field as it stands. The test
        // uses this to check that an empty message is refused. onNode expects exactly one text
        // field on the page.
        if (text.isNotEmpty()) rule.onNode(hasSetTextAction()).performTextInput(text)
        rule.onNodeWithText("Send").performClick()
        rule.waitForText(shows)
    }

    @Test
    fun feedbackAndSupportMessagesReachTheServerAndAnEmptyOneIsRefused() {
        // The count is taken first because the server's list of posts may already hold entries.
        // Refusal is then checked as an unchanged count.
        val feedbacks = StandInServer.posts("feedback").size
        open("Feedback", "Your feedback")
        send("", "Please enter your message")
        assertEquals(feedbacks, StandInServer.posts("feedback").size)
        send("Lovely app", "Thank you")
        val sent = StandInServer.posts("feedback").last()
        // Both the message and the screen field of the last feedback post are compared at once as
        // a pair.
        assertEquals("Lovely app" to "newSettingScreen", sent["message"] to sent["screen"])
        back()
        open("Talk to Support", "Your message to support")
        // The support page shows a WebView at the support URL as well as the message form.
        assertEquals(Development().getTalktoSupport(), webPage())
        send("Where are my notes?", "Thank you")
        assertEquals("Where are my notes?", StandInServer.posts("support").last()["message"])
    }

    @Test
    fun aboutFaqLegalPrivacyAndTermsShowTheirPages() {
        // Each page is opened from the list and left with back(), so the next open() starts from
        // the list again.
        open("About Us"); assertEquals(Development().getVelrovanWebsite(), webPage()); back()
        open("FAQ"); assertEquals(Development().getFAQUrl(), webPage()); back()
        // Legal is a submenu, so the wait is for its first entry rather than its title.
        open("Legal", "Privacy Policy")
        rule.onNodeWithText("Privacy Policy").performClick(); rule.waitForIdle()
        assertEquals(Development().getBiblePrivacyPolicy(), webPage()); back()
        // Back from the privacy page returns to the Legal submenu, so Terms is tapped there
        // without reopening Legal.
        rule.onNodeWithText("Terms and Conditions").performClick(); rule.waitForIdle()
        assertEquals(Development().getBibleTermsCondition(), webPage())
    }

    @Test
    fun rateUsAndDonationOpenTheStoreAndPaymentPages() {
        open("Rate Us", "Rate in the store")
        rule.onNodeWithText("Rate in the store").performClick()
        // Robolectric queues started activities instead of launching them. nextStartedActivity
        // takes the next one from that queue, and its data must be the share URL followed by the
        // package name.
        assertEquals(Development().getShareUrl() + app.packageName, shadowOf(app).nextStartedActivity.dataString)
        back()
        open("Donation", "Give now")
        rule.onNodeWithText("Give now").performClick()
        assertEquals(Development().getDontationUrl(), shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun resetClearsTheUsersDataAndReadingSettingsAndAppActivityCountsThem() {
        // The view models are scoped to the activity, so the same provider later reads the lists
        // after the reset.
        val vm = ViewModelProvider(app)
        // One bookmark, one note and one highlight give App Activity three counts of 1. This is
        // the 3 asserted below, because hasText matches the whole text "1" by default.
        vm[Bookmark_viewModel::class.java].InsertBook(Bookmarks(0, 1, 2, 3, 1000L, true))
        vm[Note_viewModel::class.java].InsertNote(NoteEntity(0, 1, 2, 4, "a note", 1000L, true))
        vm[verseColorSaver_viewModel::class.java].insertColor(versecolorSaver(0, 1, 2, 3, "#fff59d", 1000L, true))
        // Dark mode and text size are set to non-default values so the reset has something to
        // clear.
        utils.sharedHelper.putBoolean(app, utils.dark, true)
        utils.sharedHelper.putString(app, "textsize", "30.0")
        open("App Activity", "Highlights")
        assertEquals(3, rule.onAllNodes(hasText("1")).fetchSemanticsNodes().size)
        back()
        open("Reset", "Reset app data")
        rule.onNodeWithText("Reset app data").performClick()
        rule.onNodeWithText("Yes, reset").performClick()
        rule.waitForText("were reset")
        assertTrue(vm[Bookmark_viewModel::class.java].allBookList.isEmpty())
        assertTrue(vm[Note_viewModel::class.java].allNotesData.isEmpty())
        assertTrue(vm[verseColorSaver_viewModel::class.java].allHighterList.isEmpty())
        // After the reset, dark mode reads false and the text size reads back empty.
        assertEquals(false to "", utils.sharedHelper.getBoolean(app, utils.dark) to utils.sharedHelper.getString(app, "textsize"))
        // The theme key is compared against a fixed colour string after the reset.
        assertEquals("#3e54af", utils.sharedHelper.getString(app, utils.theme))
    }
}
