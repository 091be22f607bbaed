/*
 * Exercises the app's local storage through its view models, checking what the reads return after
 * inserts, updates and deletes against the Room database under Robolectric. Each view model comes
 * from one shared ViewModelStore through AndroidViewModelFactory over the test application, so
 * they all reach the same database singleton. The After hook clears that store, then closes and
 * nulls the singleton by reflection, so every test starts on an empty database. Assertions follow
 * each write at once, so the tests rely on the view model calls having finished their work when
 * they return. Where a view model does not expose a query, a test goes to the DAO directly.
 */
package com.velrovan.rebbible.dao

import android.app.Application
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.velrovan.rebbible.Entity.roomEntity.Bookmarks
import com.velrovan.rebbible.Entity.roomEntity.Fm_fav_table
import com.velrovan.rebbible.Entity.roomEntity.MarkAsReadEntity
import com.velrovan.rebbible.Entity.roomEntity.NoteEntity
import com.velrovan.rebbible.Entity.roomEntity.alarmclock.alarmclockentity
import com.velrovan.rebbible.Entity.roomEntity.calendar_notes
import com.velrovan.rebbible.Entity.roomEntity.favourite
import com.velrovan.rebbible.Entity.roomEntity.popupimageentity
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.planday_activity
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.readingplan_status
import com.velrovan.rebbible.Entity.roomEntity.survaytable
import com.velrovan.rebbible.Entity.roomEntity.textfavourite
import com.velrovan.rebbible.Entity.roomEntity.verse
import com.velrovan.rebbible.Entity.roomEntity.versecolorSaver
import com.velrovan.rebbible.viewModel.BibleBookEvent
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.FMFav_viewmodel
import com.velrovan.rebbible.viewModel.Favouriteviewmodel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.SurvayViewModel
import com.velrovan.rebbible.viewModel.alarmScreenviewmodel.alarmclock_viewModel
import com.velrovan.rebbible.viewModel.calendar_note_viewModel
import com.velrovan.rebbible.viewModel.favourite_viewModel
import com.velrovan.rebbible.viewModel.mark_viewModel
import com.velrovan.rebbible.viewModel.popupimageEntity_viewmodel
import com.velrovan.rebbible.viewModel.readingBibleViewModel.readingplanactivity_viewmodel
import com.velrovan.rebbible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel
import com.velrovan.rebbible.viewModel.textFavouriteviewmodel
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel
import com.velrovan.rebbible.viewModel.verse_viewModel
import com.velrovan.rebbible.view.utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/**
 * The local data layer through the view models, as the screens call them, against the real Room
 * database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LocalDataTest {
    /**
     * Robolectric's application, handed to the factory so that AndroidViewModel subclasses receive
     * it as their context.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * One store per test instance: asking twice for the same type returns the same view model, and
     * clearing it calls onCleared on each one.
     */
    private val store = ViewModelStore()
    /**
     * Builds or fetches a view model of type T from the shared store; the reified T supplies the
     * class object that the provider needs.
     */
    private inline fun <reified T : ViewModel> vm(): T =
        ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory(app))[T::class.java]

    @After
    fun closeDatabase() {
        // View models are cleared first; the reflection below then closes the instance only if
        // this test opened one (the field is null otherwise) and resets the field, so the next
        // getDatabase builds a new database.
        store.clear()
        // The database is a process-wide singleton; each test gets a fresh one.
        BibleDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
            .also { (it.get(null) as BibleDatabase?)?.close() }.set(null, null)
    }

    @Test
    fun bookmarkIsFoundAfterAddAndGoneAfterDelete() {
        val bookmarks = vm<Bookmark_viewModel>()
        assertFalse(bookmarks.BookmarkChecker(1, 2, 3))
        bookmarks.InsertBook(Bookmarks(0, 1, 2, 3, 1000L, true))
        assertTrue(bookmarks.BookmarkChecker(1, 2, 3))
        // A bookmark matches on all three numbers in order, so (1, 2, 3) is found while (1, 3, 2)
        // is not.
        assertFalse(bookmarks.BookmarkChecker(1, 3, 2))
        assertEquals(1000L, bookmarks.getDataBookMarkData(1, 2, 3)!!.timestamp)
        bookmarks.deleteBookmark(1, 2, 3)
        assertFalse(bookmarks.BookmarkChecker(1, 2, 3))
        assertNull(bookmarks.getDataBookMarkData(1, 2, 3))
        // The batch insert keeps its order: allBookList then lists book 4 before book 7.
        bookmarks.insertBookListofData(listOf(Bookmarks(0, 4, 5, 6, 1L, false), Bookmarks(0, 7, 8, 9, 2L, true)))
        assertEquals(listOf(4, 7), bookmarks.allBookList.map { it.booknum })
        bookmarks.deleteAllBookmarkdatas()
        assertTrue(bookmarks.allBookList.isEmpty())
    }

    @Test
    fun noteIsSavedUpdatedAndDeleted() {
        val notes = vm<Note_viewModel>()
        // With no note stored for the key, getNote returns an empty string rather than null.
        assertEquals("", notes.getNote(1, 2, 3))
        notes.InsertNote(NoteEntity(0, 1, 2, 3, "first", 10L, false))
        assertTrue(notes.NoteChecker(1, 2, 3))
        assertEquals("first", notes.getNote(1, 2, 3))
        // The update rewrites the text and the timestamp by key; timestamp 20 comes back, and
        // allData still holds a single row, so the row changed in place.
        notes.updateNote(1, 2, 3, "second", 20L)
        assertEquals(20L, notes.getNoteDetails(1, 2, 3)!!.timestamp)
        assertEquals(listOf("second"), notes.allData.map { it.note })
        // noteLiveData_list is read here without an observer and still holds the one note, with
        // isOnline false as it was inserted.
        assertEquals(false, notes.noteLiveData_list.single().isOnline)
        notes.deleteNote(1, 2, 3)
        assertFalse(notes.NoteChecker(1, 2, 3))
    }

    @Test
    fun highlightColourIsReplacedAndMarksCountChapters() {
        val colours = vm<verseColorSaver_viewModel>()
        assertNull(colours.getColor(1, 2, 3))
        colours.insertColor(versecolorSaver(0, 1, 2, 3, "#FF0000", 1L, true))
        // A second colour for the same verse leaves one row holding the later value, so the insert
        // replaces on that key rather than adding a row.
        colours.insertColor(versecolorSaver(0, 1, 2, 3, "#00FF00", 2L, true))
        assertTrue(colours.check(1, 2, 3))
        assertEquals("#00FF00", colours.getColor(1, 2, 3))
        assertEquals(1, colours.allHighterList.size)
        colours.deleteColor(1, 2, 3)
        assertFalse(colours.check(1, 2, 3))

        val marks = vm<mark_viewModel>()
        // Book 5 gets chapters 1 and 2 and book 6 gets chapter 1; getCount(5) counts only book 5's
        // rows, giving 2, and after deleter(5, 2) it gives 1.
        marks.insertnewmark(MarkAsReadEntity(0, 5, 1))
        marks.insertnewmark(MarkAsReadEntity(0, 5, 2))
        marks.insertnewmark(MarkAsReadEntity(0, 6, 1))
        assertTrue(marks.finder(5, 2))
        assertEquals(2, marks.getCount(5))
        marks.deleter(5, 2)
        assertFalse(marks.finder(5, 2))
        assertEquals(1, marks.getCount(5))
    }

    @Test
    fun booksAndVersesOfTheCurrentBible() {
        val books = vm<BibleViewModel>()
        books.customInsert(1, "Genesis", 1, 50)
        books.customInsert(0, "Exodus", 2, 40)
        // Exodus is listed before Genesis, the reverse of the order in which they were inserted.
        assertEquals(listOf("Exodus", "Genesis"), books.readAllbylist().map { it.title })
        assertEquals("Genesis", books.getBookname(1))
        assertEquals(1, books.getBookNum("Genesis"))
        // For these events the second argument is a book number: 0 gives Exodus's 40 chapters and
        // its name, and BookList with 0 still returns both rows.
        assertEquals(40, books.BibleBookEvents(BibleBookEvent.GetChapterCountByBookNumber, 0).chapterCount)
        assertEquals("Exodus", books.BibleBookEvents(BibleBookEvent.BookNameByBookNumber, 0).bookName)
        assertEquals(2, books.BibleBookEvents(BibleBookEvent.BookList, 0).bookDetailList!!.size)
        // The register keeps the first row of a book (INSERT OR IGNORE); the list takes the new title.
        books.customInsert(1, "Genèse", 1, 50)
        val register = BibleDatabase.getDatabase(app).BibleDao()
        assertEquals("Genesis", register.getBookName(1))
        assertTrue(register.checkIfTheBookishere(1))
        assertEquals("Genèse", books.getBookname(1))
        // Once clearOldBooks has run, the list the view model reads is empty, so getBookname(1)
        // returns null.
        books.clearOldBooks()
        assertTrue(books.readAllbylist().isEmpty())
        assertNull(books.getBookname(1))

        val verses = vm<verse_viewModel>()
        // getparticularChaperversecount(0, 0) returns verse numbers 0 then 1, sorted even though
        // "b" (verse 1) was inserted first; the row with 1 in the third field is left out, and
        // getverse(0, 2, 0) matches no row.
        verses.insertNewVersees(listOf(verse(1, 0, 0, 1, "b"), verse(2, 0, 0, 0, "a"), verse(3, 0, 1, 0, "c")))
        assertEquals("a", verses.getverse(0, 0, 0))
        assertNull(verses.getverse(0, 2, 0))
        assertEquals(listOf(0, 1), verses.getparticularChaperversecount(0, 0).map { it.verse_num })
        verses.clearOldverse()
        assertTrue(verses.displayAllverseList().isEmpty())
    }

    @Test
    fun calendarNotesByDayAndMonth() {
        val calendar = vm<calendar_note_viewModel>()
        calendar.insertdata(calendar_notes(0, "a", "early", 3, "May", 2024, "5", 100L))
        calendar.insertdata(calendar_notes(0, "b", "late", 20, "May", 2024, "5", 300L))
        calendar.insertdata(calendar_notes(0, "c", "june", 1, "June", 2024, "6", 400L))
        assertTrue(calendar.check_note(20, "May", 2024))
        assertFalse(calendar.check_note(20, "May", 2023))
        assertEquals("late", calendar.getnote(20, "May", 2024))
        assertEquals("b", calendar.gettitle(20, "May", 2024))
        // With the cut at 200, getlistby_month_year returns only May's note stamped 300,
        // getlistby_month_year_ex returns the one stamped 100, and the library list takes every
        // month from 200 on, adding June's 400.
        assertEquals(listOf("late"), calendar.getlistby_month_year(200L, "May", 2024).map { it.note })
        assertEquals(listOf("early"), calendar.getlistby_month_year_ex(200L, "May", 2024).map { it.note })
        assertEquals(listOf("late", "june"), calendar.getlistby_month_year_for_library(200L).map { it.note })
        // With a cut of 0, every June note is on or after it, so the single June row is found and
        // its id taken.
        val id = calendar.getlistby_month_year(0L, "June", 2024).single().id
        calendar.update_note_by_notesId(id, "changed", "t")
        assertEquals("changed", calendar.get_note_by_noteid(id).note)
        calendar.delete_note_byId(id)
        assertFalse(calendar.check_note(1, "June", 2024))
    }

    @Test
    fun alarmDayAndRepeatQueries() {
        // The alarm queries are called on the view model's dao itself.
        val alarms = vm<alarmclock_viewModel>().dao
        alarms.addNewAlarm(alarmclockentity(hour = 7, mins = 30, time_in_stamp = 1000L, notification_id = 1,
            isrepeat = true, repeat_day = true, IsMondayEnable = true))
        alarms.addNewAlarm(alarmclockentity(hour = 7, mins = 30, time_in_stamp = 2000L, notification_id = 2))
        // Only alarm 1 repeats with Monday enabled, so the Monday list holds notification 1 alone.
        assertEquals(listOf(1), alarms.getMondayActiveAlarmList(true, true).map { it.notification_id })
        // The last argument is a notification id that is excluded: passing 2 still finds alarm 1
        // on Monday at 7:30, and passing 1 leaves no match.
        assertTrue(alarms.isMondayEnableForthisTime(true, 7, 30, true, true, 2))
        assertFalse(alarms.isMondayEnableForthisTime(true, 7, 30, true, true, 1))
        // This query also excludes id 1, and the other 7:30 alarm does not repeat, so nothing is
        // found.
        assertFalse(alarms.isAnyRepeatAlarmisAvilableOntime(true, 7, 30, true, 1))
        // With the arguments false, 2500 and true, only alarm 2 is returned: it does not repeat
        // and is stamped 2000.
        assertEquals(listOf(2), alarms.getNonRepeatingObjects(false, 2500L, true).map { it.notification_id })
        alarms.disableAllActivieAlarm(false, true)
        assertTrue(alarms.getActiveAlarmList().isEmpty())
        // Alarms are re-enabled by timestamp, so 2000 brings back only notification 2.
        alarms.enableListOfSelectAlarm(listOfSelectedTimeStamp = listOf(2000L))
        assertEquals(listOf(2), alarms.getActiveAlarmList().map { it.notification_id })
    }

    @Test
    fun readingPlanProgress() {
        val plan = vm<readingplanactivity_viewmodel>()
        val status = vm<readingplans_daysdetails_and_status_viewmodel>()
        // Two days for plan "p"; day 2 has an empty last field, and day 2 is never marked read
        // below.
        plan.insertplandayactivity(listOf(planday_activity(0, "p", 1, "0", "0", "1-3"), planday_activity(0, "p", 2, "0", "1", "")))
        status.startPlan(readingplan_status("p", "Plan", "", 2, 10L))
        assertEquals(listOf(1, 2), plan.getplandayactivity_details("p").map { it.day })
        assertEquals(1, plan.getParticularPlanactivityandParticularday("p", 2).size)
        status.updateReadActivity("p", 1, "0", "0", "1-3")
        // Marking the same reading twice is accepted, and the check afterwards still reports it as
        // read.
        status.updateReadActivity("p", 1, "0", "0", "1-3")
        assertTrue(status.checkIftheVerseisRead("p", 1, "0", "0", "1-3"))
        assertFalse(status.checkIftheVerseisRead("p", 2, "0", "1", ""))
        assertEquals(1, status.checkiftheAllplansAreCompleted("p").size)
        // The plan moves from the active list to the completed list, stamped with time 99.
        status.updatetoCompleteReading("p", 99L)
        assertTrue(status.activiePlanDetails.isEmpty())
        assertEquals(99L, status.completedPlanDetails.single().completedTime)
        status.deleteCompletedPlans()
        assertTrue(status.completedPlanDetails.isEmpty())
        assertTrue(status.checkiftheAllplansAreCompleted("p").isEmpty())
    }

    @Test
    fun favouritesAndPopupImages() {
        val images = vm<Favouriteviewmodel>()
        images.insertimages(favourite(0, "img1", "http://x/1.jpg", 5L))
        assertTrue(images.checkfavimage("img1"))
        // A second view model deletes an object that has only the name and image id set, and the
        // row with image_id "img1" is then gone.
        vm<favourite_viewModel>().delete(favourite(favourite_name = "n", image_id = "img1"))
        assertFalse(images.checkfavimage("img1"))

        val texts = vm<textFavouriteviewmodel>()
        texts.insertimages(textfavourite(0, "c", "q1", "text", "author", "t", "1", "2", "3"))
        // isfacouriteApi returns a count: 1 while the quote is saved and 0 after the delete.
        assertEquals(1, texts.isfacouriteApi("q1"))
        // The object to delete is read back from the table, so it carries the stored values.
        texts.deletefavoutiteobject(texts.AlltextAfterDelete().single())
        assertEquals(0, texts.isfacouriteApi("q1"))

        val popups = vm<popupimageEntity_viewmodel>()
        listOf("a", "b", "c").forEach { popups.Single_insertImages(popupimageentity(0, it, "u", it, "", false)) }
        // Only ids in the list survive: "a" and "c" are removed, "b" stays, and "z", which was
        // never stored, adds nothing.
        popups.deleteDifferent(listOf("b", "z"))
        assertEquals(listOf("b"), popups.allImages.map { it.image_id })
        assertTrue(popups.ifTheImageIsThere("b"))
    }

    @Test
    fun fmFavouriteIsDeletedByIdAndSearchedByName() {
        val fm = vm<FMFav_viewmodel>()
        fm.inserFavFM(Fm_fav_table("id1", "Grace FM", "img", "url1"))
        fm.inserFavFM(Fm_fav_table("id2", "Hope Radio", "img", "url2"))
        assertTrue(fm.getSingleFMFavBoolean("id1"))
        fm.onQueryChanged("radio")
        val deadline = System.currentTimeMillis() + 5000
        // Search results arrive asynchronously, so the loop idles the main looper and sleeps in 20
        // ms steps until only id2 is listed or five seconds pass; the assertion below reports the
        // failure if that never happens.
        while (fm.searchResults.value.map { it.id } != listOf("id2") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        assertEquals(listOf("id2"), fm.searchResults.value.map { it.id })
        fm.deleteFavFM("id1")
        assertFalse(fm.getSingleFMFavBoolean("id1"))
        assertEquals(listOf("id2"), fm.allFMFav.map { it.id })
    }

    @Test
    fun sentSurveyIsCompletedAndNotOfferedAgain() {
        val dao = BibleDatabase.getDatabase(app).SurvayDao()
        // Two survey rows, neither completed, that differ in id, user string and fourth field (10
        // and 20).
        dao.insertSurvayData(survaytable(1, "u1", 0L, 10L, 0))
        dao.insertSurvayData(survaytable(2, "u2", 0L, 20L, 0))
        // The form starts visible, so the send can be seen to hide it.
        val form = MutableTransitionState(true).apply { targetState = true }
        val confirm = mutableStateOf(true)
        val helper = utils.SharedHelper()
        helper.putInt(app, "SURVEY_IS_ENABLE", 1)
        // Dispatchers.Unconfined runs the launched work on this thread until its first suspension,
        // which lets the results be checked right after the call.
        vm<SurvayViewModel>().surveySend(form, CoroutineScope(Dispatchers.Unconfined), confirm, helper, com.velrovan.rebbible.MainActivity())
        // Only row 2, the one with 20 in the fourth field, is marked completed; row 1 stays at 0.
        assertEquals(1, dao.getSurvayDetails(2)!!.isSurvayCompleted)
        assertEquals(0, dao.getSurvayDetails(1)!!.isSurvayCompleted)
        // Sending also turns the stored survey flag off and sets both the form and the confirm
        // state to false.
        assertEquals(0, helper.getInt(app, "SURVEY_IS_ENABLE"))
        assertFalse(form.targetState)
        assertFalse(confirm.value)
    }
}
