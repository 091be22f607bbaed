/*
 * Drives the reader's other screens under Robolectric. Each test either gives the activity a small
 * NavHost built around one composable (the menu home, the reader through home, or the theme
 * chooser) or opens the reader through ReaderFixture, then acts through the Compose test rule and
 * checks app-wide state in utils and the home package. Routes the screen navigates to are
 * registered with the reader's four-argument pattern but show only a plain Text, so the test sees
 * that the navigation happened by waiting for those words. ReaderFixture.install resets the
 * database and shared state before each test.
 */
package com.velrovan.rebbible.reader

import android.content.Intent
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.navigation.MenuHomeDestination
import com.velrovan.rebbible.reader.ReaderFixture.verseText
import com.velrovan.rebbible.reader.ReaderFixture.waitForText
import com.velrovan.rebbible.view.Parsha
import com.velrovan.rebbible.view.home.DarkModeColorPicker
import com.velrovan.rebbible.view.home.DarkModeToggleAction
import com.velrovan.rebbible.view.home.bookListPopup
import com.velrovan.rebbible.view.home.home
import com.velrovan.rebbible.view.home.popUp_state
import com.velrovan.rebbible.view.menuScreenBooks
import com.velrovan.rebbible.view.themeschange
import com.velrovan.rebbible.view.utils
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

/** The reader's other layouts and tools: menu home, theme previews, theme 7 and 8, night mode. */
@RunWith(RobolectricTestRunner::class)
class ReaderLayoutsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val app get() = rule.activity

    @Before
    fun bible() = ReaderFixture.install(app)

    /**
     * Closes the process-wide database instance and clears it, so the next test's install opens a
     * fresh one.
     */
    @After
    fun close() = ReaderFixture.close()

    @Test
    fun hamburgerMenuHomeOpensTheReaderAtThePickedBookAndChapter() {
        // The sheet's target state is app-wide, so it is shut first; the test then checks that the
        // tap turns it true.
        menuScreenBooks.targetState = false
        lateinit var nav: NavHostController
        rule.runOnUiThread { app.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Screen.hambarMenuScreen.route) {
                // The destination object's invoke is called inside with(), and gets the back-stack
                // entry.
                composable(Screen.hambarMenuScreen.route) { with(MenuHomeDestination(nav, app)) { invoke(it) } }
                // The reader's route only prints its counter and chap arguments, so the arguments
                // the menu passes can be read off the screen. Exodus (book 1) with chapter "2"
                // (index 1) gives "reader 1 1".
                composable(Screen.home.route + "/{counter}/{chap}/{bookname}/{versecount}") {
                    Text("reader " + it.arguments?.getString("counter") + " " + it.arguments?.getString("chap"))
                }
            }
        } }
        rule.waitForIdle()
        // the bar names the current book; its tap opens the book sheet
        rule.onAllNodesWithText("Genesis", substring = true)[0].performClick()
        rule.waitForIdle()
        assertTrue(menuScreenBooks.targetState)
        rule.onNodeWithText("All Books").assertExists()
        rule.onAllNodesWithText("Exodus", substring = true)[0].performClick()
        // substring false matches only a node whose whole text is "2", not a longer label that
        // contains the digit. Exodus has two chapters, so the list holds "1" and "2".
        waitForText(rule, "2", substring = false)
        rule.onAllNodesWithText("2")[0].performClick()
        waitForText(rule, "reader 1 1")
        // The pick also stores the book index in the app-wide booknum.
        assertEquals(1, utils.booknum.value)
    }

    @Test
    fun theDefaultThemesMenuIconOpensTheHamburgerMenuHome() {
        lateinit var nav: NavHostController
        rule.runOnUiThread { app.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "start") {
                composable("start") { Text("start") }
                // home gets the literal "null " strings that the navigate call below also puts in
                // the route.
                composable(Screen.home.route + "/{counter}/{chap}/{bookname}/{versecount}") { home(app, nav, "null ", "null ", "null ", "null") }
                composable(Screen.hambarMenuScreen.route) { Text("menu home") }
            }
        } }
        rule.waitForIdle()
        // nav is only assigned once the content has composed, so waitForIdle must run before this
        // navigate.
        rule.runOnUiThread { nav.navigate("home/null /null /null /null") }
        waitForText(rule, verseText("Genesis", 1, 1))
        // the menu icon, at the top bar's left end (theme 4)
        val d = app.resources.displayMetrics.density
        rule.onAllNodes(isRoot())[0].performTouchInput { click(Offset(24 * d, 35 * d)) }
        waitForText(rule, "menu home")
    }

    @Test
    fun themeChooserSwipesToItsLastPreviewAndAppliesThemeSeven() {
        // The activity theme and the stored theme colour string are set before the chooser
        // composes.
        rule.activity.setAppTheme(4)
        utils.sharedHelper.putString(app, utils.theme, "#3e54af")
        rule.runOnUiThread { app.setContent {
            val nav = rememberNavController()
            NavHost(nav, startDestination = "themes") {
                composable("themes") { themeschange(app, nav) }
                composable(Screen.home.route + "/{counter}/{chap}/{bookname}/{versecount}") { Text("reader") }
            }
        } }
        rule.waitForIdle()
        // Each left swipe is allowed to settle before the next one. Six swipes reach the last
        // preview, which the test expects to apply theme 7 and then navigate to the reader route.
        repeat(6) { rule.onRoot().performTouchInput { swipeLeft() }; rule.waitForIdle() }
        rule.onNodeWithText("Apply Theme").performClick()
        waitForText(rule, "reader")
        assertEquals(7, utils.APPTHEME)
    }

    @Test
    fun themeChooserPreviewListsTheParshas() {
        rule.activity.setAppTheme(4)
        utils.sharedHelper.putString(app, utils.theme, "#3e54af")
        // No NavHost here: the test never leaves the chooser, so a bare controller is enough.
        rule.runOnUiThread { app.setContent { themeschange(app, rememberNavController()) } }
        rule.waitForIdle()
        // swiped to the side-menu preview, whose panel lists the Parshas; a tap picks one
        repeat(3) {
            if (rule.onAllNodesWithText("More Parshas").fetchSemanticsNodes().isEmpty()) {
                rule.onRoot().performTouchInput { swipeLeft() }
                rule.waitForIdle()
            }
        }
        rule.onNodeWithText("More Parshas").assertExists()
        rule.onNodeWithText("Noach").performClick()
        assertEquals(Parsha.NOACH, utils.CURRENTPARSHA)
    }

    @Test
    fun themeSevenHomeShowsTheChapterAndOpensTheBookList() {
        // Set before open, so home composes with the theme 7 layout.
        utils.APPTHEME = 7
        ReaderFixture.open(rule)
        waitForText(rule, "Chapter 1")
        waitForText(rule, verseText("Genesis", 1, 3))
        // (the bars drawn over the layout's top take touches there: the header is clicked through its action)
        rule.onNode(hasText("Genesis") and hasClickAction() and hasAnySibling(hasText("Chapter 1"))).performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        assertTrue(bookListPopup.targetState)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun themeEightShowsATappedVerseAsAPictureAndSharesIt() {
        utils.APPTHEME = 8
        ReaderFixture.open(rule)
        // verse 3 (verse 1 lies under the top bar, verse 2 under the commentary banner)
        rule.onAllNodesWithText(verseText("Genesis", 1, 3), substring = true)[0].performClick()
        rule.waitForIdle()
        // A non-zero popUp_state means the verse popup is open.
        assertTrue(popUp_state.value != 0)
        waitForText(rule, "Close")
        // the picture's share button (top right), then "Share as image": the picture goes to the chooser
        rule.onNodeWithContentDescription("Share verse").performClick()
        rule.onNodeWithText("Share as image").performClick()
        // Runs the main looper's work posted within the next 500 ms, so the chooser is started
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        rule.waitForIdle()
        // nextStartedActivity takes the intent the activity started from the shadow's queue.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // the close bar shuts the popup
        rule.onNodeWithText("Close").performClick()
        assertEquals(0, popUp_state.value)
    }

    @Test
    fun nightModeIsTheStoredFlagAndPicksTheDarkColour() {
        // The stored flag starts false, so the first toggle turns night mode on.
        utils.sharedHelper.putBoolean(app, utils.dark, false)
        val dark = mutableStateOf(false)
        // pick reads dark each time it is called. It returns its first colour when dark is true
        // and its second when false.
        val pick = DarkModeColorPicker(dark)
        // DarkModeToggleAction returns a function, and the trailing () runs it.
        DarkModeToggleAction(app, dark)()
        assertTrue(utils.sharedHelper.getBoolean(app, utils.dark))
        assertTrue(dark.value)
        assertEquals(Color.Black, pick(Color.Black, Color.White))
        // the stored flag decides, not the state: a state out of step is put right
        dark.value = false
        // The stored flag is true and the state is false here. The toggle writes false to the
        // store and sets the state to match, instead of flipping the state to true.
        DarkModeToggleAction(app, dark)()
        assertFalse(utils.sharedHelper.getBoolean(app, utils.dark))
        assertFalse(dark.value)
        assertEquals(Color.White, pick(Color.Black, Color.White))
    }
}
