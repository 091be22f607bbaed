/*
 * Robolectric tests for the content modules: miracle prayers, popular verses, Bible stories,
 * products, nearby churches and praises. Before each test a small local Bible is installed from
 * the reader fixture and extended with the books and verses the server's content refers to. Each
 * test then composes a NavHost whose routes match the app's, starting at the module under test,
 * and drives it by visible text and content descriptions. Besides what the screen shows, the tests
 * check module-level globals, shared preferences, the favourites table, the clipboard and started
 * intents. The paging test calls the popular-verse loaders directly instead of going through a
 * screen.
 */
package com.velrovan.rebbible.content

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.activity.compose.setContent
import com.velrovan.rebbible.Entity.ApiEntity.popular_verse.popularverselist.popularModelClass
import com.velrovan.rebbible.Entity.ApiEntity.popular_verse.popularverselist.popularModelClassData
import com.velrovan.rebbible.Entity.roomEntity.verse
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.navigation.MiracleHomeScreenContent
import com.velrovan.rebbible.navigation.MiraclePrayerDescriptionComposable
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.navigation.PopularVerseCategoryDestination
import com.velrovan.rebbible.navigation.PopularVerseDestination
import com.velrovan.rebbible.savedPictures
import com.velrovan.rebbible.prepareApp
import com.velrovan.rebbible.reader.ReaderFixture
import com.velrovan.rebbible.stubserver.StandInServer
import com.velrovan.rebbible.themes.waitForText
import com.velrovan.rebbible.view.Popularverse.loadNextVerses
import com.velrovan.rebbible.view.Popularverse.loadVerses
import com.velrovan.rebbible.view.Popularverse.popularverseresponse
import com.velrovan.rebbible.view.Popularverse.verseListState
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.verse_viewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.velrovan.rebbible.navigation.BibleStoryHomeDestination
import com.velrovan.rebbible.navigation.BibleStorySearchDestination
import com.velrovan.rebbible.navigation.BibleStoryMyLibraryDestination
import com.velrovan.rebbible.navigation.BibleStorySearchPageDestination
import com.velrovan.rebbible.navigation.BibleStoryDetailDestination
import com.velrovan.rebbible.navigation.MarkAsReadListDestination
import com.velrovan.rebbible.navigation.NearbyChurchFromMyLibraryDestination
import com.velrovan.rebbible.navigation.NearbyChurchHomeDestination
import com.velrovan.rebbible.navigation.NearbyChurchDescriptionDestination
import com.velrovan.rebbible.navigation.ProductHomeDestination
import com.velrovan.rebbible.navigation.PraisesHomeDestination
import com.velrovan.rebbible.navigation.PraisesListDestination
import androidx.compose.ui.test.assertIsNotEnabled
import com.velrovan.rebbible.view.bitmaptest
import com.velrovan.rebbible.view.customShare
import com.velrovan.rebbible.navigation.ProductFavouriteDestination
import com.velrovan.rebbible.navigation.FavouriteDetailDestination
import com.velrovan.rebbible.navigation.ProductDetailsDestination
import com.velrovan.rebbible.view.bible_story.readStories
import com.velrovan.rebbible.view.bibleProduct.productFavourites
import com.velrovan.rebbible.view.nearbychurch.favChurchId
import com.velrovan.rebbible.view.utils
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The content modules (J25, J35-J39) against the stand-in server's data (stubs/server/data/content). */
@RunWith(RobolectricTestRunner::class)
class ContentModulesTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>().also { prepareApp() }
    private val app get() = rule.activity
    private lateinit var nav: NavHostController

    @Before
    fun bible() {
        // The fixture Bible is installed and a theme preference is stored before any screen is
        // shown.
        ReaderFixture.install(app)
        utils.sharedHelper.putString(app, utils.theme, "#3e54af")
        // the verses the popular-verse data names: Genesis 1 (fixture: three verses), Psalm 23, John 3
        val bible = ViewModelProvider(app)[BibleViewModel::class.java]
        // Book indices 18 and 42 are the ones the popular-verse and praise data use for Psalms and
        // John. For example, the "reader 18 22 Psalms 5" route below is book 18, chapter index 22
        // (Psalm 23), verse index 5 (23:6).
        bible.customInsert(18, "Psalms", 19, 150); bible.customInsert(42, "John", 43, 21)
        // The ids start at 1000, 2000 and 3000 so they do not clash with each other or with the
        // fixture's rows. Genesis starts at verse index 3 because the fixture already holds
        // indices 0 to 2. Indices are zero-based and the text uses index plus one, so index 5
        // reads "Psalms 23:6 text".
        val more = (3 until 31).map { verse(1000 + it, 0, 0, it, "Genesis 1:${it + 1} text") } +
            (0 until 6).map { verse(2000 + it, 18, 22, it, "Psalms 23:${it + 1} text") } +
            (0 until 36).map { verse(3000 + it, 42, 2, it, "John 3:${it + 1} text") }
        ViewModelProvider(app)[verse_viewModel::class.java].insertNewVersees(more)
    }

    @After
    fun close() = ReaderFixture.close()

    /** The module screens under their routes, registered as navigation/SetUpNavigation.kt registers them. */
    private fun show(start: String) {
        rule.runOnUiThread {
            app.setContent {
                nav = rememberNavController()
                NavHost(nav, start) {
                    composable(Screen.Praises_homeScreen.route) { with(PraisesHomeDestination(app, nav)) { invoke(it) } }
                    composable("ParisesList") { with(PraisesListDestination(app, nav)) { invoke(it) } }
                    composable(Screen.home.route + "/{counter}/{chap}/{bookname}/{versecount}") { e ->
                        androidx.compose.material.Text("reader " + listOf("counter", "chap", "bookname", "versecount").joinToString(" ") { e.arguments?.getString(it).toString() })
                    }
                    composable(Screen.miracelHome.route) { with(MiracleHomeScreenContent(app, nav)) { Content(it) } }
                    composable(Screen.description.route + "/{index}") { MiraclePrayerDescriptionComposable(app, nav)(this, it, currentComposer, 0) }
                    composable(Screen.popularverse_category.route) { with(PopularVerseCategoryDestination(app, nav)) { invoke(it) } }
                    composable("popularverse/{category}/{categoryname}") { with(PopularVerseDestination(app, nav)) { invoke(it) } }
                    composable(Screen.bibleStoryHomeScreen.route) { BibleStoryHomeDestination(nav, app).invoke(this, it) }
                    composable("bibleStorySearchScreen") { BibleStorySearchDestination(app, nav).invoke(this, it) }
                    composable("biblestory_mylibrary") { BibleStoryMyLibraryDestination(app, nav)(this, it) }
                    composable("search_page/{qid}/{index}") { BibleStorySearchPageDestination(app, nav)(this, it) }
                    composable("detailScreen/{qid}/{index}/{is_sub_category_avalilable}/{subcatindex}/{question_version}") { BibleStoryDetailDestination(app, nav)(this, it) }
                    composable("markasread_list/{index}") { MarkAsReadListDestination(app, nav)(this, it) }
                    composable(Screen.description_page.route) { NearbyChurchDescriptionDestination(app, nav)(this, it) }
                    composable("FHomeScreen") { NearbyChurchHomeDestination(app, nav)(this, it) }
                    composable("nearbychurchDescriptionFromMyLib") { NearbyChurchFromMyLibraryDestination(app, nav)(this, it) }
                    composable(Screen.bibleproductCategoryScreen.route) { with(ProductHomeDestination(nav)) { invoke(it) } }
                    composable("ProductFavourite") { with(ProductFavouriteDestination(nav)) { invoke(it) } }
                    composable("FavouriteDetail") { with(FavouriteDetailDestination(nav)) { invoke(it) } }
                    composable("ProductDetails") { with(ProductDetailsDestination(nav)) { invoke(it) } }
                }
            }
        }
        // The first screen is composed before the test starts acting on it.
        rule.waitForIdle()
    }

    /**
     * Back is sent through the activity's back dispatcher, which goes through the screen's own
     * back handling. Elsewhere the tests call nav.popBackStack directly.
     */
    private fun back() = rule.runOnUiThread { app.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun miraclePrayersListAndRead() {
        show(Screen.miracelHome.route)
        rule.waitForText("Prayer for Healing")
        rule.onNodeWithText("Prayer for Healing").performClick()
        rule.waitForText("Heal me, O LORD")
        // Popping on the UI thread returns to the prayer list, and the second prayer must open its
        // own text rather than the first one's.
        rule.runOnUiThread { nav.popBackStack() }
        rule.waitForText("Prayer for Protection")
        rule.onNodeWithText("Prayer for Protection").performClick()
        rule.waitForText("The LORD is my shepherd")
    }

    @Test
    fun popularVersesByCategoryCopyAndEmpty() {
        show(Screen.popularverse_category.route)
        rule.waitForText("Comfort")
        rule.onNodeWithText("Comfort").performClick()
        // the category's name in the bar, its verses' text from the local Bible, paged to the last one
        rule.waitForText("Psalms 23:6 text")
        rule.onNodeWithText("Psalms 23:1 text").performClick()
        rule.onNodeWithText("Copy").performClick()
        rule.waitForIdle()
        val clip = (app.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager).primaryClip
        // The copied text is the verse, a blank line, then its reference.
        assertEquals("Psalms 23:1 text\n\nPsalms 23:1", clip!!.getItemAt(0).text.toString())
        rule.onNodeWithText("Close").performClick()
        rule.runOnUiThread { nav.popBackStack() }
        rule.waitForText("Hope")
        rule.onNodeWithText("Hope").performClick()
        // Hope has no verses on the server, so the empty state is shown.
        rule.waitForText("No Data Found")
    }

    @Test
    fun popularVersesOfASmallCategoryAllShowAtOnce() {
        val before = StandInServer.posts("popularverse").size
        show(Screen.popularverse_category.route)
        rule.waitForText("Love")
        rule.onNodeWithText("Love").performClick()
        // its four verses, the last one included, come with the first answer: no second page is asked for
        rule.waitForText("John 3:36 text")
        rule.onNodeWithText("John 3:16 text").assertExists()
        // Exactly one request was made during this test, with category_id 1. A second page would
        // have added a second post.
        assertEquals(listOf(mapOf("category_id" to "1")), StandInServer.posts("popularverse").drop(before))
    }

    @Test
    fun popularVersesPageByTen() {
        // the loaders hand their result to the main thread: run them aside while it turns
        fun run(block: suspend () -> Unit) {
            val job = kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.IO) { block() }
            while (!job.isCompleted) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(10) }
        }
        // The response holds 25 entries for John (book 42), chapter index 2, verse indices 0 to
        // 24, so the pages end at 10, 20 and 25.
        popularverseresponse = popularModelClass("1", (0 until 25).map { popularModelClassData("42", "2", "$it", "") })
        val flow = MutableStateFlow(verseListState())
        // The State reads the flow's current value on every access, so each loader call sees what
        // the previous one left.
        val state = object : androidx.compose.runtime.State<verseListState> { override val value get() = flow.value }
        val verses = ViewModelProvider(app)[verse_viewModel::class.java]
        val books = ViewModelProvider(app)[BibleViewModel::class.java]
        run { loadVerses("1", flow, state, verses, books) }
        // the first page stops one before the list's size (min(10, 24))
        assertEquals(10 to 10, flow.value.endIndex to flow.value.data.size)
        assertEquals("John 3:1 text", flow.value.data.first().verse)
        // Each further call adds at most ten verses. The third page holds only the remaining five,
        // and endIndex ends at the total of 25.
        run { loadNextVerses(flow, state, verses, books) }
        assertEquals(20 to 20, flow.value.endIndex to flow.value.data.size)
        run { loadNextVerses(flow, state, verses, books) }
        assertEquals(25 to 25, flow.value.endIndex to flow.value.data.size)
        assertEquals(25, flow.value.totalIndex)
        // Loading category "0" leaves the data empty.
        run { loadVerses("0", flow, state, verses, books) }
        assertEquals(0, flow.value.data.size)
    }

    @Test
    fun bibleStoriesReadMarkListAndSearch() {
        show(Screen.bibleStoryHomeScreen.route)
        rule.waitForText("The Creation")
        rule.onNodeWithText("The Creation").performClick()
        // a story with parts lists them; a part is read and the story marked read
        rule.onNodeWithText("The Day of Rest").performClick()
        rule.waitForText("he rested and blessed")
        rule.onNodeWithText("Question version 1").assertExists()
        rule.onNodeWithText("Mark as read").performClick()
        rule.onNodeWithText("Read").assertExists()
        // readStories holds story ids in the order they were marked. "1" is The Creation.
        assertEquals(listOf("1"), readStories.toList())
        // Two pops lead from the part back to the story home.
        rule.runOnUiThread { nav.popBackStack(); nav.popBackStack() }
        rule.onNodeWithText("Noah and the Ark").performClick()
        rule.onNodeWithText("Mark as read").performClick()
        rule.runOnUiThread { nav.popBackStack() }
        // the read list and the library list the read stories, in the order they were read
        rule.onNodeWithContentDescription("Story library").performClick()
        rule.waitForText("Read stories (2)")
        rule.onNodeWithText("Read stories (2)").performClick()
        rule.waitForText("Noah and the Ark")
        rule.onNodeWithText("David and Goliath").assertDoesNotExist()
        rule.runOnUiThread { nav.popBackStack(); nav.popBackStack() }
        // search: a word of a story's text finds it; a word of none finds nothing
        rule.onNodeWithContentDescription("Search stories").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("sling")
        rule.onNodeWithText("Search").performClick()
        rule.onNodeWithText("David and Goliath").performClick()
        rule.waitForText("the giant Goliath")
        rule.runOnUiThread { nav.popBackStack() }
        rule.onNode(hasSetTextAction()).performTextReplacement("manna")
        rule.onNodeWithText("Search").performClick()
        rule.waitForText("No stories found")
        // The preference holds the read story ids joined by commas in reading order, here The
        // Creation then Noah and the Ark.
        assertEquals("1,2", utils.sharedHelper.getString(app, "BIBLESTORY_READ"))
    }

    @Test
    fun productsFavouriteAndBuy() {
        show(Screen.bibleproductCategoryScreen.route)
        rule.waitForText("Large Print Bible")
        rule.onNodeWithContentDescription("Favourite products").performClick()
        rule.waitForText("No favourite products")
        rule.runOnUiThread { nav.popBackStack() }
        // Each product is opened, favoured and left. The two names give ids 1 and 3, stored in the
        // order they were favoured.
        for (name in listOf("Large Print Bible", "Prayer Journal")) {
            rule.onNodeWithText(name).performClick()
            rule.onNodeWithContentDescription("Favourite").performClick()
            rule.runOnUiThread { nav.popBackStack() }
        }
        assertEquals(listOf("1", "3"), productFavourites.toList())
        rule.onNodeWithContentDescription("Favourite products").performClick()
        rule.waitForText("Prayer Journal")
        rule.onNodeWithText("Study Bible").assertDoesNotExist()
        rule.onNodeWithText("Large Print Bible").performClick()
        rule.onNodeWithText("Buy Now").performClick()
        // The shadow returns the intent the Buy Now click started. It must be a view intent for
        // the product's share page.
        val sent = org.robolectric.Shadows.shadowOf(app).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, sent.action)
        assertTrue(sent.dataString!!.endsWith("/pages/share?product=1"))
        // unfavoured in its details: gone from the favourites
        rule.onNodeWithContentDescription("Unfavourite").performClick()
        rule.runOnUiThread { nav.popBackStack() }
        rule.onNodeWithText("Large Print Bible").assertDoesNotExist()
        // Once product 1 is unfavoured, the preference keeps only "3".
        assertEquals("3", utils.sharedHelper.getString(app, "PRODUCT_FAVOURITES"))
    }

    @Test
    fun nearbyChurchesDetailsAndFavourites() {
        show(Screen.description_page.route)
        rule.onNodeWithText("Find churches near me").performClick()
        // Without the location permission there is no position, so the page reports that it does
        // not know where the device is.
        rule.waitForText("Your location is not known")
        org.robolectric.Shadows.shadowOf(app.application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = org.robolectric.Shadows.shadowOf(app.getSystemService(android.location.LocationManager::class.java))
        // far from every church: none near
        locations.simulateLocation(android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply { latitude = 48.85; longitude = 2.35 })
        rule.onNodeWithText("Try again").performClick()
        rule.waitForText("No churches found near you")
        locations.simulateLocation(android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply { latitude = 51.508; longitude = -0.088 })
        rule.onNodeWithText("Try again").performClick()
        rule.waitForText("Holy Trinity")
        // nearest first
        assertEquals(listOf("1", "2", "3"), utils.homeScreenList.map { it.id })
        rule.onNodeWithText("Grace Chapel").performClick()
        rule.waitForText("Sunday 9:00 and 11:00")
        // The website line is matched by substring because it shows a full URL. Clicking it must
        // start an intent for that URL.
        rule.onNodeWithText("/pages/website?church=2", substring = true).performClick()
        rule.waitForIdle()
        assertTrue(org.robolectric.Shadows.shadowOf(app).nextStartedActivity.dataString!!.endsWith("/pages/website?church=2"))
        rule.onNodeWithText("Add to favourites").performClick()
        back()
        rule.onNodeWithText("Holy Trinity").performClick()
        rule.onNodeWithText("Add to favourites").performClick()
        val dao = com.velrovan.rebbible.dao.BibleDatabase.getDatabase(app).cityFav_dao()
        // The favourites table returns the churches in the order they were added. Removing Holy
        // Trinity leaves only Grace Chapel.
        assertEquals(listOf("Grace Chapel", "Holy Trinity"), dao.getAllChruchFav()!!.map { it.Title })
        rule.onNodeWithText("Remove from favourites").performClick()
        assertEquals(listOf("Grace Chapel"), dao.getAllChruchFav()!!.map { it.Title })
        // a favourite's details from My Library
        utils.homeScreenList.clear()
        favChurchId = "2"
        rule.runOnUiThread { nav.navigate("nearbychurchDescriptionFromMyLib") }
        rule.waitForText("+44 20 7946 0002")
        rule.onNodeWithText("Remove from favourites").assertExists()
    }

    @Test
    fun praisesReadNextPreviousShareDownloadAndVerse() {
        show(Screen.Praises_homeScreen.route)
        rule.waitForText("The Word")
        rule.onNodeWithText("The Word").performClick()
        // The Word has no praises, so its list shows the empty state.
        rule.waitForText("No Data Found")
        rule.runOnUiThread { nav.popBackStack() }
        rule.onNodeWithText("God's Goodness").performClick()
        rule.waitForText("The LORD my shepherd")
        rule.onNodeWithText("The LORD my shepherd").performClick()
        rule.waitForText("I shall not want.")
        // previous is off at the first praise, next at the last
        rule.onNodeWithText("Previous").assertIsNotEnabled()
        rule.onNodeWithText("Next").performClick()
        rule.waitForText("-Psalms 23:6")
        rule.onNodeWithText("Next").performClick()
        rule.waitForText("-John 3:16")
        rule.onNodeWithText("Next").assertIsNotEnabled()
        rule.onNodeWithText("Previous").performClick()
        rule.waitForText("Surely goodness and mercy")
        rule.onNodeWithText("Share").performClick()
        rule.waitForIdle()
        // Share must set both the share sheet's target state and the shared bitmap.
        assertTrue(customShare.targetState && bitmaptest != null)
        // The share sheet is closed before the download so it does not cover the button.
        rule.runOnUiThread { customShare.targetState = false }
        rule.onNodeWithText("Download").performClick()
        rule.waitForText("Saved to Pictures")
        // Exactly one non-empty picture with the praise_ prefix must have been saved.
        assertTrue(savedPictures(app).filterKeys { it.startsWith("praise_") }.values.single().isNotEmpty())
        // The test waits up to five seconds for the saved message to go before the next click.
        rule.waitUntil(5_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("Saved to Pictures")).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Open verse").performClick()
        rule.waitForText("reader 18 22 Psalms 5")
    }
}
