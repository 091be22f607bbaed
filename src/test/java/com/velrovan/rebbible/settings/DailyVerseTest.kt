/*
 * Tests the daily verse screen, notification history and the daily notification through the app's
 * own SetUpNavigation. Before each test it resets the database, installs the sample Bible, fetches
 * the server's daily verses, and stores them as rows with texts taken from the verse table, then
 * composes the NavHost. The tests then navigate with go, or call the scheduling and receiver code
 * directly, and check the alarms and notifications recorded by Robolectric's shadows.
 */
package com.velrovan.rebbible.settings

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.velrovan.rebbible.Entity.roomEntity.dailyverseEntity
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.dao.BibleDatabase
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.navigation.SetUpNavigation
import com.velrovan.rebbible.prepareApp
import com.velrovan.rebbible.themes.installSampleBible
import com.velrovan.rebbible.themes.resetDatabase
import com.velrovan.rebbible.themes.waitForText
import com.velrovan.rebbible.view.DailyVerseReceiver
import com.velrovan.rebbible.view.ConvertToRoomList
import com.velrovan.rebbible.view.fetchDailyVerses
import com.velrovan.rebbible.view.setDailyVerseNotification
import com.velrovan.rebbible.view.shownDays
import com.velrovan.rebbible.viewModel.BibleViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** J20 daily verse and J32 notifications through the app's NavHost. */
@RunWith(RobolectricTestRunner::class)
class DailyVerseTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>().also { prepareApp() }
    private val app get() = rule.activity
    private lateinit var nav: NavHostController
    /**
     * Dates are offset from now in whole days of 86,400,000 ms and formatted as dd-MM-yyyy. For
     * example, -1 gives yesterday's date.
     */
    private fun date(daysFromToday: Int) = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(Date(System.currentTimeMillis() + daysFromToday * 86_400_000L))

    /** The sample Bible, and the server's daily verses stored as a Bible change stores them (texts from the verse table). */
    @Before
    fun start() {
        resetDatabase()
        app.installSampleBible()
        val verses = ArrayList<com.velrovan.rebbible.Entity.roomEntity.verse>()
        val days = fetchDailyVerses(app)
        // The fetched days run in order from three days back to tomorrow, so the history and
        // today's verse depend on the current date.
        assertEquals(listOf(date(-3), date(-2), date(-1), date(0), date(1)), days.map { it.date_at })
        // This fills each day's text from the verse table. The !! fails the test when the
        // conversion gives null.
        val rows = ConvertToRoomList(ArrayList(days), ViewModelProvider(app)[BibleViewModel::class.java], verses)!!
        BibleDatabase.getDatabase(app).dailyverseEntity_dao().insertDailyverseData(rows)
        // nav is assigned during composition, so it is only ready after waitForIdle.
        rule.runOnUiThread { app.setContent { nav = rememberNavController().also { SetUpNavigation(it, app) } } }
        rule.waitForIdle()
    }

    /**
     * Navigates on the UI thread, then waits for the new screen to compose.
     */
    private fun go(route: String) = rule.runOnUiThread { nav.navigate(route) }.also { rule.waitForIdle() }

    @Test
    fun todaysVerseAndAnEarlierOne() {
        go(Screen.daily_verse.route)
        // today: Genesis 1:3 (0-based 0, 0, 2)
        rule.waitForText("Let there be light")
        rule.onNodeWithText("Genesis 1:3").assertExists()
        // yesterday: John 1:1, shown on top when picked
        rule.onNodeWithText("In the beginning was the Word").assertDoesNotExist()
        // Tapping a date brings that day's verse up from the history.
        rule.onNodeWithText(date(-1)).performClick()
        rule.waitForText("In the beginning was the Word")
    }

    @Test
    fun theHistoryHoldsTheDaysShownAndNotTheComingOnes() {
        // shownDays keeps today and earlier days, newest first, and leaves out tomorrow.
        assertEquals(listOf(date(0), date(-1), date(-2), date(-3)), shownDays(app).map { it.date_at })
        go(Screen.notificationScreen.route)
        rule.onNodeWithText("Notification history").performClick()
        rule.waitForText(date(-2))
        rule.onNodeWithText(date(1)).assertDoesNotExist()
    }

    @Test
    fun theDailyVerseNotificationIsScheduledPostedAndTurnedOff() {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        setDailyVerseNotification(app, true)
        // Turning the setting on schedules a repeating alarm.
        val alarm = alarms.nextScheduledAlarm!!
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        // Delivering the alarm's saved intent straight to the receiver posts exactly one
        // notification.
        DailyVerseReceiver().onReceive(app, shadowOf(alarm.operation).savedIntent)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // "android.text" is the key Notification.EXTRA_TEXT stands for.
        assertTrue(posted.extras.getCharSequence("android.text").toString().contains("Let there be light"))
        go(Screen.notificationScreen.route)
        rule.onNodeWithText("Daily verse notification").assertExists()
        setDailyVerseNotification(app, false)
        // Turning the setting off cancels the alarm, so none remains scheduled.
        assertNull(alarms.nextScheduledAlarm)
    }
}
