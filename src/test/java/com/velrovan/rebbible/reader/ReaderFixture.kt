package com.velrovan.rebbible.reader

import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToIndex
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.velrovan.rebbible.Entity.roomEntity.verse
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.dao.BibleDatabase
import com.velrovan.rebbible.view.home.AutoPopupStates
import com.velrovan.rebbible.view.home.ReadingScreenDataState
import com.velrovan.rebbible.view.home.autoPopupShow
import com.velrovan.rebbible.view.home.bookListPopup
import com.velrovan.rebbible.view.home.chapernum
import com.velrovan.rebbible.view.home.home
import com.velrovan.rebbible.view.home.popUp_state
import com.velrovan.rebbible.view.home.readName
import com.velrovan.rebbible.view.home.readingScreenState
import com.velrovan.rebbible.view.home.versevalues
import com.velrovan.rebbible.view.home.tts_index
import com.velrovan.rebbible.view.home.chooseaudiotexttospeechsheet
import com.velrovan.rebbible.view.home.texttospeechpopup
import com.velrovan.rebbible.view.home.audiovisibale
import com.velrovan.rebbible.view.home.sharebottomimages
import com.velrovan.rebbible.view.home.textClickChecker
import com.velrovan.rebbible.view.home.verseIndex
import com.velrovan.rebbible.view.customShare
import com.velrovan.rebbible.view.pause
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.verse_viewModel
import androidx.lifecycle.ViewModelProvider

typealias ReaderRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/** A small installed Bible and the reader opened on it, as the app's NavHost opens it. */
object ReaderFixture {
    /** Genesis (3 chapters), Exodus (2) and Matthew (2); every chapter has three verses. */
    val books = listOf(Triple(0, "Genesis", 3), Triple(1, "Exodus", 2), Triple(39, "Matthew", 2))

    fun verseText(book: String, chapter: Int, verse: Int) = "$book $chapter:$verse text"

    fun install(app: MainActivity) {
        // the database is one per process: opened afresh in this test's application before any
        // view model takes it
        close()
        app.deleteDatabase("rebbible_database")
        BibleDatabase.getDatabase(app)
        val bible = ViewModelProvider(app)[BibleViewModel::class.java]
        val verses = ArrayList<verse>()
        for ((num, title, chapters) in books) {
            bible.customInsert(num, title, num + 1, chapters)
            for (c in 0 until chapters) for (v in 0 until 3)
                verses.add(verse(verses.size + 1, num, c, v, verseText(title, c + 1, v + 1)))
        }
        ViewModelProvider(app)[verse_viewModel::class.java].insertNewVersees(verses)
        val prefs = utils.sharedHelper
        prefs.putInt(app, utils.booknum_key, 0)
        prefs.putInt(app, utils.chapternum, 0)
        // the popups that open on their own after the chapter has loaded stay shut
        prefs.putString(app, "APPACTIVITY_ENABLE", "CLOSE")
        prefs.putBoolean(app, "OFF_DAILY_VERSE_POPUP", true)
        prefs.putInt(app, "AUTOSHOW_RATEUS_SKIP", 3)
        versevalues.clear(); readName.clear()
        readingScreenState = ReadingScreenDataState.OTHERS
        autoPopupShow = AutoPopupStates.CLOSE
        popUp_state.value = 0; chapernum.value = 0; tts_index.value = 0; utils.booknum.value = 0
        bookListPopup.targetState = false
        // the reader's sheets are app-wide state: all shut
        listOf(chooseaudiotexttospeechsheet, texttospeechpopup, audiovisibale, sharebottomimages, pause).forEach { it.value = false }
        customShare.targetState = false
        textClickChecker.value = -1; verseIndex.value = 0
        utils.APPTHEME = 4
    }

    /** Opens the reader through the route the app navigates to ("home/null /null /null /null"). */
    fun open(rule: ReaderRule): NavHostController {
        val app = rule.activity
        lateinit var nav: NavHostController
        // the activity's own content is the app's NavHost; the reader's route is set up the same way here
        rule.runOnUiThread { app.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "start") {
                composable("start") { Text("start") }
                composable("home/{counter}/{chap}/{bookname}/{versecount}") {
                    val a = it.arguments
                    home(app, nav, a?.getString("counter").toString(), a?.getString("chap").toString(),
                        a?.getString("bookname").toString(), a?.getString("versecount").toString())
                }
            }
        } }
        rule.waitForIdle()
        rule.runOnUiThread { nav.navigate("home/null /null /null /null") }
        waitForText(rule, verseText("Genesis", 1, 1))
        return nav
    }

    /** Scrolls the chapter to its end (three verses: the footer is item 4), clear of the bottom bar. */
    fun toFooter(rule: ReaderRule) {
        rule.onAllNodes(hasScrollToIndexAction())[0].performScrollToIndex(4)
        rule.waitForIdle()
    }

    fun waitForText(rule: ReaderRule, text: String, substring: Boolean = true) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }

    fun close() {
        BibleDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
            .also { (it.get(null) as BibleDatabase?)?.close() }.set(null, null)
    }
}
