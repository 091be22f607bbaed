package com.velrovan.rebbible.sound

import android.os.Looper
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import com.google.android.exoplayer2.Player
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.foundation.layout.Column
import androidx.lifecycle.ViewModelProvider
import com.velrovan.rebbible.Entity.roomEntity.BM_download_details
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.prepareApp
import com.velrovan.rebbible.reader.ReaderFixture
import com.velrovan.rebbible.stubserver.StandInServer
import com.velrovan.rebbible.themes.showScreens
import com.velrovan.rebbible.themes.waitForText
import com.velrovan.rebbible.view.MusicPlayer.musicPlayer_View.ComposableSingletonsQueueScreen
import com.velrovan.rebbible.view.MusicPlayer.musicPlayer_View.ComposableSingletonsSongMenuBottomScreens
import com.velrovan.rebbible.view.MusicPlayer.musicPlayer_View.MiniPlayer
import com.velrovan.rebbible.view.MusicPlayer.musicPlayer_View.Song
import com.velrovan.rebbible.view.MusicPlayer.musicPlayer_View.currentPositionList
import com.velrovan.rebbible.view.MusicPlayer.musicPlayer_View.fulllist
import com.velrovan.rebbible.view.backgroundMusic.CopyRightWebView
import com.velrovan.rebbible.view.backgroundMusic.DeleteSelectedSongs
import com.velrovan.rebbible.view.backgroundMusic.OnlyDownloadedItem
import com.velrovan.rebbible.view.backgroundMusic.downloadMusic
import com.velrovan.rebbible.view.backgroundMusic.downloadedMusic
import com.velrovan.rebbible.view.backgroundMusic.musicFolder
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.BM_download_viewmodel
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.mutableStateOf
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
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Background music (J27) and the music player's fragments (J48), then the rules of the downloads. */
@RunWith(RobolectricTestRunner::class)
class BackgroundMusicTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>().also { prepareApp() }
    private val app get() = rule.activity
    /**
     * A getter, so each use asks the activity-scoped provider for the view model.
     */
    private val vm get() = ViewModelProvider(app)[BM_download_viewmodel::class.java]

    @Before
    fun bible() {
        // The fixture installs the Bible the reader needs; ReaderFixture.open later relies on it.
        ReaderFixture.install(app)
        utils.sharedHelper.putString(app, utils.theme, "#3e54af")
        // utils.activity is shared and may still hold an earlier test's activity, so it is pointed
        // at this one.
        utils.activity = app
        // Cleared so that size checks such as downloadedMusic.size == 1 count only this test's
        // downloads.
        downloadedMusic.clear()
        // Both players are set to null so the checks below only see players created during this
        // test.
        utils.BM_exoPlayer = null
        utils.BM_temp_exoPlayer = null
    }

    @After
    fun close() = ReaderFixture.close()

    /** Lets time pass (the clock, the main looper and the downloads' threads) until [done] holds. */
    private fun until(what: String, ms: Long = 15_000, done: () -> Boolean) {
        // The budget counts app time. The default 15,000 ms allows 150 rounds of 100 ms, each with
        // about 20 ms of real sleep.
        var left = ms
        while (!done()) {
            // Throws IllegalStateException naming what was awaited once the budget is spent.
            check(left > 0) { "waited in vain for $what" }
            rule.mainClock.advanceTimeBy(100)
            // Idling the main looper for the same 100 ms runs the posted callbacks that the clock
            // advance made due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            left -= 100
        }
        rule.waitForIdle()
    }

    private fun download(id: String, name: String) {
        var ok = false
        // The URL comes from the name, lowercased with spaces replaced by underscores. For
        // example, "Calm Morning" becomes .../backgroundmusic/tracks/calm_morning.wav, saved under
        // "1_Calm Morning". The callback's flag ends the wait; a false result runs until() out.
        downloadMusic(app, StandInServer.setting().let { "http://$it/backgroundmusic/tracks/" + name.lowercase().replace(" ", "_") + ".wav" }, "${id}_$name") { ok = it }
        until("the download of $name") { ok }
        // The row's local path is "${id}_$name.mp3", the file name the tests look for in
        // musicFolder. The row is added to both the list and the database, as a download from the
        // screen would be.
        BM_download_details(0, id, "1", "0:02", name, "", "", "${id}_$name.mp3", "Stand-in tones").also { downloadedMusic.add(it); vm.BM_download_insert(it) }
    }

    /**
     * Scrolls the first scrollable node until the node with that description is in view, so the
     * click reaches it.
     */
    private fun scrollTo(description: String) = rule.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasContentDescription(description))

    private fun webViews(v: View): List<WebView> = if (v is WebView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } }.orEmpty()

    @Test
    fun previewDownloadSelectAndPlayWhileReading() {
        showMusic()
        rule.waitForText("Calm Morning")
        rule.onNodeWithContentDescription("Preview Calm Morning").performClick()
        // (the short tone may have played to its end already)
        until("the preview") { utils.BM_temp_exoPlayer!!.let { it.isPlaying || it.playbackState == Player.STATE_ENDED } }
        // The preview streams from the server's URL rather than from a local file.
        assertTrue(utils.BM_temp_exoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/backgroundmusic/tracks/calm_morning.wav"))
        rule.onNodeWithContentDescription("Download Calm Morning").performClick()
        // A download started from the screen is counted through the shared list.
        until("the first download") { downloadedMusic.size == 1 }
        scrollTo("Download Still Waters")
        rule.onNodeWithContentDescription("Download Still Waters").performClick()
        until("the second download") { downloadedMusic.size == 2 }
        // The stored file must hold more than 30,000 bytes, so an empty or truncated download
        // fails the check.
        assertTrue(File(musicFolder(app), "2_Still Waters.mp3").length() > 30_000)
        scrollTo("Select Still Waters")
        rule.onNodeWithContentDescription("Select Still Waters").performClick()
        // Selecting a track shows this message together with the "Play while reading" action.
        rule.waitForText("Music selected for reading")
        rule.onNodeWithText("Play while reading").performClick()
        // That action stores the chosen file name under bm_music and turns BACKGROUND_MUSIC on.
        assertEquals("2_Still Waters.mp3", utils.sharedHelper.getString(app, "bm_music"))
        assertTrue(utils.sharedHelper.getBoolean(app, "BACKGROUND_MUSIC"))
        ReaderFixture.open(rule)
        // The reader plays the selected music through BM_exoPlayer, not through the preview
        // player.
        until("the reader's music") { utils.BM_exoPlayer?.isPlaying == true }
        // ExoPlayer's repeat mode 1 is REPEAT_MODE_ONE, so the track loops while reading.
        assertEquals(1, utils.BM_exoPlayer!!.repeatMode)
        assertTrue(utils.BM_exoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.path!!.endsWith("2_Still Waters.mp3"))
    }

    @Test
    fun selectUndoDeleteAndCopyrightForm() {
        // Four downloads made directly, ids 1 to 4, so the screen lists more than three.
        download("1", "Calm Morning"); download("2", "Still Waters"); download("3", "Evening Psalm"); download("4", "Quiet Prayer")
        showMusic()
        rule.waitForText("Yours Downloads")
        rule.onNodeWithContentDescription("Select Quiet Prayer").performClick()
        rule.onNodeWithText("Undo").performClick()
        // Undo clears the selection again, so bm_music reads back empty.
        assertEquals("", utils.sharedHelper.getString(app, "bm_music"))
        // more than three: "See all" lists them, to delete several at once
        rule.onNodeWithText("See all").performClick()
        rule.waitForText("Delete")
        rule.onNodeWithText("Delete").performClick()
        // Delete switches the list to check mode. One of the four tracks is checked and then
        // deleted.
        rule.onNodeWithContentDescription("Check Quiet Prayer").performClick()
        rule.onNodeWithText("Delete selected").performClick()
        until("the delete of the selected") { downloadedMusic.size == 3 }
        // The database keeps ids 1, 2 and 3, in that order, after the fourth is removed.
        assertEquals(listOf("1", "2", "3"), vm.BM_download_getdetailss().map { it.id })
        // Back from the full list returns to the music screen.
        rule.runOnUiThread { app.onBackPressedDispatcher.onBackPressed() }
        rule.waitForText("Play while reading")
        // a row slides to its delete button (rows newest first: Evening Psalm, Still Waters, Calm Morning)
        rule.onAllNodesWithText("Evening Psalm")[0].performTouchInput { swipeLeft() }
        rule.waitForIdle()
        // The swipe reveals this row's delete button, the first node described as Delete.
        rule.onAllNodesWithContentDescription("Delete")[0].performClick()
        until("the delete") { downloadedMusic.size == 2 }
        // The swiped row was the track with id 3, and its file is removed with it.
        assertFalse(File(musicFolder(app), "3_Evening Psalm.mp3").exists())
        scrollTo("Preview Evening Psalm")
        // the copyright form: signed out, it asks to sign in first
        rule.onNodeWithContentDescription("Preview Evening Psalm").performClick()
        rule.onNodeWithText("Copyright").performClick()
        rule.waitForText("Your account")
        rule.onNode(hasSetTextAction()).performTextInput("Ann")
        // Signing in with a typed name returns to the music screen, where the form can then open.
        rule.onNodeWithText("Sign in").performClick()
        rule.waitForText("Play while reading")
        scrollTo("Preview Evening Psalm")
        rule.onNodeWithContentDescription("Preview Evening Psalm").performClick()
        rule.onNodeWithText("Copyright").performClick()
        rule.waitForText("Copyright form")
        val web = webViews(app.window.decorView).single()
        val page = shadowOf(web).lastLoadedUrl
        // The form's URL carries the track id 3 and a user id that begins with "local-".
        assertTrue(page, page.contains("/backgroundmusic/copyright?id=3&user_id=local-"))
        // what the page's script does: post the form, then tell the app once the server kept it
        fun post(body: String) = (java.net.URL(page).openConnection() as java.net.HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true; outputStream.use { it.write(body.toByteArray()) }; inputStream.bufferedReader().readText()
        }
        // A blank email gets "result":"0"; the same post with an email gets "result":"1", and only
        // then does the server keep it.
        assertTrue(post("name=Ann&email=&details=Mine").contains("\"result\":\"0\""))
        assertTrue(post("name=Ann&email=ann@example.org&details=Mine").contains("\"result\":\"1\""))
        val kept = StandInServer.posts("copyright").last()
        // The kept post carries the track id and the posted name and email.
        assertEquals(listOf("3", "Ann", "ann@example.org"), listOf(kept["id"], kept["name"], kept["email"]))
        // The page's script reaches the app through the interface registered as "Android". Here
        // its onImageClick is called by reflection with "1".
        val js = shadowOf(web).getJavascriptInterface("Android")
        js.javaClass.getMethod("onImageClick", String::class.java).invoke(js, "1")
        // The app thanks the user with a toast and returns to the music screen.
        until("the thanks") { ShadowToast.getTextOfLatestToast()?.contains("copyright form is sent") == true }
        rule.waitForText("Play while reading")
    }

    @Test
    fun musicPlayerFragmentsDraw() {
        // Sets the shared queue to one song at position 0 before drawing, so the queue screen and
        // the mini player have a current song to show.
        fulllist.value = listOf(Song("Psalms")); currentPositionList.value = 0
        rule.runOnUiThread {
            app.setContent {
                Column {
                    // Draws the queue screen's pieces, a song-menu piece and the mini player
                    // together in one column, without navigation.
                    ComposableSingletonsQueueScreen.lambda_1(); ComposableSingletonsQueueScreen.lambda_2(); ComposableSingletonsQueueScreen.lambda_3()
                    ComposableSingletonsQueueScreen.lambda_4(); ComposableSingletonsQueueScreen.lambda_5(); ComposableSingletonsSongMenuBottomScreens.lambda_2()
                    MiniPlayer()
                }
            }
        }
        // Both texts must appear, so each drawn piece is checked to show at least its own text.
        rule.waitForText("Playing from")
        rule.waitForText("Retry")
        // the playing album, in the queue's header and in the mini player (drawn twice)
        assertEquals(3, rule.onAllNodes(androidx.compose.ui.test.hasText("Psalms")).fetchSemanticsNodes().size)
    }

    // The rules the downloads rest on.

    @Test
    fun aDownloadedTrackIsStoredFoundAndGoneAfterDelete() {
        // Calls the helpers directly, without the screens, to check where a download is stored and
        // what a delete removes.
        download("1", "Calm Morning")
        val file = File(musicFolder(app), "1_Calm Morning.mp3")
        assertTrue(file.length() > 30_000)
        // The database row's local_path is the file name alone, resolved against musicFolder.
        assertEquals(listOf("1_Calm Morning.mp3"), vm.BM_download_getdetailss().map { it.local_path })
        val selected = mutableListOf("1_Calm Morning.mp3")
        // DeleteSelectedSongs returns a function, and the trailing () runs it. Deleting the one
        // selected name removes its file, its database row and its entry in downloadedMusic.
        DeleteSelectedSongs(selected, "", MutableTransitionState(true), mutableStateOf(true), downloadedMusic, vm, app)()
        assertFalse(file.exists())
        assertTrue(vm.BM_download_getdetailss().isEmpty())
        assertTrue(downloadedMusic.isEmpty())
    }

    /** The music screens under their routes, as navigation/SetUpNavigation.kt registers them. */
    private fun showMusic() = rule.showScreens(Screen.Background_music.route,
        Screen.Background_music.route to { nav -> com.velrovan.rebbible.view.backgroundMusic.Background_music(app, nav) },
        Screen.only_downloaded_item.route to { nav -> OnlyDownloadedItem(app, nav) },
        Screen.copyright_web_view.route + "/{id}" to { nav -> CopyRightWebView(app, nav, nav.currentBackStackEntry?.arguments?.getString("id").orEmpty()) },
        Screen.loginscreen.route to { nav -> com.velrovan.rebbible.view.loginscreen.loginscreen(app, nav) },
    )
}
