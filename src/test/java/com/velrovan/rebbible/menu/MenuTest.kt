/*
 * Tests the module menu: the shared entry list that CommonMenuAdd builds from preference flags,
 * the grid the menu screen draws from it, and what a tap on each kind of entry does. showMenu
 * writes a fixed set of flags, builds the list, and replaces the activity's content with a small
 * NavHost whose other routes are plain text, so each tap is checked by the text it shows and by
 * the current route. The common menu list, iconsSetting_menu and menuScreenBooks are global state,
 * so freshMenu resets them before each test. The list must be cleared before CommonMenuAdd runs
 * for changed flags to take effect.
 */
package com.velrovan.rebbible.menu

import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.commonUI.API_HIT_RESTRICTION
import com.velrovan.rebbible.commonUI.ClearCommonMenuList
import com.velrovan.rebbible.commonUI.CommonMenuAdd
import com.velrovan.rebbible.commonUI.CommonUIObjects
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.navigation.MenuDestination
import com.velrovan.rebbible.themes.resetDatabase
import com.velrovan.rebbible.view.booknumber
import com.velrovan.rebbible.view.home.readName
import com.velrovan.rebbible.view.iconsSetting_menu
import com.velrovan.rebbible.viewModel.BibleViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import com.velrovan.rebbible.view.menuScreenBooks
import com.velrovan.rebbible.view.utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The module menu (route `menu`) and the rules its grid rests on. */
@RunWith(RobolectricTestRunner::class)
class MenuTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val app get() = rule.activity
    /**
     * The shared preference helper; CommonMenuAdd and API_HIT_RESTRICTION read the values written
     * through it.
     */
    private val prefs = utils.sharedHelper

    @Before
    fun freshMenu() {
        // Clears the global list and the grid icons and closes the book sheet, so one test's
        // entries do not carry into the next.
        ClearCommonMenuList()
        iconsSetting_menu.clear()
        menuScreenBooks.targetState = false
    }

    /**
     * Writes every key that CommonMenuAdd reads: the text category is always set, so quotes are
     * enabled, while wallpapers get an empty id.
     */
    private fun serverFlags(video: String, praisesApp: Int, readingPlans: Int, storyApp: String) {
        prefs.putString(app, "wallcatid", "")
        prefs.putString(app, "imagecatid", "")
        prefs.putString(app, "textcatid", "12")
        prefs.putString(app, "videocatid", video)
        prefs.putInt(app, "THOUSANR_PARISES_APP_ID", praisesApp)
        prefs.putInt(app, "MIRACLE_PRAYER_APPID", 0)
        prefs.putInt(app, "readingplanisenable", readingPlans)
        prefs.putInt(app, "PRODUCT_IS_ENABLE", 0)
        prefs.putString(app, "BibleStoryAppId", storyApp)
        prefs.putInt(app, "POPULARVERSEAPPID", 5)
    }

    /** The menu as the NavHost shows it (the activity's own NavHost is replaced by one that starts there). */
    private fun showMenu(): () -> String? {
        serverFlags(video = "", praisesApp = 0, readingPlans = 0, storyApp = "0")
        CommonMenuAdd(app)
        lateinit var nav: NavHostController
        rule.runOnUiThread {
            app.setContent {
                nav = rememberNavController()
                NavHost(nav, startDestination = Screen.menu.route) {
                    composable(Screen.menu.route) { MenuDestination(nav, app)(this, it) }
                    composable(Screen.search.route) { Text("search screen") }
                    composable(Screen.home.route + "/{counter}/{chap}/{bookname}/{versecount}") { Text("reader screen") }
                }
            }
        }
        rule.waitForIdle()
        // The lambda reads the NavHost's route when it is called, so it reflects any navigation
        // made by later taps.
        return { nav.currentDestination?.route }
    }

    @Test
    fun menuShowsTheModuleGrid() {
        val route = showMenu()
        for (name in listOf("Bible", "Old Testament", "New Testament", "Quotes", "Search", "Daily Verse"))
            rule.onNodeWithText(name).assertExists()
        // Scrolling to the last entry and then back brings Search into view before it is tapped.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("FAQs"))
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Search"))
        rule.onNodeWithText("Search").performClick()
        rule.onNodeWithText("search screen").assertExists()
        assertEquals(Screen.search.route, route())
    }

    @Test
    fun menuEntriesActByKind() {
        val route = showMenu()
        // Bible, the enabled shared entries (flags off: wallpapers, videos, praises, miracles, plans,
        // church, products, stories), then rate us, feedback, about, legal, support, FAQ.
        assertEquals(listOf(19, 0, 1, 3, 4, 5, 6, 7, 8, 9, 11, 18, 20, 21, 22, 23, 24, 25), iconsSetting_menu.map { it.id })
        // Rate us opens its prompt; a testament entry opens the book sheet; the Bible entry opens the reader.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Rate Us"))
        rule.onNodeWithText("Rate Us").performClick()
        // Maybe Later dismisses the rating prompt so that the grid can be reached again.
        rule.onNodeWithText("Maybe Later").performClick()
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Old Testament"))
        rule.onNodeWithText("Old Testament").performClick()
        rule.onNodeWithText("All Books").assertExists()
        assertTrue(menuScreenBooks.targetState)
        rule.onNode(hasContentDescription("close")).performClick()
        rule.waitForIdle()
        // After the close tap and an idle wait, the global sheet state is false again.
        assertTrue(!menuScreenBooks.targetState)
        rule.onNodeWithText("Bible").performClick()
        rule.onNodeWithText("reader screen").assertExists()
        assertEquals(Screen.home.route + "/{counter}/{chap}/{bookname}/{versecount}", route())
    }

    /** A New Testament row of the book sheet records its book, so the chapter popup and the reader open that book. */
    @Test
    fun newTestamentBookOpensItsChapters() {
        // Starts from an empty database and a cleared readName, then inserts books 0 to 39 of 28
        // chapters each, with book 39 titled Matthew.
        resetDatabase(); readName.clear()
        val bible = ViewModelProvider(app)[BibleViewModel::class.java]
        for (n in 0..39) bible.customInsert(n, if (n == 39) "Matthew" else "Book ${n + 1}", n + 1, 28)
        val route = showMenu()
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("New Testament"))
        rule.onNodeWithText("New Testament").performClick()
        // The sheet's rows appear only after it loads, so the test waits up to five seconds for
        // Matthew to show.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Matthew").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Matthew").performClick()
        rule.waitForIdle()
        // The sheet sets the global booknumber; Matthew's row sets it to 39.
        assertEquals(39, booknumber)
        // onLast picks the last node reading "3", the chapter button in the popup; tapping chapter
        // 3 stores 2 in preferences, so the stored chapter is zero-based.
        rule.onAllNodesWithText("3").onLast().performClick()
        rule.waitUntil(5_000) { route() == Screen.home.route + "/{counter}/{chap}/{bookname}/{versecount}" }
        assertEquals(39 to 2, prefs.getInt(app, utils.booknum_key) to prefs.getInt(app, utils.chapternum))
    }

    @Test
    fun commonMenuEntriesFollowTheServerFlags() {
        serverFlags(video = "", praisesApp = 0, readingPlans = 1, storyApp = "0")
        CommonMenuAdd(app)
        val enabled = { CommonUIObjects.commonMenuList.filter { it.isEnable }.map { it.id } }
        // wallpapers need wallcatid; quotes need an image or a text category; stories need an app id other than "0"
        assertEquals(listOf(0, 1, 3, 4, 5, 6, 7, 8, 9, 11, 13, 14, 18), enabled())
        // Flags are read when the list is built: a later change shows only after ClearCommonMenuList.
        serverFlags(video = "8", praisesApp = 3, readingPlans = 0, storyApp = "21")
        CommonMenuAdd(app)
        // A second CommonMenuAdd without clearing leaves 19 entries and the old enabled set, so
        // the list is not rebuilt.
        assertEquals(19, CommonUIObjects.commonMenuList.size)
        assertEquals(listOf(0, 1, 3, 4, 5, 6, 7, 8, 9, 11, 13, 14, 18), enabled())
        ClearCommonMenuList()
        CommonMenuAdd(app)
        // After clearing, the new flags add 26, 10 and 17 and drop 13 and 14; 26 sits between 3
        // and 4, so the list is not ordered by id.
        assertEquals(listOf(0, 1, 3, 26, 4, 5, 6, 7, 8, 9, 10, 11, 17, 18), enabled())
        // Entries 0-3 stay out of the drawer (except 5) but are in the module grid (no 2); 0 and 1 open the book sheet.
        val menu = CommonUIObjects.commonMenuList
        assertEquals(listOf(0, 1, 2, 3), menu.filter { 5 in it.except }.map { it.id })
        assertEquals(listOf(0, 1), menu.filter { !it.isScreen }.map { it.id })
        assertTrue(menu.none { 2 in it.except })
    }

    @Test
    fun appInfoCallsRunAtMostOncePerDay() {
        var runs = 0
        var refused = 0
        // The first call runs and the second, made the same day, is refused.
        repeat(2) { API_HIT_RESTRICTION(app, { runs++ }, "menu_test_key", { refused++ }) }
        assertEquals(1 to 1, runs to refused)
        // A stored time 23 hours old is still refused, while 25 hours old runs again, so the
        // window lies between those two values.
        prefs.putLong(app, "menu_test_key", System.currentTimeMillis() - 23 * 3600_000L)
        API_HIT_RESTRICTION(app, { runs++ }, "menu_test_key", { refused++ })
        assertEquals(1 to 2, runs to refused)
        prefs.putLong(app, "menu_test_key", System.currentTimeMillis() - 25 * 3600_000L)
        API_HIT_RESTRICTION(app, { runs++ }, "menu_test_key", { refused++ })
        assertEquals(2 to 2, runs to refused)
    }
}
