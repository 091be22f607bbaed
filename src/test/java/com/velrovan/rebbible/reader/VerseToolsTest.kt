package com.velrovan.rebbible.reader

import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.geometry.Offset
import org.robolectric.annotation.Config
import androidx.compose.ui.test.performTextInput
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.prepareApp
import com.velrovan.rebbible.stubserver.StandInServer
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.view.versecompare.compareVerse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import com.velrovan.rebbible.themes.settle
import com.velrovan.rebbible.themes.loadingShows
import com.velrovan.rebbible.themes.pumpUntil
import com.velrovan.rebbible.themes.shows

/** J5 verse compare, J6 verse comments and J7 verse report, from the verse popup of the reader as a new user reaches it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VerseToolsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>().also { prepareApp() }
    private val app get() = rule.activity
    private val kjv = "In the beginning God created the heaven and the earth."
    private val web = "In the beginning, God created the heavens and the earth."

    private fun tap(text: String) = rule.onAllNodesWithText(text, substring = true)[0].performClick()

    /** From the start: King James Version downloaded and opened, then the popup action of Genesis 1:1. */
    private fun verseAction(name: String) {
        assertTrue(rule.pumpUntil { rule.shows("Skip") })
        tap("Skip")
        assertTrue(rule.pumpUntil { rule.shows("King James Version") })
        tap("King James Version")
        assertTrue(rule.pumpUntil { File(app.obbDir, "bibleList/King James Version/kingjamesversion.db").isFile && !rule.loadingShows() })
        rule.settle()
        tap("Continue")
        assertTrue(rule.pumpUntil { rule.shows(kjv) })
        rule.settle()
        if (rule.shows("Later")) tap("Later")
        tap(kjv)
        rule.settle()
        // the popup's actions are a row that a finger moves along
        // to the end of that row, where the last actions show whole
        val y = rule.onAllNodesWithText("Bookmark")[0].fetchSemanticsNode().boundsInRoot.center.y
        repeat(3) {
            rule.onAllNodes(isRoot())[0].performTouchInput { swipe(Offset(width * 0.9f, y), Offset(width * 0.1f, y), 400) }
            rule.settle()
        }
        rule.onAllNodesWithText(name)[0].performClick()
        rule.settle()
    }

    private fun signIn(name: String) {
        assertTrue(rule.pumpUntil { rule.shows("Sign in") })
        rule.settle()
        rule.onAllNodes(hasSetTextAction())[0].performTextInput(name)
        rule.onAllNodesWithText("Sign in").onLast().performClick()
        rule.settle()
    }

    private fun back() {
        rule.runOnUiThread { app.onBackPressedDispatcher.onBackPressed() }
        rule.settle()
    }

    /** The popup's action [name] (the popup stays open, at the end of its row, when its screen is left). */
    private fun action(name: String) {
        rule.onAllNodesWithText(name)[0].performClick()
        rule.settle()
    }

    @Test
    fun compareCommentAndReportFromTheVersePopup() {
        verseAction("Compare")
        // J5: the downloaded version's verse; the other one offered, then downloaded and read too
        assertTrue(rule.pumpUntil { rule.shows("Compare Genesis 1:1") && rule.shows(kjv) && rule.shows("Download") })
        assertFalse(rule.shows(web))
        val bibles = utils.sharedHelper.getList_bibleAllList(app, "BIBLEALL_DBLIST_")
        val webBible = bibles.first { it.bibleCategoryId == "280" }
        assertEquals(null, compareVerse(app, webBible, 0, 0, 0))
        tap("Download")
        assertTrue(rule.pumpUntil { rule.shows(web) && rule.shows(kjv) && !rule.shows("Download") })
        assertEquals(web, compareVerse(app, webBible, 0, 0, 0))
        assertEquals("Yahweh is my shepherd; I shall lack nothing.", compareVerse(app, webBible, 18, 22, 0))
        assertEquals(null, compareVerse(app, bibles.first { it.bibleCategoryId == "279" }, 1, 0, 0))
        back()

        // J6: the verse's comments; writing one needs a sign-in, and it is kept by the server
        action("Comment")
        assertTrue(rule.pumpUntil { rule.shows("Genesis 1:1") && rule.shows("Everything begins with God.") })
        tap("Send")
        signIn("Lydia")
        assertTrue(rule.pumpUntil { rule.shows("Everything begins with God.") })
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("Light before the sun")
        tap("Send")
        assertTrue(rule.pumpUntil { rule.shows("Light before the sun") && rule.shows("Lydia") })
        val comment = StandInServer.posts("addcomment").last()
        assertEquals(listOf("0", "0", "0", "Light before the sun"), listOf("book_number", "chapter_number", "verse_number", "comment").map { comment[it] })
        back()

        // J7: signed in, the report form; the report reaches the server, and the verse then shows as reported
        action("Report")
        assertTrue(rule.pumpUntil { rule.shows("Report Verse") && rule.shows("Inaccurate Translation") })
        tap("Inaccurate Translation")
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("the heavens")
        tap("SUBMIT")
        assertTrue(rule.pumpUntil { rule.shows("Thank you for your feedback") })
        val report = StandInServer.posts("reportverse").last()
        assertEquals(listOf("0", "0", "0", "Inaccurate Translation", "the heavens"),
            listOf("book_number", "chapter_number", "verse_number", "reason", "correct_verse").map { report[it] })
    }
}
