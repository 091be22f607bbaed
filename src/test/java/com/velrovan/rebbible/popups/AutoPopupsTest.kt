/*
 * Drives two automatic reader popups inside MainActivity under Robolectric: the daily verse alert
 * and the survey prompt with its form. Each test replaces the activity's content with the
 * composable under test and checks the result through Compose node finders, callback counters and
 * shared preferences. The daily-verse tests first seed or empty the dailyverse table through its
 * Room DAO. The survey tests share the activity's SurvayViewModel and read a
 * MutableTransitionState whose targetState says whether the form is shown.
 */
package com.velrovan.rebbible.popups

import androidx.activity.compose.setContent
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.velrovan.rebbible.Entity.roomEntity.dailyverseEntity
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.dailyversealert
import com.velrovan.rebbible.dao.BibleDatabase
import com.velrovan.rebbible.view.Survay
import com.velrovan.rebbible.view.SurvayFormView
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.SurvayViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The reader's auto popups written outside the reader: the verse of the day (J20) and the survey (J47). */
@RunWith(RobolectricTestRunner::class)
class AutoPopupsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>().also { com.velrovan.rebbible.prepareApp() }
    /**
     * A getter, so each use reads the rule's current activity rather than a copy taken at
     * construction.
     */
    private val app get() = rule.activity

    private fun showDailyVerse(book: androidx.compose.runtime.MutableState<Int>, chapter: androidx.compose.runtime.MutableState<Int>, onClose: () -> Unit) =
        rule.runOnUiThread { app.setContent { key(Any()) { dailyversealert(app, book, chapter, rememberLazyListState(), rememberLazyListState(), onClose) } } }

    @Test
    fun dailyVerseOpensItsChapterAndShowsOnceADay() {
        val dao = BibleDatabase.getDatabase(app).dailyverseEntity_dao()
        // Clearing first leaves the row inserted below as the only one the alert can find.
        dao.clearAll()
        // Genesis 3:1-2 (0-based, as the verse table numbers them) morning, afternoon and evening
        dao.insertDailyverseData(listOf(dailyverseEntity("1", "0", "0", "0", "2", "2", "2", "", utils.CurrentDate(),
            "1", "1", "1", "1", "7", "1", "0", "0", "0", "1", mrg_verse = "Now the serpent", aft_verse = "Now the serpent", eve_verse = "Now the serpent")))
        // Both start at 5, away from the expected 0 and 2, so the assertion can only pass if Read
        // wrote them.
        val book = mutableStateOf(5); val chapter = mutableStateOf(5); var closed = 0
        showDailyVerse(book, chapter) { closed++ }
        rule.onNodeWithText("Now the serpent").assertExists()
        rule.onNodeWithText("Read").performClick()
        rule.waitForIdle()
        // Expected book 0 and chapter 2, the 0-based Genesis 3 of the seeded row, with onClose
        // called once.
        assertEquals(listOf(0, 2, 1), listOf(book.value, chapter.value, closed))
        // Read also stores the chapter in shared preferences under utils.chapternum.
        assertEquals(2, utils.sharedHelper.getInt(app, utils.chapternum))

        // the same day again: no popup, the chain moves on at once
        showDailyVerse(book, chapter) { closed++ }
        // No click follows, so any close has to come from the alert itself during composition.
        rule.waitForIdle()
        rule.onNodeWithText("Now the serpent").assertDoesNotExist()
        // 2 is one close from Read plus one from this second showing, which closes without being
        // seen.
        assertEquals(2, closed)
    }

    @Test
    fun dailyVerseWithoutTodaysRowClosesAtOnce() {
        BibleDatabase.getDatabase(app).dailyverseEntity_dao().clearAll()
        var closed = 0
        showDailyVerse(mutableStateOf(0), mutableStateOf(0)) { closed++ }
        rule.waitForIdle()
        // With no row at all, the alert calls onClose once without any tap.
        assertEquals(1, closed)
    }

    @Test
    fun surveyFormClosedEndsTheSurveyStep() {
        // Keyed to the activity, so the prompt and the form below work on the same view model
        // instance.
        val vm = ViewModelProvider(app)[SurvayViewModel::class.java]
        val form = MutableTransitionState(false)
        var dismissed = 0
        rule.runOnUiThread { app.setContent {
            // Continue sets targetState, which makes the if below compose the form in the same
            // content.
            Survay(onSurvayDismiss = { dismissed++ }, vm, onSurvayContinue = { form.targetState = true }, app)
            // The close callback goes through vm.onCloseForButton; while that property is null the
            // lambda does nothing.
            if (form.targetState) SurvayFormView(0xFF3E54AF.toInt(), { vm.onCloseForButton?.invoke(form) }, app, {}, vm, false)
        } }
        rule.onNodeWithText("Continue").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Continue").assertDoesNotExist()
        rule.onNodeWithContentDescription("Close").performClick()
        rule.waitForIdle()
        // The form is hidden again and onSurvayDismiss ran exactly once.
        assertEquals(false to 1, form.targetState to dismissed)
    }

    @Test
    fun surveyAnswersReachTheServer() {
        // A local val, so every lambda below captures this one activity.
        val app = app
        val vm = ViewModelProvider(app)[SurvayViewModel::class.java]
        val form = MutableTransitionState(true)
        // Set to 1 here; the last assertion expects surveySend to have reset it to 0.
        utils.sharedHelper.putInt(app, "SURVEY_IS_ENABLE", 1)
        rule.runOnUiThread { app.setContent {
            val scope = androidx.compose.runtime.rememberCoroutineScope()
            if (form.targetState) SurvayFormView(0xFF3E54AF.toInt(), {}, app, { vm.surveySend(form, scope, mutableStateOf(false), utils.sharedHelper, app) }, vm, false)
        } }
        // The questions load asynchronously, so this waits up to 10 seconds for an answer option
        // to appear.
        rule.waitUntil(10_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("Every day")).fetchSemanticsNodes().isNotEmpty() }
        // Submit stays disabled until answers are chosen.
        rule.onNodeWithText("Submit").assertIsNotEnabled()
        rule.onNodeWithText("Every day").performClick()
        rule.onNodeWithText("Bookmarks and notes").performClick()
        rule.onNodeWithText("Submit").performClick()
        // surveySend signals success by clearing the form's targetState.
        rule.waitUntil(10_000) { !form.targetState }
        val sent = com.velrovan.rebbible.stubserver.StandInServer.posts("survey").last()
        // The last recorded survey post carries survey id "1" and the two chosen answers as q1 and
        // q2.
        assertEquals(listOf("1", "Every day", "Bookmarks and notes"), listOf(sent["survey_id"], sent["q1"], sent["q2"]))
        assertEquals(0, utils.sharedHelper.getInt(app, "SURVEY_IS_ENABLE"))
    }
}
