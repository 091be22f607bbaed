/*
 * Plays the audio Bible and the FM radio under Robolectric on a fixed 360x640 dp xhdpi screen.
 * Some taps are given in dp from the screen's corners, so the layout must not change. Setup
 * installs the reader fixture and the theme. Teardown releases the FM player on the UI thread,
 * resets the shared FM state, and closes the fixture. pass() moves the compose clock, the main
 * looper and real time forward in 100 ms steps and then calls connectServices(); until() polls
 * with pass() and reports both players' state on failure. showRadio() composes a NavHost with the
 * three FM destinations, and the tests play stations, skip to the next, keep and search
 * favourites, run the sleep timer, and play a favourite from its own stored stream.
 */
package com.velrovan.rebbible.sound

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.velrovan.rebbible.Entity.roomEntity.Fm_fav_table
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.connectServices
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.navigation.FmRadioDestination
import com.velrovan.rebbible.navigation.FmSelectorDestination
import com.velrovan.rebbible.navigation.FmFavouriteDestination
import com.velrovan.rebbible.prepareApp
import com.velrovan.rebbible.reader.ReaderFixture
import com.velrovan.rebbible.stubserver.StandInServer
import com.velrovan.rebbible.themes.waitForText
import com.velrovan.rebbible.view.FM.FMfavoriteRoute
import com.velrovan.rebbible.view.FM.FMurl_list
import com.velrovan.rebbible.view.FM.SleepTimerViewModel
import com.velrovan.rebbible.view.FM.servicecall
import com.velrovan.rebbible.view.audioBiblePlayer
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.FMFav_viewmodel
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
import org.robolectric.annotation.Config
import java.time.Duration

/** The audio Bible in the listen sheet (J4) and the FM radio (J26), playing the stand-in server's WAV tones. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RadioTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>().also { prepareApp() }
    private val app get() = rule.activity
    private lateinit var nav: NavHostController
    /**
     * Every expected stream URL is built from this address, so it follows whatever
     * StandInServer.setting() gives.
     */
    private val server get() = "http://" + StandInServer.setting()

    @Before
    fun bible() {
        ReaderFixture.install(app)
        utils.sharedHelper.putString(app, utils.theme, "#3e54af")
    }

    @After
    fun close() {
        // The player is released on the UI thread; the shared fields are reset afterwards so the
        // next test builds its own player and station list.
        rule.runOnUiThread { utils.FMexoPlayer?.release() }
        utils.FMexoPlayer = null; servicecall = true; FMurl_list = emptyList()
        ReaderFixture.close()
    }

    /** Lets [ms] pass as the start command does: the app's clock, and real time for the players' threads. */
    private fun pass(ms: Long) {
        // One round per 100 ms, rounding down. For example, pass(500) gives 5 rounds, 500 ms of
        // app time and about 100 ms of real sleep; anything under 100 ms runs no rounds.
        repeat((ms / 100).toInt()) {
            rule.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        rule.waitForIdle()
        // connectServices() runs after each pass, once the looper has been idled.
        connectServices()
    }

    /** Playing: asked to play and past its start (under Robolectric the sink takes the sound at once, so it goes on buffering between). */
    private fun plays(p: com.google.android.exoplayer2.Player?) = p != null && p.playWhenReady && p.currentPosition > 0

    private fun until(what: () -> Boolean) {
        // the players load over HTTP in real time: each round gives them some
        repeat(150) { if (what()) return; pass(100); Thread.sleep(80) }
        // On failure the message lists the state, error and playing flag of both the audio Bible
        // player and the FM player.
        assertTrue("${listOf(audioBiblePlayer, utils.FMexoPlayer).map { "${it?.playbackState} ${it?.playerError} ${it?.isPlaying}" }}", what())
    }

    /** The FM screens under their routes, registered as navigation/SetUpNavigation.kt registers them. */
    private fun showRadio() {
        rule.runOnUiThread {
            app.setContent {
                nav = rememberNavController()
                NavHost(nav, Screen.FMselector.route) {
                    // Each destination value is invoked directly inside its route, so the NavHost
                    // holds the same three FM screens the app registers.
                    composable(Screen.FMselector.route) { FmSelectorDestination(app, nav)(this, it, currentComposer, 0) }
                    composable(Screen.FM.route) { FmRadioDestination(app, nav)(this, it, currentComposer, 0) }
                    composable(FMfavoriteRoute) { FmFavouriteDestination(app, nav)(this, it, currentComposer, 0) }
                }
            }
        }
        // The station list has loaded once its first station's name shows.
        rule.waitForText("Grace Radio")
    }

    /** Opens a station of the list in the player and waits until it plays. */
    private fun play(station: String) {
        rule.onNodeWithText(station).performClick()
        // A station counts as started only once plays() holds for the shared FM player.
        until { plays(utils.FMexoPlayer) }
    }

    /** Taps a point of the screen, in dp from its top left (icons without a text). */
    private fun tapAt(x: Float, y: Float) {
        val dp = app.resources.displayMetrics.density
        // A negative x is measured from the right edge. For example, x = -22.5 at density 2 gives
        // width - 45 px, and y = 29 gives 58 px.
        rule.onNode(isRoot()).performTouchInput { click(Offset(if (x < 0) width + x * dp else x * dp, y * dp)) }
        pass(200)
    }

    /**
     * Collects the title of every notification posted so far, as strings.
     */
    private fun notificationTitle() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .map { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() }

    @Test
    fun audioBibleInTheListenSheetPlaysAndPausesTheChapter() {
        // the app info of the installed Bible: text-to-speech and the audio Bible at the stand-in server
        listOf(utils.texttospeechisenable to "1", utils.texttospeechlanguagecode to "en", utils.audiobibleisenable to "1",
            utils.audio_bible_baseurl to "$server/audio/", utils.audio_bible_basepath_type to "1").forEach { utils.sharedHelper.putString(app, it.first, it.second) }
        // The app info must be stored before the reader opens, so the listen sheet offers the
        // audio Bible.
        ReaderFixture.open(rule)
        rule.onNodeWithContentDescription("Listen").performClick()
        rule.onNodeWithText("Audio Bible").performClick()
        rule.onNodeWithText("Play").performClick()
        until { plays(audioBiblePlayer) }
        // The chapter is streamed from a URL under the audio base URL stored above.
        assertEquals("$server/audio/1/1.wav", audioBiblePlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        pass(500)
        assertTrue(audioBiblePlayer!!.currentPosition > 0)
        // A time text containing "5:00" must be on screen while the chapter plays.
        rule.onNodeWithText("5:00", substring = true).assertExists()
        rule.onNodeWithText("Pause").performClick()
        pass(200)
        // After Pause the player stops and the button reads Play again.
        assertFalse(audioBiblePlayer!!.isPlaying)
        rule.onNodeWithText("Play").assertExists()
    }

    @Test
    fun radioPlaysAStationGoesToTheNextAndKeepsFavourites() {
        showRadio()
        play("Grace Radio")
        assertEquals("$server/fm/grace.wav", utils.FMexoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        // the bound service shows the station in its notification
        until { "Grace Radio" in notificationTitle() }
        // The icon 22.5 dp from the right edge near the top marks the current station as a
        // favourite; the list checked below holds both stations marked this way.
        tapAt(-22.5f, 29f)
        // next: to the right of play/pause
        val play = rule.onNodeWithContentDescription("pause").fetchSemanticsNode().boundsInRoot.center
        // boundsInRoot is in pixels, so the 72.5 dp offset to the next button is multiplied by the
        // density.
        rule.onNode(isRoot()).performTouchInput { click(Offset(play.x + 72.5f * app.resources.displayMetrics.density, play.y)) }
        rule.waitForText("Hope FM")
        // The next station must be playing, and from its own stream URL.
        until { plays(utils.FMexoPlayer) && utils.FMexoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString() == "$server/fm/hope.wav" }
        until { "Hope FM" in notificationTitle() }
        // Time is given for the new station to settle before its favourite is tapped.
        pass(1000)
        tapAt(-22.5f, 29f)
        val favourites = ViewModelProvider(app)[FMFav_viewmodel::class.java]
        assertEquals(listOf("Grace Radio", "Hope FM"), favourites.allFMFav.map { it.fm_name })
        // Back leads from the player to the station selector, whose "Recently Played" section
        // shows.
        rule.runOnUiThread { app.onBackPressedDispatcher.onBackPressed() }
        rule.waitForText("Recently Played")
        rule.onNodeWithContentDescription("Favourites").performClick()
        rule.waitForText("Hope FM")
        rule.onNodeWithText("Grace Radio").assertExists()
    }

    @Test
    fun sleepTimerStopsTheRadio() {
        showRadio()
        play("Psalms Radio")
        rule.onNodeWithText("Sleep Timer").performClick()
        // The icon described as "Subscription Icon" starts the timer from the sleep-timer sheet.
        rule.onNodeWithContentDescription("Subscription Icon").performClick()
        pass(200)
        val timer = ViewModelProvider(app)[SleepTimerViewModel::class.java]
        assertTrue(timer.isTimerRunning)
        // The timer has not stopped playback after 9 minutes on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9))
        assertTrue(utils.FMexoPlayer!!.playWhenReady)
        // Two more minutes, 11 in all, let the timer stop the player and clear its running flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        pass(200)
        assertFalse(utils.FMexoPlayer!!.isPlaying)
        assertFalse(utils.FMexoPlayer!!.playWhenReady)
        assertFalse(timer.isTimerRunning)
    }

    @Test
    fun favouritesSearchFindsTheStationsByName() {
        val favourites = ViewModelProvider(app)[FMFav_viewmodel::class.java]
        showRadio()
        // The first three stations of the loaded list are stored as favourites before the
        // favourites screen opens.
        FMurl_list.take(3).forEach { favourites.inserFavFM(it) }
        rule.onNodeWithContentDescription("Favourites").performClick()
        rule.waitForText("Psalms Radio")
        rule.onNode(hasSetTextAction()).performTextInput("radio")
        // Typing "radio" filters the list by name, so Hope FM is hidden while the two names
        // containing "Radio" stay.
        pass(500)
        rule.onNodeWithText("Hope FM").assertDoesNotExist()
        rule.onNodeWithText("Grace Radio").assertExists()
        rule.onNodeWithText("Psalms Radio").assertExists()
        // the heart of a favourite, confirmed in its dialog: no favourite any more, and the list stays filtered
        val grace = rule.onNodeWithText("Grace Radio").fetchSemanticsNode().boundsInRoot.center
        // The centre's y is in pixels and tapAt multiplies by the density, so it is divided here.
        // The heart sits 31 dp from the right edge on Grace Radio's row.
        tapAt(-31f, grace.y / app.resources.displayMetrics.density)
        // The first clickable node inside the dialog confirms the removal.
        rule.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()))[0].performClick()
        pass(500)
        assertEquals(listOf("Hope FM", "Psalms Radio"), favourites.allFMFav.map { it.fm_name })
        rule.onNodeWithText("Grace Radio").assertDoesNotExist()
        rule.onNodeWithText("Hope FM").assertDoesNotExist()
        rule.onNodeWithText("Psalms Radio").assertExists()
        // The query becomes "radiox", which matches none of the remaining favourites.
        rule.onNode(hasSetTextAction()).performTextInput("x")
        pass(500)
        rule.onNodeWithText("Psalms Radio").assertDoesNotExist()
    }

    @Test
    fun aFavouriteTheServerNoLongerListsPlaysItsOwnStream() {
        showRadio()
        // A favourite with id "9" that the server's list lacks, stored with a stream URL of its
        // own.
        ViewModelProvider(app)[FMFav_viewmodel::class.java].inserFavFM(Fm_fav_table("9", "Old Station", "", "$server/fm/psalms.wav"))
        rule.onNodeWithContentDescription("Favourites").performClick()
        rule.waitForText("Old Station")
        play("Old Station")
        assertEquals("$server/fm/psalms.wav", utils.FMexoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString())
    }
}
