package com.velrovan.rebbible.reader

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.reader.ReaderFixture.verseText
import com.velrovan.rebbible.view.home.popUp_state
import com.velrovan.rebbible.view.home.sharebottomimages
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel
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

/** J2: tapping a verse opens its popup: bookmark, note, highlight colour, copy, share. */
@RunWith(RobolectricTestRunner::class)
class VersePopupTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val app get() = rule.activity
    private val horizontal = SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)

    @Before
    fun bible() = ReaderFixture.install(app)

    @After
    fun close() = ReaderFixture.close()

    /** A tap on a verse of the open chapter, then a tap on one of the popup's actions. */
    private val menu = listOf("Bookmark", "Note", "Copy", "Share", "Image", "Compare", "Comment", "Report")
        .map { hasText(it) }.reduce { a, b -> a or b }

    private fun action(verse: Int, name: String) {
        if (popUp_state.value == 0) rule.onNodeWithText(verseText("Genesis", 1, verse)).performClick()
        rule.onNode(horizontal and hasAnyDescendant(menu)).performScrollToNode(hasText(name))
        rule.onNodeWithText(name).performClick()
        rule.waitForIdle()
    }

    @Test
    fun versePopupBookmarksNotesHighlightsCopiesAndShares() {
        ReaderFixture.open(rule)
        val bookmarks = ViewModelProvider(app)[Bookmark_viewModel::class.java]
        rule.onNodeWithText(verseText("Genesis", 1, 2)).performClick()
        assertEquals(utils.heightforcircleshapeforcolor, popUp_state.value)

        // bookmark: found by the checker and listed, and its message shows
        action(2, "Bookmark")
        assertTrue(bookmarks.BookmarkChecker(0, 0, 1))
        assertEquals(listOf(Triple(0, 0, 1)), bookmarks.allBookList.map { Triple(it.booknum, it.chapternum, it.versenum) })
        rule.onNodeWithText("Bookmarked successfully").assertExists()
        rule.onNodeWithText("Dismiss").performClick()

        // note: typed in its dialog and saved for this verse
        action(2, "Note")
        rule.onNode(hasSetTextAction()).performTextInput("Light first")
        rule.onNodeWithText("Save").performClick()
        rule.waitForIdle()
        assertEquals("Light first", ViewModelProvider(app)[Note_viewModel::class.java].getNote(0, 0, 1))

        // highlight: the first colour of the row above the chapter
        if (popUp_state.value == 0) rule.onNodeWithText(verseText("Genesis", 1, 2)).performClick()
        rule.onAllNodes(hasClickAction() and hasAnyAncestor(horizontal and !hasAnyDescendant(menu)))[0].performClick()
        assertEquals(utils.color_popup_highlight[0], ViewModelProvider(app)[verseColorSaver_viewModel::class.java].getColor(0, 0, 1))
        // the first verse's highlight shows in its text too (no verse is a jump target until one is opened)
        rule.onNodeWithText(verseText("Genesis", 1, 1)).performClick()
        if (popUp_state.value == 0) rule.onNodeWithText(verseText("Genesis", 1, 1)).performClick()
        rule.onAllNodes(hasClickAction() and hasAnyAncestor(horizontal and !hasAnyDescendant(menu)))[0].performClick()
        assertEquals(utils.color_popup_highlight[0], ViewModelProvider(app)[verseColorSaver_viewModel::class.java].getColor(0, 0, 0))
        if (popUp_state.value != 0) rule.onNodeWithText(verseText("Genesis", 1, 1)).performClick()
        rule.waitForIdle()
        val layouts = ArrayList<TextLayoutResult>()
        rule.onNodeWithText(verseText("Genesis", 1, 1)).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        assertEquals(Color(android.graphics.Color.parseColor(utils.color_popup_highlight[0])), layouts[0].layoutInput.style.color)

        // copy: the reference and the verse go to the clipboard
        action(2, "Copy")
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text
        assertEquals("Genesis 1 : 2\n\n" + verseText("Genesis", 1, 2), clip.toString())
        rule.onNodeWithText("Dismiss").performClick()

        // share: the share sheet hands the verse with its reference to the system chooser
        action(2, "Share")
        assertTrue(sharebottomimages.value)
        rule.onNodeWithText("Share text").performClick()
        val chooser = shadowOf(app).nextStartedActivity
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(verseText("Genesis", 1, 2) + "\n\nGenesis 1:2", sent.getStringExtra(Intent.EXTRA_TEXT))
        assertFalse(sharebottomimages.value)
    }

    @Test
    fun copyingAVerseAfterTurningToTheNextChapterCopiesThatChaptersVerse() {
        ReaderFixture.open(rule)
        // a finger drags the chapter from its second verse (no tap), then chapter 2 from the book
        // picker: the same verse rows stay on screen and show the new chapter
        rule.onNodeWithText(verseText("Genesis", 1, 2)).performTouchInput { down(center); moveBy(Offset(0f, height * 3f)); up() }
        rule.onNodeWithText(" Genesis ").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Genesis").performClick()
        rule.onNode(hasText("2") and hasAnyAncestor(isDialog())).performClick()
        ReaderFixture.waitForText(rule, verseText("Genesis", 2, 2))
        rule.onNodeWithText(verseText("Genesis", 2, 2)).performClick()
        action(2, "Copy")
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text
        assertEquals("Genesis 2 : 2\n\n" + verseText("Genesis", 2, 2), clip.toString())
    }
}
