/*
 * Tests the promotion banners, video categories and player, the chapter's videos in the reader,
 * popup image fetching, favourites and video reports against StandInServer, whose recorded POST
 * bodies the tests read. The rule calls prepareApp when it is built. Before each test,
 * ReaderFixture is installed and a theme colour and video category id are stored; after each test,
 * the fixture is closed. show builds a NavHost holding the app's video, chapter-video, library and
 * reader destinations, starting at a given route. It sets nav during composition so tests can
 * navigate or pop. Waits mix waitForText, waitUntil and idle, which runs the main looper for a
 * given span of time.
 */
package com.velrovan.rebbible.video

import android.content.Intent
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.velrovan.rebbible.Entity.roomEntity.VideoEntity
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.navigation.FavVideoPlayDestination
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.navigation.VideoCategoryScreenContent
import com.velrovan.rebbible.navigation.VideoPlayComposable
import com.velrovan.rebbible.navigation.VideoShowScreenContent
import com.velrovan.rebbible.imagechangeforAlert
import com.velrovan.rebbible.prepareApp
import com.velrovan.rebbible.reader.ReaderFixture
import com.velrovan.rebbible.stubserver.StandInServer
import com.velrovan.rebbible.themes.loadingShows
import com.velrovan.rebbible.themes.waitForText
import com.velrovan.rebbible.view.PromotionBanners
import com.velrovan.rebbible.view.chapterwise_video.ChapterwiseVideoDetailScreen
import com.velrovan.rebbible.view.chapterwise_video.ViewAllVideos
import com.velrovan.rebbible.view.home.chapterwiseVideoApiHit
import com.velrovan.rebbible.view.home.home
import com.velrovan.rebbible.view.home.popupImagesget
import com.velrovan.rebbible.view.myLibrary
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.view.video.videoPlayer
import com.velrovan.rebbible.viewModel.popupimageEntity_viewmodel
import com.velrovan.rebbible.viewModel.videoViewModel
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
import java.time.Duration

/** Banners and popup images (J31), videos (J18) and the chapter's videos (J19), against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class VideosTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>().also { prepareApp() }
    private val app get() = rule.activity
    /**
     * Assigned inside show's composition. Reading it before show has run throws.
     */
    private lateinit var nav: NavHostController

    @Before
    fun bible() {
        ReaderFixture.install(app)
        utils.sharedHelper.putString(app, utils.theme, "#3e54af")
        utils.sharedHelper.putString(app, "videocatid", "1")
    }

    @After
    fun close() = ReaderFixture.close()

    /** The video and chapter-video routes as navigation/SetUpNavigation.kt registers them, and the reader. */
    private fun show(start: String) {
        // Content is set on the UI thread. Each destination reads its route arguments the way the
        // app does, and toString() turns a missing argument into the text 'null'.
        rule.runOnUiThread {
            app.setContent {
                nav = rememberNavController()
                NavHost(nav, start) {
                    composable("menu") { PromotionBanners(app) }
                    composable(Screen.home.route + "/{counter}/{chap}/{bookname}/{versecount}") {
                        val a = it.arguments
                        home(app, nav, a?.getString("counter").toString(), a?.getString("chap").toString(), a?.getString("bookname").toString(), a?.getString("versecount").toString())
                    }
                    composable(Screen.videocategory.route) { with(VideoCategoryScreenContent(nav, app)) { Content(it) } }
                    composable(Screen.videoshow.route + "/{category_id}/{category_name}") { with(VideoShowScreenContent(nav, app)) { Content(it) } }
                    // VideoPlayComposable(app, nav) yields a function that is called directly with
                    // the scope, the back stack entry, the current composer and 0.
                    composable(Screen.videoplay.route + "/{index}/{video_id}/{category_name1}") { VideoPlayComposable(app, nav)(this, it, currentComposer, 0) }
                    composable(Screen.videofav.route + " /{videoimage} /{id}") { FavVideoPlayDestination(app, nav).invoke(this, it) }
                    composable(Screen.ChapterwiseVideoDetailScreen.route + "/{videoDetails}") { ChapterwiseVideoDetailScreen(nav, app, it.arguments?.getString("videoDetails").orEmpty()) }
                    composable(Screen.ViewAllVideos.route + "/{videoList}") { ViewAllVideos(nav, app, it.arguments?.getString("videoList").orEmpty()) }
                    composable(Screen.mylib.route + "/{TabIndex}") { myLibrary(app, nav, it.arguments?.getString("TabIndex").toString()) }
                }
            }
        }
        rule.waitForIdle()
    }

    /**
     * Runs the main looper's queued work across ms of simulated time.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Opens a video from the Sermons category. The title is waited for again on the player screen,
     * then idle lets that screen's posted work run.
     */
    private fun openVideo() {
        show(Screen.videocategory.route)
        rule.waitForText("Worship")
        rule.onNodeWithText("Sermons").performClick()
        rule.waitForText("The Good Samaritan")
        rule.onNodeWithText("The Sermon on the Mount").performClick()
        rule.waitForText("The Sermon on the Mount")
        idle(500)
    }

    @Test
    fun bannerOpensItsPage() {
        show("menu")
        // Once Banner 2 is showing, the banner list has loaded.
        rule.waitUntil(10_000) { rule.onAllNodes(hasContentDescription("Banner 2")).fetchSemanticsNodes().isNotEmpty() }
        // the expired banner is kept but not shown
        assertTrue(rule.onAllNodes(hasContentDescription("Banner 3")).fetchSemanticsNodes().isEmpty())
        // Banner 1 opens a web page: the activity starts an ACTION_VIEW intent whose URL ends in
        // /pages/website.
        rule.onNodeWithContentDescription("Banner 1").performClick()
        idle(500)
        val sent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sent.action)
        assertTrue(sent.dataString!!.endsWith("/pages/website"))
        // Banner 2 leads to content inside the app instead, checked by its text.
        rule.onNodeWithContentDescription("Banner 2").performClick()
        rule.waitForText("25 December")
    }

    @Test
    fun videoOpensInThePlayerWithItsTitle() {
        openVideo()
        // The player's current media item is the file for video 101.
        assertTrue(videoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/files/video/101.mp4"))
        // Tapping the favourite icon stores the video, which the view model then finds by id.
        rule.onNodeWithContentDescription("Add to favourites").performClick()
        rule.waitForIdle()
        assertTrue(ViewModelProvider(app)[videoViewModel::class.java].checkvideo("101"))
        // the empty category
        rule.runOnUiThread { nav.popBackStack(); nav.popBackStack() }
        // After two pops, the test waits for the category list again.
        rule.waitForText("Kids")
        rule.onNodeWithText("Kids").performClick()
        rule.waitForText("No videos")
    }

    @Test
    fun readerShowsPopupImagesAndChapterVideos() {
        // The version and popup app id are stored before the reader opens. chapterwiseVideoApiHit
        // is a top-level var, so this test sets it back to 0 first.
        utils.sharedHelper.putInt(app, "APP_VERSION_ID", 279)
        utils.sharedHelper.putString(app, "POPUP_IMAGE_APPID", "41")
        chapterwiseVideoApiHit = 0
        show(Screen.videocategory.route)
        rule.runOnUiThread { nav.navigate("home/null /null /null /null") }
        // This wait is longer because the chapter's video card appears only after the server
        // answers.
        rule.waitForText("The Creation", 20_000)
        // the popup images (shown by the reader's popups) were fetched when the reader opened
        rule.waitUntil(10_000) { ViewModelProvider(app)[popupimageEntity_viewmodel::class.java].allImages.size == 2 }
        rule.onNodeWithText("The Creation").performClick()
        // Opening The Creation shows a See all count of 2 and starts creation.mp4 in the player.
        rule.waitForText("See all (2)")
        assertTrue(videoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/files/video/creation.mp4"))
        rule.onNodeWithText("See all (2)").performClick()
        rule.waitForText("Let There Be Light")
        // Opens the second video from the full list and waits for text from its screen.
        rule.onNodeWithText("Let There Be Light").performClick()
        rule.waitForText("03:10")
        // the list and the first video gave way: back goes to the reader
        rule.runOnUiThread { nav.popBackStack() }
        // One pop lands on the reader's route pattern, so neither the list nor the first video
        // stayed on the back stack.
        assertEquals(Screen.home.route + "/{counter}/{chap}/{bookname}/{versecount}", nav.currentDestination?.route)
        // the reader asks for the chapter's video again; its card, once back, moves the footer down
        rule.waitUntil(10_000) { !rule.loadingShows() && rule.onAllNodesWithText("The Creation").fetchSemanticsNodes().isNotEmpty() }
        // the next chapter asks for its own video: Genesis 2 has none
        ReaderFixture.toFooter(rule)
        rule.onNodeWithContentDescription("arrow").performClick()
        rule.waitForText(ReaderFixture.verseText("Genesis", 2, 1))
        rule.waitUntil(10_000) { rule.onAllNodesWithText("The Creation").fetchSemanticsNodes().isEmpty() }
        // The latest chaptervideo post carries chapter_number 1 for Genesis 2.
        assertEquals("1", StandInServer.posts("chaptervideo").last()["chapter_number"])
    }

    @Test
    fun popupImagesRefreshEveryFourDays() {
        val images = ViewModelProvider(app)[popupimageEntity_viewmodel::class.java]
        utils.sharedHelper.putString(app, "POPUP_IMAGE_APPID", "41")
        // fetch calls popupImagesget on the UI thread. It then runs the looper 20 times for 100 ms
        // each, with short real sleeps, so the server's reply can arrive.
        fun fetch() { rule.runOnUiThread { popupImagesget(app) }; repeat(20) { idle(100); Thread.sleep(20) } }
        fetch()
        // The two images served are stored in this order.
        assertEquals(listOf("501", "502"), images.allImages.map { it.image_id })
        // the reader's popups show them in turn
        utils.sharedHelper.putInt(app, "POPUP_IMAGE_INDEX", 1)
        // Setting POPUP_IMAGE_INDEX to 1 comes before the popup is composed. Its close icon,
        // described as Cross, must exist.
        rule.runOnUiThread { app.setContent { imagechangeforAlert(androidx.compose.ui.Modifier, app, images) } }
        rule.onNodeWithContentDescription("Cross").assertExists()
        // The time saved by the first fetch. Moving it back makes days seem to have passed.
        val stamp = utils.sharedHelper.getLong(app, "RandomPopupImageList_timeStamp")
        // Counts the image requests so far, so later fetches can be measured against it.
        val calls = StandInServer.posts("images").size
        // within four days: no call; the old images stay
        utils.sharedHelper.putLong(app, "RandomPopupImageList_timeStamp", stamp - 3 * 86_400_000L)
        fetch()
        assertEquals(calls, StandInServer.posts("images").size)
        // four days on: fetched again, and images no longer served are dropped
        images.Single_insertImages(com.velrovan.rebbible.Entity.roomEntity.popupimageentity(0, "400", "x", "old", "", false))
        // Moving the stamp four days back reaches the limit, so the next fetch posts exactly one
        // request.
        utils.sharedHelper.putLong(app, "RandomPopupImageList_timeStamp", stamp - 4 * 86_400_000L)
        fetch()
        assertEquals(calls + 1, StandInServer.posts("images").size)
        assertEquals(listOf("501", "502"), images.allImages.map { it.image_id })
    }

    @Test
    fun reportNeedsAReason() {
        openVideo()
        // Counts earlier reports, so only this test's posts are compared.
        val before = StandInServer.posts("reportvideo").size
        rule.onNodeWithContentDescription("Report").performClick()
        // Submitting with no reason chosen shows this toast.
        rule.onNodeWithText("Submit").performClick()
        rule.waitForIdle()
        assertEquals("Please Enter Something", ShadowToast.getTextOfLatestToast())
        // Others with nothing typed is refused too
        rule.onNodeWithText("Others").performClick()
        rule.onNodeWithText("Submit").performClick()
        rule.waitForIdle()
        // Neither refused submit reached the server.
        assertEquals(before, StandInServer.posts("reportvideo").size)
        rule.onNodeWithText("Copyright infringement").performClick()
        rule.onNodeWithText("Submit").performClick()
        // A listed reason is sent. waitUntil polls the recorded posts until it arrives.
        rule.waitUntil(10_000) { StandInServer.posts("reportvideo").size == before + 1 }
        // The report carries video 101 and the chosen reason text.
        assertEquals("101" to "Copyright infringement", StandInServer.posts("reportvideo").last().let { it["video_id"] to it["reason"] })
        // After the report, the player screen with the title shows again.
        rule.waitForText("The Sermon on the Mount")
    }

    @Test
    fun favouriteFoundThenGoneAfterRemoval() {
        val videos = ViewModelProvider(app)[videoViewModel::class.java]
        // Two favourites are inserted directly, 7 first and then 8.
        videos.Insertvideo(VideoEntity("7", "http://x/7.mp4", "http://x/7.png"))
        videos.Insertvideo(VideoEntity("8", "http://x/8.mp4", "http://x/8.png"))
        show(Screen.videocategory.route)
        // My Library's Videos tab: the second favourite's tile (oldest first) opens in the player
        rule.runOnUiThread { nav.navigate(Screen.mylib.route + "/6") }
        rule.waitForIdle()
        // Picks clickable nodes inside a scrollable list. Index 1 is the second tile, which is
        // favourite 8.
        rule.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction()))[1].performClick()
        // The player for a stored favourite shows Remove from favourites once it has loaded.
        rule.waitUntil(10_000) { rule.onAllNodes(hasContentDescription("Remove from favourites")).fetchSemanticsNodes().isNotEmpty() }
        // The player plays favourite 8's own URL.
        assertTrue(videoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString() == "http://x/8.mp4")
        rule.onNodeWithContentDescription("Remove from favourites").performClick()
        rule.waitForIdle()
        // Removal deletes only 8, leaves 7, and switches the button back to Add to favourites.
        assertFalse(videos.checkvideo("8"))
        assertEquals(listOf("7"), videos.AllvideoAfterDelete().map { it.video_id })
        rule.onNodeWithContentDescription("Add to favourites").assertExists()
    }
}
