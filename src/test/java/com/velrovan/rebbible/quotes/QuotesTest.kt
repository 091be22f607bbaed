/*
 * Exercises image quotes and wallpapers through the app's own navigation graph in MainActivity.
 * Before each test the database is reset and the category ids that the screens read are stored in
 * shared preferences. Each test then sets SetUpNavigation as the content, jumps to a route, and
 * taps nodes by text or content description. Results are read from the favourites view models, the
 * file given by folderpath, the customShare and bitmaptest globals, the chooser intent started,
 * and Robolectric's shadow WallpaperManager. Download, share and wallpaper finish off the test
 * thread, so the until helper alternates idling the main looper with short sleeps.
 */
package com.velrovan.rebbible.quotes

import android.app.WallpaperManager
import android.content.Intent
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.navigation.SetUpNavigation
import com.velrovan.rebbible.prepareApp
import com.velrovan.rebbible.themes.resetDatabase
import com.velrovan.rebbible.themes.waitForText
import com.velrovan.rebbible.view.bitmaptest
import com.velrovan.rebbible.view.customShare
import com.velrovan.rebbible.view.image.folderpath
import com.velrovan.rebbible.view.image.imageSection
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Favouriteviewmodel
import com.velrovan.rebbible.viewModel.favourite_viewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWallpaperManager

/** Image quotes and wallpapers (J15) from the stand-in server's images (stubs/server/data/content/images.json). */
@RunWith(RobolectricTestRunner::class)
class QuotesTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>().also { prepareApp() }
    private val app get() = rule.activity
    /**
     * Assigned inside setContent by open, so a test must call open before using it.
     */
    private lateinit var nav: NavHostController
    /**
     * A getter, so every use asks ViewModelProvider and gets the activity's single instance.
     */
    private val favourites get() = ViewModelProvider(app)[Favouriteviewmodel::class.java]

    @Before
    fun reset() {
        resetDatabase()
        // the category ids of the app info (stubs/server/data/apps)
        utils.sharedHelper.putString(app, "imagecatid", "11")
        utils.sharedHelper.putString(app, "wallcatid", "21")
        // imageSection is a top-level variable, so it keeps its value between tests unless it is
        // set here.
        imageSection = "quotes"
    }

    /** The app's NavHost, moved on from the splash to route. */
    private fun open(route: String) {
        // nav is assigned during composition; the waitForIdle after it makes sure it is set before
        // navigate is called.
        rule.runOnUiThread { app.setContent { nav = rememberNavController(); SetUpNavigation(nav, app) } }
        rule.waitForIdle()
        // popUpTo(0) clears the back stack, so the splash is not left below the route.
        rule.runOnUiThread { nav.navigate(route) { popUpTo(0) } }
        rule.waitForIdle()
    }

    /**
     * Waits for idle after each click, so the next finder sees the recomposed tree.
     */
    private fun tap(text: String) = rule.onNodeWithText(text).performClick().also { rule.waitForIdle() }
    private fun tapIcon(description: String) = rule.onNodeWithContentDescription(description).performClick().also { rule.waitForIdle() }

    /** Lets the background tasks and the main thread run until [done]. */
    private fun until(done: () -> Boolean) {
        // Ten-second deadline for the whole wait.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            // Fails with "timed out" once the deadline has passed and done() is still false.
            assertTrue("timed out", System.currentTimeMillis() < end)
            // Runs the tasks queued on Robolectric's main looper; the sleep gives background
            // threads time to post their results.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        rule.waitForIdle()
    }

    @Test
    fun quoteImageFavouritedDownloadedSharedAndSetAsWallpaper() {
        open("quotes")
        // Peace has no images and shows "No image found"; popping back returns to the category
        // list.
        rule.waitForText("Peace")
        tap("Peace")
        rule.waitForText("No image found")
        rule.runOnUiThread { nav.popBackStack() }
        rule.waitForText("Faith")
        tap("Faith")
        rule.waitForText("Faith 2")
        tap("Faith 2")
        rule.waitForText("Like")
        tap("Like")
        // Like stores image 1202 as a favourite, and its button's description becomes "Remove from
        // favourites".
        assertTrue(favourites.checkfavimage("1202"))
        rule.onNodeWithContentDescription("Remove from favourites").assertExists()
        // Deleting any earlier file first means the wait below passes only on a file this Download
        // writes.
        folderpath("1202", app).delete()
        tapIcon("Download")
        until { folderpath("1202", app).exists() }
        tapIcon("Share image")
        // Share is ready once customShare is open and bitmaptest holds the bitmap to send.
        until { customShare.targetState && bitmaptest != null }
        tap("Share")
        // The Share tap starts a chooser whose EXTRA_INTENT is the ACTION_SEND being offered.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        tapIcon("Set as wallpaper")
        // The shadow records the bitmap set for each flag, so the wait ends when the system
        // wallpaper is set.
        val wallpapers = Shadow.extract<ShadowWallpaperManager>(WallpaperManager.getInstance(app))
        until { wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
    }

    @Test
    fun wallpaperFavouritedFoundInItsPagerAndRemoved() {
        open("wallpapercat")
        rule.waitForText("Nature")
        tap("Nature")
        rule.waitForText("Nature 2")
        tap("Nature 2")
        rule.waitForText("Like")
        tap("Like")
        // The favourited wallpaper is the only one stored, with id 2202.
        assertEquals(listOf("2202"), favourites.getAllwallpaper().map { it.wallpaper_id })
        // the favourites of the categories' heart: My Library's Wallpapers tab, whose picture opens the pager
        rule.runOnUiThread { nav.popBackStack(); nav.popBackStack() }
        // Two pops lead back from the image to the wallpaper categories, where "Light" is listed.
        rule.waitForText("Light")
        tapIcon("Favourites")
        rule.waitForText("Wallpapers")
        // Opens the favourites pager directly at index 0.
        rule.runOnUiThread { nav.navigate("wallapaperfav/0") }
        rule.waitForIdle()
        tapIcon("Remove from favourites")
        // Removing from the pager empties the stored wallpaper favourites.
        assertTrue(favourites.getAllwallpaper().isEmpty())
    }

    /** The rule: a favourite added is then found, and gone after delete. */
    @Test
    fun favouriteAddedIsFoundAndGoneAfterDelete() {
        // The route carries the category id 13 and the title Hope.
        open("imageshow/13/Hope")
        rule.waitForText("Hope 1")
        tap("Hope 1")
        tap("Like")
        tapIcon("Remove from favourites")
        // Like followed by remove leaves 1301 unfavourited.
        assertFalse(favourites.checkfavimage("1301"))
        tap("Like")
        // This view model lists favourite images, separate from the Favouriteviewmodel used for
        // the checks above.
        val list = ViewModelProvider(app)[favourite_viewModel::class.java]
        assertEquals(listOf("1301"), list.getallimages_List().map { it.image_id })
        // found in the favourites pager (fav/0), whose first button after back deletes it
        rule.runOnUiThread { nav.navigate("fav/0") }
        rule.waitForIdle()
        // Index 1 is the first button after the top bar's back, which deletes the shown favourite.
        rule.onAllNodes(hasClickAction())[1].performClick()
        rule.waitForIdle()
        assertTrue(list.getallimages_List().isEmpty())
        // and the pager went back to the image it was liked on
        rule.onNodeWithText("Like").assertExists()
    }
}
