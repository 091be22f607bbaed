/*
 * Drives the library, calendar and alarm clock screens through the app's own NavHost under
 * Robolectric, then checks the query and scheduling helpers directly. Each test starts from an
 * empty database with no alarm ringing. open sets SetUpNavigation as the content and navigates to
 * a route with popUpTo(0), so the starting screen leaves the back stack. UI steps are followed by
 * waits for idle or for text, because data and screens update after recomposition. The alarm test
 * reads the scheduled alarms from Robolectric's shadow AlarmManager and fires one to check the
 * ringing screen and the rescheduling of a repeat.
 */
package com.velrovan.rebbible.personal

import android.app.AlarmManager
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.velrovan.rebbible.Entity.roomEntity.Bookmarks
import com.velrovan.rebbible.Entity.roomEntity.NoteEntity
import com.velrovan.rebbible.Entity.roomEntity.alarmclock.alarmclockentity
import com.velrovan.rebbible.Entity.roomEntity.calendar_notes
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.dao.BibleDatabase
import com.velrovan.rebbible.navigation.SetUpNavigation
import com.velrovan.rebbible.prepareApp
import com.velrovan.rebbible.themes.installSampleBible
import com.velrovan.rebbible.themes.resetDatabase
import com.velrovan.rebbible.themes.waitForText
import com.velrovan.rebbible.view.AlarmScreens.AlarmReceiver
import com.velrovan.rebbible.view.AlarmScreens.alarmNow
import com.velrovan.rebbible.view.AlarmScreens.alarmsOfDay
import com.velrovan.rebbible.view.AlarmScreens.nextRing
import com.velrovan.rebbible.view.AlarmScreens.ringingAlarm
import com.velrovan.rebbible.view.calendarScreen.calendar
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.calendar_note_viewModel
import com.velrovan.rebbible.viewModel.local_festival_srotage_viewmodel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** J21 My Library, J22 calendar, J23 alarm clock, through the app's NavHost; then the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class PersonalModulesTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>().also { prepareApp() }
    private val app get() = rule.activity
    private lateinit var nav: NavHostController

    @Before
    fun reset() {
        resetDatabase()
        // ringingAlarm is a global, and 0 means that nothing is ringing; the receiver checks at
        // the end compare against it.
        ringingAlarm.value = 0
    }

    /** The app's NavHost, moved on from the splash to route. */
    private fun open(route: String) {
        rule.runOnUiThread { app.setContent { nav = rememberNavController(); SetUpNavigation(nav, app) } }
        rule.waitForIdle()
        // Runs after the first idle so that the NavHost exists; popUpTo(0) clears the back stack
        // beneath the route.
        rule.runOnUiThread { nav.navigate(route) { popUpTo(0) } }
        rule.waitForIdle()
    }

    private fun tap(text: String) = rule.onNodeWithText(text).performClick().also { rule.waitForIdle() }
    /**
     * Waits up to ten seconds for an editable field and types into the first one; tests reach a
     * second field by index.
     */
    private fun type(text: String) {
        rule.waitUntil(10000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasSetTextAction())[0].performTextInput(text)
    }

    @Test
    fun myLibraryListsBookmarksAndNotesAndOpensTheReaderAtOne() {
        app.installSampleBible()
        // Stored numbers are zero-based: book 0, chapter 0, verse 2 shows as Genesis 1:3, and book
        // 42, verse 4 shows as John 1:5 in the sample Bible.
        ViewModelProvider(app)[Bookmark_viewModel::class.java].apply { InsertBook(Bookmarks(0, 0, 0, 2, 1L, false)); InsertBook(Bookmarks(0, 42, 0, 4, 2L, false)) }
        ViewModelProvider(app)[Note_viewModel::class.java].InsertNote(NoteEntity(0, 0, 0, 3, "Light first", 3L, false))
        open("mylib/0")
        rule.waitForText("John 1:5")
        rule.waitForText("Genesis 1:3")
        tap("Notes")
        rule.waitForText("Light first")
        // The note at verse index 3 shows as Genesis 1:4; opening it passes versecount "3", the
        // stored index, to the reader.
        tap("Genesis 1:4")
        rule.waitForText("Genesis")
        assertEquals("home/{counter}/{chap}/{bookname}/{versecount}", nav.currentDestination?.route)
        assertEquals(listOf("0", "0", "Genesis", "3"), listOf("counter", "chap", "bookname", "versecount").map { nav.currentBackStackEntry?.arguments?.getString(it) })
    }

    @Test
    fun calendarNotesAreAddedEditedAndDeletedAndAFestivalOpensItsDetails() {
        open("CalendarScreen")
        rule.onNodeWithContentDescription("Next month").performClick()
        // The global calendar follows the shown month, so month and year are read after the move
        // to the next month.
        val (month, year) = calendar[Calendar.MONTH] to calendar[Calendar.YEAR]
        // Notes are stored under the English month name, so the same name is built here to query
        // them.
        val monthName = java.text.DateFormatSymbols(java.util.Locale.ENGLISH).months[month]
        val notes = ViewModelProvider(app)[calendar_note_viewModel::class.java]
        tap("10"); type("Meeting"); rule.onAllNodes(hasSetTextAction())[1].performTextInput("Bring the songs"); tap("Save")
        // Saving day 12 with no title shows the prompt and stores nothing; typing a title and
        // saving again stores it, giving days 10 and 12.
        tap("12"); tap("Save")
        rule.waitForText("Please enter a title")
        type("Choir"); tap("Save")
        assertEquals(listOf(10, 12), notes.getdate(monthName, year))
        tap("10"); rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("Meeting moved"); tap("Save")
        assertEquals("Meeting moved", notes.gettitle(10, monthName, year))
        // Deleting asks for confirmation, and the note on day 10 is left untouched.
        tap("12"); tap("Delete"); tap("Yes")
        assertFalse(notes.check_note(12, monthName, year))
        assertEquals("Bring the songs", notes.getnote(10, monthName, year))
        // December's festivals come from the server and are kept
        while (calendar[Calendar.MONTH] != Calendar.DECEMBER) rule.onNodeWithContentDescription("Next month").performClick()
        rule.waitForText("Christmas Eve")
        // Two December festivals are kept locally for the shown year, under month "12".
        assertEquals(2, ViewModelProvider(app)[local_festival_srotage_viewmodel::class.java].getFestivalsByMonth("12", "${calendar[Calendar.YEAR]}").size)
        tap("Christmas Eve")
        tap("Read more")
        rule.waitForText("On Christmas Eve the church waits")
    }

    @Test
    fun alarmsAreAddedDisabledAndTheEnabledOneRingsWithAVerse() {
        app.installSampleBible()
        open("alarmHomeScreen")
        tap("Add alarm"); type("07:30"); tap("Save")
        // The second alarm repeats on all seven days, which the list shows as the full day string.
        tap("Add alarm"); type("08:00"); listOf("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat").forEach { tap(it) }; tap("Save")
        rule.waitForText("Sun, Mon, Tue, Wed, Thu, Fri, Sat")
        // The button is tapped only if it is showing, so the test passes either way.
        if (rule.onAllNodes(androidx.compose.ui.test.hasText("Settings")).fetchSemanticsNodes().isNotEmpty()) tap("Settings")
        rule.onNodeWithContentDescription("Switch 07:30").performClick()
        rule.waitForIdle()
        val dao = BibleDatabase.getDatabase(app).alarmclock_dao()
        // Sorted by hour, the switched-off 07:30 alarm has false for both flags, while 08:00 has
        // true for both.
        assertEquals(listOf(false to false, true to true), dao.showAllAlarms().sortedBy { it.hour }.map { it.isAlreadyRing to it.isrepeat })
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // the alarm clock's own alarms (the daily-verse notification has one too)
        fun clockAlarms() = alarms.scheduledAlarms.filter { shadowOf(it.operation).savedIntent.component?.className?.endsWith("AlarmReceiver") == true }
        // Only the enabled 08:00 alarm is scheduled on the clock's receiver.
        assertEquals(1, clockAlarms().size)
        alarms.fireAlarm(clockAlarms()[0])
        rule.waitForText("Dismiss")
        rule.waitForText("08:00")
        // The ringing screen shows the time and a verse reference containing " 1:".
        rule.waitForText(" 1:")
        // the repeat is set again for its next day
        val eight = dao.showAllAlarms().first { it.hour == 8 }
        // After the alarm rings, the repeat's stored time moves past the current clock, and the
        // latest clock alarm is scheduled for that same instant.
        assertTrue(eight.time_in_stamp > alarmNow())
        assertEquals(eight.time_in_stamp, clockAlarms().last().triggerAtTime)
    }

    @Test
    fun rules() {
        val notes = ViewModelProvider(app)[calendar_note_viewModel::class.java]
        // the calendar's month queries: a month's days, split at an instant; the library's lists across months
        listOf(Triple(3, "May", 100L), Triple(9, "May", 200L), Triple(1, "June", 300L)).forEach { (d, m, t) ->
            notes.insertdata(calendar_notes(title = "t$d", note = "", date = d, month = m, year = 2026, monthnumber = "", timeInMillis = t))
        }
        assertEquals(listOf(3, 9), notes.getdate("May", 2026))
        assertEquals(listOf(9), notes.getlistby_month_year(200L, "May", 2026).map { it.date })
        assertEquals(listOf(3), notes.getlistby_month_year_ex(200L, "May", 2026).map { it.date })
        // The May 9 note is stamped exactly 200 and falls in the later list, so the cut is
        // inclusive; May 3 at 100 falls before it, and June 1 at 300 joins the library list.
        assertEquals(listOf(9, 1), notes.getlistby_month_year_for_library(200L).map { it.date })

        // which alarms a weekday holds (enabled ones only), and the next time a repeat is set for
        val dao = BibleDatabase.getDatabase(app).alarmclock_dao()
        dao.addNewAlarm(alarmclockentity(hour = 7, mins = 0, time_in_stamp = 0, notification_id = 1, isrepeat = true, repeat_day = true, IsMondayEnable = true, IsFridayEnable = true))
        dao.addNewAlarm(alarmclockentity(hour = 9, mins = 0, time_in_stamp = 0, notification_id = 2, isAlreadyRing = false, isrepeat = true, repeat_day = true, IsMondayEnable = true))
        // Alarm 2 is also enabled for Monday but has isAlreadyRing false, so alarmsOfDay leaves it
        // out.
        assertEquals(listOf(1), alarmsOfDay(dao, Calendar.MONDAY).map { it.notification_id })
        assertEquals(listOf(1), alarmsOfDay(dao, Calendar.FRIDAY).map { it.notification_id })
        assertTrue(alarmsOfDay(dao, Calendar.TUESDAY).isEmpty())
        val tuesdayNoon = Calendar.getInstance().apply { clear(); set(2026, Calendar.DECEMBER, 15, 12, 0) }.timeInMillis
        val at = Calendar.getInstance().apply { timeInMillis = nextRing(dao.showAllAlarms()[0], tuesdayNoon) }
        // From a Tuesday noon, the 07:00 repeat on Monday and Friday next rings on Friday the
        // 18th, three days later.
        assertEquals(listOf(Calendar.FRIDAY, 18, 7, 0), listOf(at[Calendar.DAY_OF_WEEK], at[Calendar.DAY_OF_MONTH], at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))
        val once = Calendar.getInstance().apply { timeInMillis = nextRing(alarmclockentity(hour = 11, mins = 0, time_in_stamp = 0, notification_id = 3), tuesdayNoon) }
        // A one-time 11:00 alarm has already passed on that Tuesday, so it moves to the next day,
        // the 16th.
        assertEquals(16, once[Calendar.DAY_OF_MONTH])

        // a disabled alarm doesn't ring
        val disabled = dao.showAllAlarms().first { it.notification_id == 2 }
        // The receiver is given a disabled alarm's key, and ringingAlarm stays 0.
        AlarmReceiver().onReceive(app, android.content.Intent().putExtra("alarm", disabled.primarykey))
        assertEquals(0, ringingAlarm.value)
        // The enabled alarm's key becomes the ringing value.
        AlarmReceiver().onReceive(app, android.content.Intent().putExtra("alarm", dao.showAllAlarms()[0].primarykey))
        assertEquals(dao.showAllAlarms()[0].primarykey, ringingAlarm.value)
    }
}
