/*
 * Drives the reading-plan screens and the view models behind them under Robolectric, against plan
 * data served by StandInServer. Each test installs the reader's Bible through ReaderFixture and
 * resets the completed-plan flag first. Then it either hosts the plan routes in its own NavHost
 * and taps through them, or calls the plan API and the view models directly. The UI helpers wait
 * by moving the Compose clock and the main looper forward together, because server replies and
 * recompositions only progress while both are pumped. The navigation tests need showPlans, or the
 * test's own setContent, to run before nav is used.
 */
package com.velrovan.rebbible.readingplans

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.readingBiblerecentlySearchEntity
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.readingplan_status
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.navigation.BibleListDestination
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.navigation.ReadingPlanSearchDestination
import com.velrovan.rebbible.navigation.ActivePlansDestination
import com.velrovan.rebbible.navigation.CompletedPlansDestination
import com.velrovan.rebbible.navigation.ReadingPlansHomeDestination
import com.velrovan.rebbible.navigation.ReadingPlanDescriptionDestination
import com.velrovan.rebbible.navigation.OverallReadingPlansDestination
import com.velrovan.rebbible.navigation.PlansByCategoryDestination
import com.velrovan.rebbible.prepareApp
import com.velrovan.rebbible.reader.ReaderFixture
import com.velrovan.rebbible.stubserver.StandInServer
import com.velrovan.rebbible.themes.loadingShows
import com.velrovan.rebbible.view.home.home
import com.velrovan.rebbible.view.home.plancompleted_all_home
import com.velrovan.rebbible.view.readingplans.ReadingPlanApi
import com.velrovan.rebbible.view.readingplans.readingPlanCall
import com.velrovan.rebbible.viewModel.readingBibleViewModel.readingBiblerecentlySearch_viewmodel
import com.velrovan.rebbible.viewModel.readingBibleViewModel.readingplanactivity_viewmodel
import com.velrovan.rebbible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** J34 reading plans, against the stand-in server's plans (stubs/server/data/readingplan). */
@RunWith(RobolectricTestRunner::class)
class ReadingPlansTest {
    /**
     * The also block runs prepareApp while the rule is being built, so it runs before the activity
     * is launched for each test.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>().also { prepareApp() }
    /**
     * This is a getter, so each use reads the activity the rule currently holds.
     */
    private val app get() = rule.activity
    /**
     * ViewModelProvider returns the instance already stored for the same activity, so the test
     * asserts on the same state the screens changed.
     */
    private val status get() = ViewModelProvider(app)[readingplans_daysdetails_and_status_viewmodel::class.java]
    /**
     * This is set during the first composition in showPlans or the Bible-list test. Navigating
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var nav: NavHostController

    @Before
    fun bible() {
        ReaderFixture.install(app)
        // The flag is global state that outlives a single test. Resetting it makes the completion
        // assertion depend only on this test's own taps.
        plancompleted_all_home.value = false
    }

    @After
    fun close() = ReaderFixture.close()

    /** The plan screens and the reader under their routes, as the app's NavHost registers them. */
    private fun showPlans(start: String = Screen.readingplanshome.route) {
        // setContent must run on the UI thread. It replaces the activity's own content with a host
        // that knows only the routes below.
        rule.runOnUiThread {
            app.setContent {
                nav = rememberNavController()
                // start lets a test open directly on one screen, such as search, with nothing
                // beneath it on the back stack.
                NavHost(nav, start) {
                    composable(Screen.readingplanshome.route) { ReadingPlansHomeDestination(app, nav)(this, it) }
                    composable(Screen.readingplansdesc.route) { ReadingPlanDescriptionDestination(app, nav)(this, it) }
                    composable(Screen.overAllreadingPlans.route) { OverallReadingPlansDestination(app, nav)(this, it) }
                    composable(Screen.plansbycategory.route) { PlansByCategoryDestination(app, nav)(this, it) }
                    // These three destinations are called with the current composer and 0 as extra
                    // arguments, which matches their invoke signatures, unlike the four above.
                    composable(Screen.readingplansearchScreen.route) { ReadingPlanSearchDestination(app, nav)(this, it, currentComposer, 0) }
                    composable(Screen.activePlanScreen.route) { ActivePlansDestination(app, nav)(this, it, currentComposer, 0) }
                    composable(Screen.completedPlans.route) { CompletedPlansDestination(app, nav)(this, it, currentComposer, 0) }
                    // Plan screens open chapters through this route, so it must keep the same four
                    // path arguments as the app's own route.
                    composable(Screen.home.route + "/{counter}/{chap}/{bookname}/{versecount}") {
                        val a = it.arguments
                        // Calling toString on a null String gives "null", so a missing argument
                        // reaches home as the text "null" instead of failing.
                        home(app, nav, a?.getString("counter").toString(), a?.getString("chap").toString(),
                            a?.getString("bookname").toString(), a?.getString("versecount").toString())
                    }
                }
            }
        }
        // This lets the first composition finish, which assigns nav before any test navigates or
        // taps.
        rule.waitForIdle()
    }

    /** Lets the app run (clock, main looper, server calls) until done. */
    private fun pumpUntil(what: String, done: () -> Boolean) {
        // The budget is 20 seconds of wall-clock time. Once it passes, check throws
        // IllegalStateException with what as the message.
        val end = System.currentTimeMillis() + 20000
        while (!done()) {
            check(System.currentTimeMillis() < end) { what }
            // Each round moves the Compose clock 100 ms and runs the looper tasks due in the same
            // 100 ms. The short sleep gives other threads wall time to post their results.
            rule.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Substring match on the merged tree: this is true as soon as any node contains text.
     */
    private fun shows(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(text: String) = pumpUntil("\"$text\" not on screen") { shows(text) }

    /**
     * The wait matches substrings, but the click needs exactly one node whose text equals text.
     * For example, "Day 2" must exist as its own label, not only inside "Day 2 (1 of 1)".
     */
    private fun tap(text: String) {
        waitFor(text)
        rule.onNodeWithText(text).performClick()
        rule.waitForIdle()
    }

    /** The day bar's forward button (the last button beside the "Day n (i of k)" label). */
    private fun dayForward() {
        // This finds the label by substring in the unmerged tree, moves up to its row, and clicks
        // the last clickable child. If the row's buttons are reordered, a different button gets
        // clicked.
        rule.onNodeWithText("Day ", substring = true, useUnmergedTree = true).onParent().onChildren()
            .filter(hasClickAction()).onLast().performClick()
        rule.waitForIdle()
    }

    @Test
    fun aPlanFromItsCategoryIsStartedReadDayByDayAndCompleted() {
        showPlans()
        // home: the server's categories with their plan counts; a category's plans; a plan's description
        waitFor("Beginnings")
        // Each category shows its plan count next to its name.
        rule.onNodeWithText("2 Plans").assertExists()
        tap("Beginnings")
        waitFor("The Garden")
        tap("In the Beginning")
        waitFor("Two days with the first chapters of Genesis")
        // Begin starts the plan and opens day 1 in the reader's plan mode
        tap("Begin")
        waitFor("Day 1 (1 of 1)")
        waitFor(ReaderFixture.verseText("Genesis", 1, 1))
        // After Begin, the view model's active list holds exactly this plan.
        assertEquals(listOf("101"), status.activiePlanDetails.map { it.planId })
        // done with day 1: back at the description, day 1 ticked, on to day 2 (Genesis 2)
        dayForward()
        waitFor("Day 2")
        rule.onNodeWithContentDescription("Check Icon").assertExists()
        // The arguments are plan id, day, book and chapter strings, and a verse range. This checks
        // that the day's passage is recorded as read.
        assertTrue(status.checkIftheVerseisRead("101", 1, "0", "0", "1-5"))
        // the active plans list shows it until its last day is read
        rule.runOnUiThread { nav.navigate(Screen.activePlanScreen.route) }
        waitFor("Active Plans")
        rule.onNodeWithText("In the Beginning").assertExists()
        rule.runOnUiThread { nav.popBackStack() }
        tap("Day 2")
        waitFor("Day 2 (1 of 1)")
        waitFor(ReaderFixture.verseText("Genesis", 2, 1))
        dayForward()
        // Finishing the last day sets the shared completion flag before the dialog appears.
        assertTrue(plancompleted_all_home.value)
        waitFor("You have completed your plan successfully.")
        tap("OK")
        // Once completed, the plan leaves the active list.
        assertEquals(emptyList<String>(), status.activiePlanDetails.map { it.planId })
        rule.runOnUiThread { nav.navigate(Screen.completedPlans.route) }
        waitFor("In the Beginning")
        // The completed list shows the plan's length in days.
        rule.onNodeWithText("2 Days").assertExists()
    }

    @Test
    fun allPlansBySearchWordAndByDuration() {
        showPlans(Screen.readingplansearchScreen.route)
        // An all-capitals query still finds the plan, so matching ignores case, at least for this
        // word.
        rule.onNode(hasSetTextAction()).performTextInput("SHEPHERD")
        waitFor("The Lord Is My Shepherd")
        // performTextReplacement overwrites the field, unlike performTextInput, which appends to
        // what is already there.
        rule.onNode(hasSetTextAction()).performTextReplacement("nothing like this")
        waitFor("No data found")
        rule.onNode(hasSetTextAction()).performTextReplacement("word")
        tap("The Word Made Flesh")
        waitFor("Three days in the opening chapters of John")
        // the plan opened from the search is kept as a recent search
        assertEquals(listOf("201"), ViewModelProvider(app)[readingBiblerecentlySearch_viewmodel::class.java].getRecentSearches().map { it.planId })
        rule.runOnUiThread { nav.navigate(Screen.overAllreadingPlans.route) }
        waitFor("The Garden")
        rule.onAllNodesWithText("3 Days")[0].performClick()
        // This waits until the duration filter leaves only matching plans. A plain waitFor would
        // pass before the other plan disappears.
        pumpUntil("only the 3-day plans") { shows("The Word Made Flesh") && !shows("In the Beginning") }
    }

    @Test
    fun changingTheBibleClearsActiveAndCompletedPlans() {
        // Two plans are started and one is moved to completed directly through the view model, so
        // both lists hold rows before the Bible changes.
        status.startPlan(readingplan_status("101", "In the Beginning", "", 2, 1L))
        status.startPlan(readingplan_status("301", "The Lord Is My Shepherd", "", 1, 2L))
        status.updatetoCompleteReading("301", 3L)
        rule.runOnUiThread {
            app.setContent {
                nav = rememberNavController()
                NavHost(nav, Screen.bibleList.route) {
                    composable(Screen.bibleList.route) { BibleListDestination(app, nav).invoke(this, it) }
                    // The reader route shows plain text here, so the test can see that navigation
                    // reached it without loading the reader.
                    composable(Screen.home.route + "/{counter}/{chap}/{bookname}/{versecount}") { Text("reader screen") }
                }
            }
        }
        tap("King James Version")
        // The download counts as finished only when its database file exists, no loading indicator
        // shows, and Continue is on screen.
        pumpUntil("King James Version downloaded") { File(app.obbDir, "bibleList/King James Version/kingjamesversion.db").isFile && !rule.loadingShows() && shows("Continue") }
        tap("Continue")
        // the Bible list asks first, as plans would be lost
        waitFor("Changing the Bible will delete all of your reading plan progress.")
        tap("Change")
        // Clearing is polled, not asserted at once, because it finishes only after more looper
        // rounds.
        pumpUntil("plans cleared") { status.activiePlanDetails.isEmpty() && status.completedPlanDetails.isEmpty() }
        // and opens the reader on the Bible chosen
        waitFor("reader screen")
    }

    @Test
    fun rulesDayProgressCompletionBibleSwitchAndSearch() {
        val plans = ViewModelProvider(app)[readingplanactivity_viewmodel::class.java]
        // the server: a plan's passages by day, the plans of a category, of a duration, of a word
        val details = runBlocking { readingPlanCall({ it.planDetails("102") }, details = true) }!!
        assertEquals(listOf(1, 2, 3), details.activities!!.map { it.day })
        // Local helper that runs a plan-list call and keeps only the plan ids, in server order.
        fun ids(call: (ReadingPlanApi) -> retrofit2.Call<com.velrovan.rebbible.view.readingplans.PlanList>) =
            runBlocking { readingPlanCall(call) }!!.data!!.map { it.planId }
        // Each call fills one of the three filters and leaves the other two empty.
        assertEquals(listOf("101", "102"), ids { it.plans("1", "", "") })
        assertEquals(listOf("102", "201"), ids { it.plans("", "3", "") })
        assertEquals(listOf("101"), ids { it.plans("", "", "GENESIS") })
        // A word with no match gives an empty list, not a null data field.
        assertEquals(emptyList<String>(), ids { it.plans("", "", "zzz") })
        // day progress: a day is done when its passages are read; the plan when all of them are
        plans.insertplandayactivity(details.activities!!)
        status.startPlan(readingplan_status("102", "The Garden", "", 3, 1L))
        val days = plans.getplandayactivity_details("102")
        // Marks days 1 and 2 read, using each day's own book, chapter and verse range.
        days.take(2).forEach { status.updateReadActivity("102", it.day, it.booknum, it.chapternum, it.versenum) }
        assertTrue(status.checkIftheVerseisRead("102", 2, "0", "2", "1-7"))
        // After two days are read, this lookup returns one row per read day: 2.
        assertEquals(2, status.checkiftheAllplansAreCompleted("102").size)
        // Filtering by the read check leaves only day 3 unread.
        assertEquals(listOf(3), days.filter { !status.checkIftheVerseisRead("102", it.day, it.booknum, it.chapternum, it.versenum) }.map { it.day })
        // active -> completed
        status.updatetoCompleteReading("102", 5L)
        assertEquals(emptyList<String>(), status.activiePlanDetails.map { it.planId })
        assertEquals(listOf(5L), status.completedPlanDetails.map { it.completedTime })
        // switching Bibles (the Bible list's confirmation) clears active and completed plans and recent searches
        status.startPlan(readingplan_status("301", "The Lord Is My Shepherd", "", 1, 2L))
        val recent = ViewModelProvider(app)[readingBiblerecentlySearch_viewmodel::class.java]
        recent.insertRecentSearch(readingBiblerecentlySearchEntity("301", "The Lord Is My Shepherd", 3L))
        // Clears both plan lists and the recent searches.
        status.deleteCompletedPlans(); status.deleteActivePlans(); recent.deleteAllPlanWhenChangeBible()
        assertTrue(status.activiePlanDetails.isEmpty() && status.completedPlanDetails.isEmpty() && recent.getRecentSearches().isEmpty())
        // Once the plans are deleted, no read-day rows remain for the plan.
        assertTrue(status.checkiftheAllplansAreCompleted("102").isEmpty())
        assertTrue(StandInServer.setting().isNotEmpty())
    }
}
