package com.velrovan.rebbible.biblelist

import android.net.ConnectivityManager
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.velrovan.rebbible.BuildConfig
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.dao.BibleDatabase
import com.velrovan.rebbible.navigation.BibleListDestination
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.prepareApp
import com.velrovan.rebbible.stubserver.StandInServer
import com.velrovan.rebbible.view.BibleApp_StoreData
import com.velrovan.rebbible.view.OneTimeApiHit
import com.velrovan.rebbible.view.downloadBibleListScreen
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.verse_viewModel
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
import org.robolectric.shadows.ShadowToast
import java.io.File
import com.velrovan.rebbible.themes.loadingShows
import com.velrovan.rebbible.themes.pumpUntil
import com.velrovan.rebbible.themes.shows

/** J28 the first-run app-info sync and J8 choosing and downloading a Bible, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class BibleListTest {
    /**
     * prepareApp runs as soon as the rule object is built, which is before the rule launches the
     * activity.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>().also { prepareApp() }
    private val app get() = rule.activity
    private val prefs = utils.sharedHelper
    /**
     * This is where a finished download of the King James Version leaves its database. Its
     * existence is how the tests see that the zip was fetched and unpacked.
     */
    private val kjvDb get() = File(app.obbDir, "bibleList/King James Version/kingjamesversion.db")

    @Before
    fun firstVisit() {
        // The global counter is reset before each test, so a value left by an earlier test in the
        // same process does not carry over.
        OneTimeApiHit = 0
    }

    @After
    fun reset() {
        // The server is restarted because one test stops it. The database singleton is closed and
        // its INSTANCE field is nulled through reflection, so the next test does not reuse a
        // database opened by this one.
        StandInServer.start()
        BibleDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
            .also { (it.get(null) as BibleDatabase?)?.close() }.set(null, null)
    }

    /** The Bible list as the NavHost shows it, with the reader's route as a plain text. */
    private fun showBibleList(): () -> String? {
        // nav is only assigned when the composition first runs, which happens after runOnUiThread.
        // The returned lambda therefore reads the route lazily and must not be called before the
        // screen has composed. The reader route is a plain Text, so reaching it proves navigation
        // without building the reader.
        lateinit var nav: NavHostController
        rule.runOnUiThread {
            app.setContent {
                nav = rememberNavController()
                NavHost(nav, startDestination = Screen.bibleList.route) {
                    composable(Screen.bibleList.route) { BibleListDestination(app, nav).invoke(this, it) }
                    composable(Screen.home.route + "/{counter}/{chap}/{bookname}/{versecount}") { Text("reader screen") }
                }
            }
        }
        return { nav.currentDestination?.route }
    }

    @Test
    fun firstRunStoresTheServersAppInfo() {
        // Posts are counted first, so index before picks the first appinfo post made during this
        // test and skips any made earlier.
        val before = StandInServer.posts("appinfo").size
        assertTrue(rule.pumpUntil { rule.shows("Skip") })
        rule.onNodeWithText("Skip").performClick()
        assertTrue(rule.pumpUntil { rule.shows("King James Version") })
        val first = StandInServer.posts("appinfo")[before]
        // Both fields are checked in one assertion as a pair. On a first run exceptIds is sent
        // empty.
        assertEquals(BuildConfig.APPLICATION_ID to "", first["app_package"] to first["exceptIds"])
        assertEquals("en", prefs.getString(app, "LanguageCode"))
        assertEquals("5", prefs.getString(app, utils.nativeadrow))
        assertEquals(1, prefs.getInt(app, "readingplanisenable"))
        assertEquals(279L, prefs.getLong(app, "GLOBAL_APP_VERSION_ID"))
        val stored = prefs.getList_bibleAllList(app, "BIBLEALL_DBLIST_").first { it.bibleCategoryId == "279" }
        assertEquals("279" to "http://${StandInServer.setting()}/files/bible/279.zip", stored.bibleCategoryId to stored.bibleContentURL_android)
        // The once-a-day stamp of the first entry's fetch.
        assertTrue(prefs.getLong(app, "API_HIT_DATE_APP_INFO") > 0)
    }

    @Test
    fun chosenBibleIsDownloadedOpenedAndStored() {
        val route = showBibleList()
        assertTrue(rule.pumpUntil { rule.shows("King James Version") })
        rule.onNodeWithText("King James Version").performClick()
        // All three conditions are needed. The file can exist while the loading indicator is still
        // up, and Continue is only meaningful once both are settled.
        assertTrue(rule.pumpUntil { kjvDb.isFile && !rule.loadingShows() && rule.shows("Continue") })
        rule.onNodeWithText("Continue").performClick()
        assertTrue(rule.pumpUntil { rule.shows("reader screen") })
        assertEquals(Screen.home.route + "/{counter}/{chap}/{bookname}/{versecount}", route())
        assertEquals(279, prefs.getInt(app, "BIBLECATEGORYVALUE"))
        // Opening the Bible must have loaded its books and verses. Book and verse indices are
        // zero-based, so getverse(0, 0, 0) is Genesis 1:1.
        val books = ViewModelProvider(app)[BibleViewModel::class.java].readAllbylist()
        assertEquals(66, books.size)
        assertEquals("Genesis" to 50, books.first { it.book_num == 0 }.let { it.title to it.chapter_count })
        val verses = ViewModelProvider(app)[verse_viewModel::class.java]
        assertEquals("In the beginning God created the heaven and the earth.", verses.getverse(0, 0, 0))
        assertEquals(198, verses.displayAllverseList().size)
    }

    /** A state that records every value it is given. */
    private class Recorded<T>(initial: T) : MutableState<T> {
        /**
         * Every assignment is appended, including the initial value. For loading this gives the
         * sequence false, true, false that the download helper waits for.
         */
        val seen = arrayListOf(initial)
        override var value: T = initial
            set(v) { field = v; synchronized(seen) { seen.add(v) } }
        override fun component1() = value
        override fun component2(): (T) -> Unit = { value = it }
    }

    @Test
    fun downloadProgressReachesHundredAndAFailedOneStaysAtZero() {
        assertTrue(rule.pumpUntil { rule.shows("Skip") })
        rule.onNodeWithText("Skip").performClick()
        assertTrue(rule.pumpUntil { rule.shows("King James Version") })
        val url = "http://${StandInServer.setting()}/files/bible/"
        // The download screen function is called directly with recorded states. Three loading
        // values mean it started and finished, and the helper returns every progress value it
        // reported.
        fun download(id: String, file: String = "$id.zip"): List<Int> {
            val loading = Recorded(false)
            val progress = Recorded(0)
            rule.runOnUiThread {
                downloadBibleListScreen(app, loading, url + file, "King James Version", "kingjamesversion.zip", progress, id, 0, mutableStateOf<List<BibleApp_StoreData>>(emptyList()), "")
            }
            assertTrue(rule.pumpUntil { loading.seen.size == 3 })
            assertEquals(listOf(false, true, false), loading.seen)
            return progress.seen
        }
        kjvDb.delete()
        // Id 999 has no zip on the server. Progress never moves past its initial 0 and no database
        // is written.
        assertEquals(listOf(0), download("999"))
        assertFalse(kjvDb.isFile)
        // a listed Bible whose download fails is not marked as updated
        val flag = { prefs.getList_bibleAllList(app, "BIBLEALL_DBLIST_").first { it.bibleCategoryId == "279" }.isAudioDataAdded }
        val before = flag()
        assertEquals(listOf(0), download("279", "missing.zip"))
        assertEquals(before, flag())
        val progress = download("279")
        assertEquals(100, progress.last())
        // A list equal to its own sorted copy shows that progress never went down on its way to
        // 100.
        assertEquals(progress.sorted(), progress)
        assertTrue(kjvDb.isFile)
    }

    @Test
    fun aBibleWhoseDatabaseCannotBeOpenedIsNotSwitchedTo() {
        assertTrue(rule.pumpUntil { rule.shows("Skip") })
        rule.onNodeWithText("Skip").performClick()
        assertTrue(rule.pumpUntil { rule.shows("King James Version") })
        val route = showBibleList()
        assertTrue(rule.pumpUntil { rule.shows("King James Version") })
        rule.onNodeWithText("King James Version").performClick()
        assertTrue(rule.pumpUntil { kjvDb.isFile && !rule.loadingShows() && rule.shows("Continue") })
        // the downloaded database is damaged
        kjvDb.writeText("not a database")
        rule.onNodeWithText("Continue").performClick()
        assertTrue(rule.pumpUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.label_something_went_wrong) })
        assertFalse(rule.loadingShows())
        assertEquals(Screen.bibleList.route, route())
        // The stored Bible choice stays at 0, so the app did not switch to the damaged Bible.
        assertEquals(0, prefs.getInt(app, "BIBLECATEGORYVALUE"))
        // the damaged download goes, so that later tests fetch the Bible again
        kjvDb.parentFile!!.deleteRecursively()
    }

    @Test
    fun aListHoldingOnlyTheBibleInUseStillShowsIt() {
        // Fetched today (no new fetch), the stored list holds one Bible, the one in use.
        prefs.putString(app, "BIBLEALL_DBLIST_", """[{"bibleCategoryId":"279","biblename":"King James Version","language_name":"English","bibleContentURL_android":"http://${StandInServer.setting()}/files/bible/279.zip"}]""")
        prefs.putBoolean(app, "BIBLEALL_DBLIST_IS_DATA_ADDED_", true)
        prefs.putInt(app, "BIBLECATEGORYVALUE", 279)
        prefs.putLong(app, "API_HIT_DATE_APP_INFO", System.currentTimeMillis())
        showBibleList()
        // The wait accepts either outcome, so a wrong result fails on the assertions below rather
        // than by timing out.
        assertTrue(rule.pumpUntil { rule.shows("King James Version") || rule.shows("No Data Found") })
        assertFalse(rule.shows("No Data Found"))
        assertTrue(rule.shows("King James Version"))
    }

    @Test
    fun withoutAConnectionTheListOffersRetry() {
        // The server can't be reached: the loader ends on "No Data Found" and nothing is stored.
        StandInServer.stop()
        showBibleList()
        assertTrue(rule.pumpUntil { rule.shows("No Data Found") && rule.shows("Retry") })
        assertFalse(prefs.getBoolean(app, "BIBLEALL_DBLIST_IS_DATA_ADDED_"))
        assertEquals("", prefs.getString(app, "LanguageCode"))
        // The device is offline: the list asks to check the connection, and Retry asks again.
        val network = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val online = app.getSystemService(ConnectivityManager::class.java)!!.activeNetworkInfo
        network.setActiveNetworkInfo(null)
        // The content is cleared and the UI left to go idle, so the next showBibleList composes a
        // new screen that sees the offline state.
        rule.runOnUiThread { app.setContent { } }
        rule.waitForIdle()
        showBibleList()
        assertTrue(rule.pumpUntil { rule.shows("Please check your internet connection.") })
        rule.onNodeWithText("Retry").performClick()
        // Retry while still offline leads back to the same message.
        assertTrue(rule.pumpUntil { rule.shows("Please check your internet connection.") })
        // Back online with the server up, Retry fetches the list.
        network.setActiveNetworkInfo(online)
        StandInServer.start()
        rule.onNodeWithText("Retry").performClick()
        assertTrue(rule.pumpUntil { rule.shows("King James Version") })
    }
}
