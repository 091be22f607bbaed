package com.velrovan.rebbible.themes

import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.isRoot
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import androidx.compose.ui.test.onAllNodesWithText
import org.robolectric.RuntimeEnvironment
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.velrovan.rebbible.Entity.roomEntity.verse
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.dao.BibleDatabase
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.verse_viewModel
import androidx.lifecycle.ViewModelProvider

typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/** The reader's route as the NavHost registers it; the stand-in reader shows its arguments. */
const val readerRoute = "home/{counter}/{chap}/{bookname}/{versecount}"

/** Two books and four verses of a small Bible (0-based numbers, as the verse table holds them). */
val sampleVerses = listOf(
    verse(1, 0, 0, 2, "And God said, Let there be light: and there was light."),
    verse(2, 0, 0, 3, "And God saw the light, that it was good."),
    verse(3, 42, 0, 4, "In him was life; and the life was the LIGHT of men."),
    verse(4, 42, 0, 0, "In the beginning was the Word."),
)

fun MainActivity.installSampleBible() {
    utils.sharedHelper.putString(this, utils.theme, "#3e54af")
    ViewModelProvider(this)[verse_viewModel::class.java].insertNewVersees(sampleVerses)
    ViewModelProvider(this)[BibleViewModel::class.java].apply { customInsert(0, "Genesis", 1, 50); customInsert(42, "John", 43, 21) }
}

/**
 * Replaces the app's content by a NavHost that starts at start and holds the given screens, plus
 * a stand-in reader showing "reader <book> <chapter> <name> <verse>".
 */
fun AppRule.showScreens(start: String, vararg screens: Pair<String, @Composable (NavHostController) -> Unit>) {
    runOnUiThread {
        activity.setContent {
            val nav = rememberNavController()
            NavHost(nav, start) {
                screens.forEach { (route, screen) -> composable(route) { screen(nav) } }
                composable(readerRoute) { entry ->
                    val args = listOf("counter", "chap", "bookname", "versecount").map { entry.arguments?.getString(it) }
                    Text("reader " + args.joinToString(" "))
                }
            }
        }
    }
    waitForIdle()
}

/** Whether a node's text holds [text] (in the unmerged tree, so a row's own texts count). */
fun AppRule.shows(text: String) =
    onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

/** Whether a loading indicator shows: the Bible list's scrim (it takes every tap until a Bible is loaded), the reader's video loader. */
fun AppRule.loadingShows() =
    onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isNotEmpty()

/** Lets the app's clock and real time pass (for the server's answers) until [done] holds or 30 s have gone. */
fun AppRule.pumpUntil(done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 30000
    while (!done() && System.currentTimeMillis() < end) {
        mainClock.advanceTimeBy(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
    return done()
}

/** Lets a screen change finish (the screen left stays in the tree while it fades out). */
fun AppRule.settle() = repeat(15) {
    mainClock.advanceTimeBy(100)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}

fun AppRule.waitForText(text: String, ms: Long = 10_000) {
    try {
        waitUntil(ms) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: ComposeTimeoutException) {
        val shown = onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { root ->
            generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten()
                .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
        }
        throw AssertionError("\"$text\" not on screen; shown: $shown")
    }
}

/**
 * The database is one per process: each test starts by opening a fresh one in its own
 * application, before anything left over from the test before can open the old one again.
 */
fun resetDatabase() {
    BibleDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        .also { (it.get(null) as BibleDatabase?)?.close() }.set(null, null)
    BibleDatabase.getDatabase(RuntimeEnvironment.getApplication())
}

