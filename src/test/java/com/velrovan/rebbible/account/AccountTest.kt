package com.velrovan.rebbible.account

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.material.Text
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.velrovan.rebbible.navigation.HomeDestination
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.GetAllUserDatas.Data
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.navigation.timerViewModel
import com.velrovan.rebbible.prepareApp
import com.velrovan.rebbible.reader.ReaderFixture
import com.velrovan.rebbible.reader.ReaderFixture.verseText
import com.velrovan.rebbible.stubserver.StandInServer
import com.velrovan.rebbible.themes.readerRoute
import com.velrovan.rebbible.themes.showScreens
import com.velrovan.rebbible.themes.waitForText
import com.velrovan.rebbible.Utils.loadinDialogAds
import com.velrovan.rebbible.view.getAdsManager
import com.velrovan.rebbible.view.home.AutoIntertialLoaderstate
import com.velrovan.rebbible.view.home.AutoPopupStates
import com.velrovan.rebbible.view.home.autoPopupShow
import com.velrovan.rebbible.view.home.LogouScreenChanges
import com.velrovan.rebbible.view.home.deleteUserAccount
import com.velrovan.rebbible.view.home.gettingOfflineDataLoader
import com.velrovan.rebbible.view.home.popUp_state
import com.velrovan.rebbible.view.home.storedatas
import com.velrovan.rebbible.view.loginscreen.LoginApis
import com.velrovan.rebbible.view.loginscreen.loginscreen
import com.velrovan.rebbible.view.loginscreen.opendataSync
import com.velrovan.rebbible.view.subscription.subscription
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.Entity.roomEntity.versecolorSaver
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J40 account and cloud sync, J29 subscription, J30 ads: against the stand-in server and the store and ad stand-ins. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>().also { prepareApp() }
    private val app get() = rule.activity
    private val prefs = utils.sharedHelper
    private val bookmarks get() = ViewModelProvider(app)[Bookmark_viewModel::class.java]
    private val notes get() = ViewModelProvider(app)[Note_viewModel::class.java]
    private val user get() = prefs.getString(app, "user_id") ?: ""
    private val horizontal = SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)
    private val menu = listOf("Bookmark", "Note", "Copy").map { hasText(it) }.reduce { a, b -> a or b }

    @Before
    fun bible() {
        ReaderFixture.install(app)
        // a new user: the server keeps nothing from an earlier run for this device's account
        post("deleteaccount", "user_id" to "local-" + utils.GetDevice_UDID(app), "reason" to "fresh start")
        post("getalluserdatas", "user_id" to "local-" + utils.GetDevice_UDID(app))
    }

    @After
    fun close() = ReaderFixture.close()

    private fun pumpUntil(step: Long = 100, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 60000
        while (!done() && System.currentTimeMillis() < end) {
            rule.mainClock.advanceTimeBy(step)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            Thread.sleep(20)
        }
        return done()
    }

    /** A form posted to the stand-in server's /social/<action>; its answer. */
    private fun post(action: String, vararg form: Pair<String, String>): String {
        val http = URL("http://${StandInServer.setting()}/social/$action").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.outputStream.use { out -> out.write(form.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }.toByteArray()) }
        return http.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    /** What the server keeps for the user: "kind book/chapter/verse" (bookmark, note "text", highlight colour). */
    private fun onServer(user: String): Set<String> =
        JsonParser.parseString(post("getalluserdatas", "user_id" to user)).asJsonObject["data"].asJsonArray.map { Gson().fromJson(it, Data::class.java) }
            .map { listOfNotNull(if (it.is_bookmark == 1) "bookmark" else if (it.is_notes == 1) "note " + it.notes else "highlight " + it.versecolor) + "${it.booknum}/${it.chapternum}/${it.versenum}" }
            .map { it.joinToString(" ") }.toSet()

    private fun action(verse: Int, name: String) {
        if (popUp_state.value == 0) rule.onNodeWithText(verseText("Genesis", 1, verse)).performClick()
        rule.onNode(horizontal and hasAnyDescendant(menu)).performScrollToNode(hasText(name))
        rule.onNodeWithText(name).performClick()
        rule.waitForIdle()
    }

    @Test
    fun signInSyncsTheVersesAndBringsThemBackOnANewSignIn() {
        ReaderFixture.open(rule)
        action(2, "Bookmark")
        rule.onNodeWithText("Dismiss").performClick()
        action(2, "Note")
        rule.onNode(hasSetTextAction()).performTextInput("Light first")
        rule.onNodeWithText("Save").performClick()
        rule.waitForIdle()
        // the popup closed, then signed in (as the sign-in button does it): the reader offers the sync
        rule.runOnUiThread { popUp_state.value = 0 }
        rule.runOnUiThread { LoginApis(app).signIn("Alice"); opendataSync.value = true }
        rule.onNodeWithText("Sync now").performClick()
        val id = user
        assertTrue(pumpUntil { onServer(id) == setOf("bookmark 0/0/1", "note Light first 0/0/1") })

        // one more bookmark, and the note deleted, while signed in
        action(3, "Bookmark")
        rule.onNodeWithText("Dismiss").performClick()
        rule.runOnUiThread { popUp_state.value = 0 }
        action(2, "Note")
        rule.onNodeWithText("Delete Note").performClick()
        assertTrue(onServer(id).toString(), pumpUntil { onServer(id) == setOf("bookmark 0/0/1", "bookmark 0/0/2") })

        // a highlight given and taken back (its colour tapped again) while signed in: the server keeps none
        rule.runOnUiThread { popUp_state.value = 0 }
        val colours = { if (popUp_state.value == 0) rule.onNodeWithText(verseText("Genesis", 1, 3)).performClick()
            rule.onAllNodes(hasClickAction() and hasAnyAncestor(horizontal and !hasAnyDescendant(menu)))[0] }
        colours().performClick()
        assertTrue(pumpUntil { "highlight ${utils.color_popup_highlight[0]} 0/0/2" in onServer(id) })
        colours().performClick()
        assertTrue(onServer(id).toString(), pumpUntil { onServer(id) == setOf("bookmark 0/0/1", "bookmark 0/0/2") })

        // logged out, the device's data cleared: a new sign-in brings the bookmarks back
        rule.runOnUiThread { LogouScreenChanges(app) }
        assertEquals("", user)
        bookmarks.deleteAllBookmarkdatas(); notes.deleteAllNoteData()
        rule.runOnUiThread { LoginApis(app).signIn("Alice") }
        assertTrue(pumpUntil { bookmarks.allBookList.map { it.versenum }.sorted() == listOf(1, 2) })
        assertTrue(notes.allNotesData.isEmpty())

        // the account deleted with its reason: logged out, and nothing kept on the server
        val open = mutableStateOf(true)
        rule.runOnUiThread { deleteUserAccount(app, id, "no longer needed", open, open, open) { LogouScreenChanges(app) } }
        assertTrue(pumpUntil { user.isEmpty() })
        assertEquals("no longer needed", StandInServer.posts("deleteaccount").last()["reason"])
        assertEquals(emptySet<String>(), onServer(id))
    }

    @Test
    fun theReaderSendsWhatWasSavedOfflineOnceADay() {
        // a bookmark and a note saved while not synced, then the reader opened by a signed-in user
        bookmarks.InsertBook(com.velrovan.rebbible.Entity.roomEntity.Bookmarks(0, 0, 0, 1, 1L, false))
        notes.InsertNote(com.velrovan.rebbible.Entity.roomEntity.NoteEntity(0, 0, 0, 2, "kept offline", 1L, false))
        prefs.putString(app, "user_id", "local-" + utils.GetDevice_UDID(app))
        ReaderFixture.open(rule)
        val id = user
        assertTrue(pumpUntil { onServer(id) == setOf("bookmark 0/0/1", "note kept offline 0/0/2") && !gettingOfflineDataLoader.value })
        assertTrue(prefs.getLong(app, "API_HIT_DATE_OFFLINE_DATA_SYNC") > 0)
    }

    @Test
    fun syncSendsEveryKindDeletesOneAndARejectedUserIsLoggedOut() {
        // the sign-in screen keeps a name and a device-based user id
        rule.showScreens(Screen.loginscreen.route, Screen.loginscreen.route to { nav -> loginscreen(app, nav) })
        rule.onNode(hasSetTextAction()).performTextInput("Bob")
        rule.onNode(hasText("Sign in") and hasClickAction()).performClick()
        rule.waitForIdle()
        val id = user
        assertEquals("local-" + utils.GetDevice_UDID(app) to "Bob", id to prefs.getString(app, "user_name"))
        assertTrue(opendataSync.value)
        opendataSync.value = false

        // the upload lists notes, highlights and bookmarks, each flagged by its kind
        ViewModelProvider(app)[verseColorSaver_viewModel::class.java].insertColor(versecolorSaver(0, 0, 0, 0, "#FFEB3B", 1L, true))
        notes.InsertNote(com.velrovan.rebbible.Entity.roomEntity.NoteEntity(0, 0, 0, 1, "a note", 1L, true))
        bookmarks.InsertBook(com.velrovan.rebbible.Entity.roomEntity.Bookmarks(0, 0, 0, 2, 1L, true))
        rule.runOnUiThread { storedatas(app, id) }
        assertTrue(pumpUntil { onServer(id) == setOf("highlight #FFEB3B 0/0/0", "note a note 0/0/1", "bookmark 0/0/2") })
        val sent = JsonParser.parseString(StandInServer.posts("storedata").last()["datas"]).asJsonArray.map { Gson().fromJson(it, Data::class.java) }
        assertEquals(listOf(Triple(1, 0, 0), Triple(0, 1, 0), Triple(0, 0, 1)), sent.map { Triple(it.is_notes, it.is_highlight, it.is_bookmark) })

        // a delete names the kind and the verse, and only that entry goes
        rule.runOnUiThread { com.velrovan.rebbible.view.home.DeleteDatasApi(app, "3", "279", "0", "0", "1", id) {} }
        assertTrue(pumpUntil { onServer(id) == setOf("highlight #FFEB3B 0/0/0", "bookmark 0/0/2") })
        assertEquals("3", StandInServer.posts("deletedata").last()["type_id"])

        // the account deleted elsewhere: the server rejects the user, and removing a bookmark logs out
        post("deleteaccount", "user_id" to id, "reason" to "elsewhere")
        ReaderFixture.open(rule)
        action(3, "Bookmark")
        assertTrue(pumpUntil { user.isEmpty() })
        assertFalse(bookmarks.BookmarkChecker(0, 0, 2))
    }

    @Test
    fun subscriptionShowsThePlansAndAnUnpaidPurchaseLeavesTheAppFree() {
        rule.showScreens(Screen.subscription.route, Screen.subscription.route to { _ -> subscription(app) })
        assertTrue(pumpUntil { rule.onAllNodes(hasText("(recommended)", substring = true)).fetchSemanticsNodes().isNotEmpty() })
        rule.waitForText("6 Months  (recommended)")
        rule.waitForText("Subscribe to 6 Months")
        rule.onNodeWithText("1 Year").performClick()
        rule.onNodeWithText("Subscribe to 1 Year").performClick()
        rule.waitForText("Payment not completed")
        assertEquals("rebbible.sub.oneyear", com.velrovan.rebbible.view.subscription.recommededPlan_id)
        assertEquals("Free", app.isSubscribed.value)
        assertFalse(prefs.getBoolean(app, utils.subscriptionEnable))
    }

    @Test
    fun adSettingsComeFromTheServerAndTheInterstitialTimerGoesOnWithoutAnAd() {
        rule.runOnUiThread { getAdsManager(app) }
        assertTrue(pumpUntil { prefs.getString(app, "AUTO_ADS_LOAD_DURATION") == "60" })
        assertEquals("1" to "standin-interstitial", prefs.getString(app, utils.adsType) to prefs.getString(app, utils.interstitialAdid))
        timerViewModel = null
        // the reader as the NavHost registers it, with the auto-interstitial loader beside it
        lateinit var nav: NavHostController
        rule.runOnUiThread { app.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "start") {
                composable("start") { Text("start") }
                composable(readerRoute) { HomeDestination(app, nav)(this, it, currentComposer, 0) }
            }
        } }
        rule.waitForIdle()
        rule.runOnUiThread { nav.navigate("home/null /null /null /null") }
        rule.waitForText(verseText("Genesis", 1, 1))
        val timer = timerViewModel!!
        // the start's popups hold a due ad (from the app activity intro on) until their chain ends, at rate-us (not yet
        // due for a new user), which lets the ad come
        prefs.putString(app, "First_time_launch_date", utils.CurrentDate()); prefs.putInt(app, "AUTOSHOW_RATEUS_SKIP", 0)
        val held = com.velrovan.rebbible.navigation.TimerViewModel::class.java.getDeclaredField("hold").apply { isAccessible = true }
        rule.runOnUiThread { timer.holdAdsPopupisOpen(); autoPopupShow = AutoPopupStates.RATEUS }
        rule.waitForIdle()
        assertFalse(held.getBoolean(timer))
        // when the count runs out the timer opens the loader: it asks for an interstitial (the next ad
        // id is taken), none fills, the loader closes, the count starts again and the reader goes on
        assertEquals(0, prefs.getInt(app, utils.intertialAdIndexCounter))
        rule.runOnUiThread { timer.popupState(AutoIntertialLoaderstate.OPEN) }
        assertTrue(pumpUntil { prefs.getInt(app, utils.intertialAdIndexCounter) == 1 && timer.loaderState == AutoIntertialLoaderstate.CLOSE })
        assertFalse(loadinDialogAds.value)
        rule.waitForText(verseText("Genesis", 1, 1))
    }
}
