/*
 * Checks the reader's rules without composing it. The activity is built through Robolectric,
 * ReaderFixture installs the seven-chapter Bible, and a homeViewmodel made from the activity is
 * handed to the reader's top-level functions, which the tests call directly. The verse, bookmark
 * and note view models come from ViewModelProvider on each access; it returns the same instance
 * for the same activity, so a write through one access is seen by the next. The popup tests also
 * read app-wide state such as verseIndex and popUp_state, which install resets.
 */
package com.velrovan.rebbible.reader

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.rebbible.Entity.roomEntity.verse
import com.velrovan.rebbible.Entity.roomEntity.versecolorSaver
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.reader.ReaderFixture.verseText
import com.velrovan.rebbible.view.home.PopupSaveNoteAction
import com.velrovan.rebbible.view.home.ReadingScreenDataState
import com.velrovan.rebbible.view.home.chapernum
import com.velrovan.rebbible.view.home.homeViewmodel
import com.velrovan.rebbible.view.home.loadVerseDataJob
import com.velrovan.rebbible.view.home.popUp_state
import com.velrovan.rebbible.view.home.readingScreenDataLoad
import com.velrovan.rebbible.view.home.ticksetter
import com.velrovan.rebbible.view.home.verseContent
import com.velrovan.rebbible.view.home.verseIndex
import com.velrovan.rebbible.view.home.versevalues
import com.velrovan.rebbible.view.loginscreen.LoginApis
import com.velrovan.rebbible.view.selectVerse
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel
import com.velrovan.rebbible.viewModel.verse_viewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The rules the reader's jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class ReaderRulesTest {
    private lateinit var app: MainActivity
    private lateinit var reader: homeViewmodel
    private val verses get() = ViewModelProvider(app)[verse_viewModel::class.java]
    private val bookmarks get() = ViewModelProvider(app)[Bookmark_viewModel::class.java]
    private val notes get() = ViewModelProvider(app)[Note_viewModel::class.java]

    @Before
    fun bible() {
        // setup takes the activity through create, start and resume, and install needs it before
        // any view model is taken.
        app = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ReaderFixture.install(app)
        // Built directly from the activity, not through ViewModelProvider.
        reader = homeViewmodel(app)
    }

    @After
    fun close() = ReaderFixture.close()

    /**
     * Verse numbers are zero-based as the fixture inserts them, so verseOf(0, 0, 2) is the third
     * verse of Genesis chapter 1.
     */
    private fun verseOf(book: Int, chapter: Int, v: Int): verse =
        verses.getparticularChaperversecount(book, chapter).first { it.verse_num == v }

    // region the chapter on screen

    @Test
    fun onlyTheCurrentChaptersVersesAreShownInVerseOrder() = runBlocking {
        // Loads every installed verse: seven chapters of three verses each make 21.
        loadVerseDataJob(verses)
        assertEquals(21, versevalues.size)
        // Book 1 is Exodus, and chapter index 1 is its second chapter, hence the "Exodus 2" texts
        // expected below.
        utils.booknum.value = 1; chapernum.value = 1
        readingScreenDataLoad(ReadingScreenDataState.CLOSE, reader)
        val shown = reader.readingScreencontent.value
        assertFalse(shown.loading)
        assertEquals((1..3).map { verseText("Exodus", 2, it) }, shown.verseList.map { it.content })
    }

    // endregion

    // region the verse popup

    @Test
    fun aTapSelectsTheVerseWithItsMarksAndASecondTapClosesThePopup() {
        // A bookmark and a colour are stored for that verse first, so the tap has marks to pick
        // up.
        bookmarks.InsertBook(com.velrovan.rebbible.Entity.roomEntity.Bookmarks(0, 0, 0, 2, 1L, false))
        ViewModelProvider(app)[verseColorSaver_viewModel::class.java].insertColor(versecolorSaver(0, 0, 0, 2, "#a5d6a7", 1L, false))
        val third = verseOf(0, 0, 2)
        val tap = { selectVerse(third, 2, notes, false, ViewModelProvider(app)[verseColorSaver_viewModel::class.java], reader, bookmarks) }
        tap()
        // The open popup takes this height as its state; the second tap on the same verse sets it
        // back to 0.
        assertEquals(utils.heightforcircleshapeforcolor, popUp_state.value)
        assertEquals(2 to third.content, verseIndex.value to verseContent.value)
        assertTrue(reader.Bookmark_button)
        assertEquals("#a5d6a7", ticksetter.value)
        tap()
        assertEquals(0, popUp_state.value)
    }

    @Test
    fun theBookmarkActionAddsThenRemovesTheBookmark() {
        val nav = NavHostController(app)
        // Runs the bookmark icon's action on the verse at verseIndex, here the first verse of
        // Genesis 1.
        val press = { reader.BottomPopupViewActions(R.drawable.n_bookmark, nav, app, "Genesis", LoginApis(app), bookmarks, notes) }
        verseIndex.value = 0
        press()
        assertTrue(bookmarks.BookmarkChecker(0, 0, 0))
        assertEquals("Bookmarkpopup", reader.commonpopupvariable)
        // The second press on a bookmarked verse removes the bookmark and sets the removal alert
        // text instead.
        press()
        assertFalse(bookmarks.BookmarkChecker(0, 0, 0))
        assertEquals(app.getString(R.string.label_remove_from_bookmark), utils.ALERTCONTENT)
    }

    @Test
    fun anEmptyNoteIsNotSavedAndASecondSaveUpdatesTheNote() {
        verseIndex.value = 1
        // Runs the save action for the verse at index 1, the second verse of Genesis 1.
        val save = { text: String -> PopupSaveNoteAction(text, app, notes, {}, reader, false, LoginApis(app)) {}.invoke() }
        save("   ")
        assertFalse(notes.NoteChecker(0, 0, 1))
        // Saving twice on the same verse replaces the note, so one note remains and it holds the
        // later text.
        save(" first ")
        save("second")
        assertEquals("second", notes.getNote(0, 0, 1))
        assertEquals(1, notes.allNotesData.size)
    }

    // endregion
}
