package com.velrovan.rebbible.reader

import android.speech.tts.TextToSpeech
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.prepareApp
import com.velrovan.rebbible.reader.ReaderFixture.verseText
import com.velrovan.rebbible.reader.ReaderFixture.waitForText
import com.velrovan.rebbible.view.home.chapernum
import com.velrovan.rebbible.view.home.text
import com.velrovan.rebbible.view.pause
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.commentrybible_viewmodel_room
import com.velrovan.rebbible.viewModel.mark_viewModel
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
import org.robolectric.shadows.ShadowTextToSpeech

/** J3 mark as read, J4 listen, J33 commentary: the tools around a chapter. */
@RunWith(RobolectricTestRunner::class)
class ChapterToolsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>().also { prepareApp() }
    private val app get() = rule.activity

    @Before
    fun bible() = ReaderFixture.install(app)

    @After
    fun close() = ReaderFixture.close()

    @Test
    fun markAsReadRaisesTheBooksCount() {
        ReaderFixture.open(rule)
        val marks = ViewModelProvider(app)[mark_viewModel::class.java]
        ReaderFixture.toFooter(rule)
        rule.onNodeWithText("Mark as Read").performClick()
        rule.onNodeWithText("Marked as Read").assertExists()
        assertEquals(1, marks.getCount(0))
        assertTrue(marks.finder(0, 0))
        rule.onNode(hasText("Dismiss") and hasAnyAncestor(isDialog())).performClick()

        // the book list shows the share of the book read: 1 of 3 chapters
        rule.onNodeWithText(" Genesis ").performClick()
        waitForText(rule, "33%")

        // the same button takes the mark back
        rule.runOnUiThread { com.velrovan.rebbible.view.home.bookListPopup.targetState = false }
        rule.onNodeWithText("Mark as Unread").performClick()
        assertEquals(0, marks.getCount(0))
    }

    @Test
    fun listenSheetReadsTheChapterAloud() {
        utils.sharedHelper.putString(app, utils.texttospeechisenable, "1")
        utils.sharedHelper.putString(app, utils.texttospeechlanguagecode, "en")
        ReaderFixture.open(rule)
        rule.onNodeWithContentDescription("Listen").performClick()
        rule.onNodeWithText("Play").performClick()
        // the system's speech engine reports that it has started; it reads the verses one after
        // another (the stand-in engine finishes each at once) and stops after the last one
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        rule.waitForIdle()
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals(verseText("Genesis", 1, 3), engine.lastSpokenText)
        assertFalse(pause.value)

        // the sheet's next-chapter button, then Play again: the new chapter is read from its start
        rule.onNodeWithText(">").performClick()
        rule.waitForIdle()
        assertEquals(1, chapernum.value)
        assertEquals(verseText("Genesis", 2, 1), text.value.text)
        rule.onNodeWithText("Play").performClick()
        rule.waitForIdle()
        assertEquals(verseText("Genesis", 2, 3), engine.lastSpokenText)
    }

    @Test
    fun commentaryPopupShowsTheChaptersCommentaryFromTheServer() {
        // the app info of an installed Bible names the commentary (stand-in server: data/commentary/1.json)
        utils.sharedHelper.putInt(app, "commentrybibleAPPId", 1)
        utils.sharedHelper.putInt(app, "commentrybibleisenable", 1)
        ReaderFixture.open(rule)
        rule.onNodeWithText("Commentary").performClick()
        waitForText(rule, "Light is the first thing made")
        rule.onNodeWithText("God rests on the seventh day and blesses it.").assertDoesNotExist()
        // kept for reading offline
        assertEquals(3, ViewModelProvider(app)[commentrybible_viewmodel_room::class.java].getAllcommentryparticularchapter(0, 0).size)
    }
}
