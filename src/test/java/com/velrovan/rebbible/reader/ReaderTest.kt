package com.velrovan.rebbible.reader

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.reader.ReaderFixture.verseText
import com.velrovan.rebbible.reader.ReaderFixture.waitForText
import com.velrovan.rebbible.view.home.chapernum
import com.velrovan.rebbible.view.utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J1: reading a chapter, picking another book and chapter, paging on. */
@RunWith(RobolectricTestRunner::class)
class ReaderTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun bible() = ReaderFixture.install(rule.activity)

    @After
    fun close() = ReaderFixture.close()

    @Test
    fun readerShowsTheChosenChapterAndPagesOn() {
        ReaderFixture.open(rule)
        for (v in 1..3) rule.onNodeWithText(verseText("Genesis", 1, v)).assertExists()
        rule.onNodeWithText(verseText("Genesis", 2, 1)).assertDoesNotExist()

        // next chapter: the arrow below the last verse
        ReaderFixture.toFooter(rule)
        rule.onNodeWithContentDescription("arrow").performClick()
        waitForText(rule, verseText("Genesis", 2, 1))
        rule.onNodeWithText(verseText("Genesis", 1, 1)).assertDoesNotExist()

        // the book picker (the book name in the top bar), then the chapter list of the picked book
        rule.onNodeWithText(" Genesis ").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Exodus").performClick()
        rule.onNode(hasText("2") and hasAnyAncestor(isDialog())).performClick()
        waitForText(rule, verseText("Exodus", 2, 3))
        assertEquals(1 to 1, utils.booknum.value to chapernum.value)
        // the place is kept for the next start
        assertEquals(1, utils.sharedHelper.getInt(rule.activity, utils.booknum_key))
        assertEquals(1, utils.sharedHelper.getInt(rule.activity, utils.chapternum))
    }
}
