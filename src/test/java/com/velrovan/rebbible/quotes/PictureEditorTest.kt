package com.velrovan.rebbible.quotes

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.velrovan.rebbible.Entity.roomEntity.textfavourite
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.savedPictures
import com.velrovan.rebbible.R
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.navigation.SetUpNavigation
import com.velrovan.rebbible.prepareApp
import com.velrovan.rebbible.reader.ReaderFixture
import com.velrovan.rebbible.view.image.TextQuoteClick
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.view.verseeditor.editorVerseText
import com.velrovan.rebbible.view.verseeditor.editorcolor
import com.velrovan.rebbible.view.verseeditor.editorsize
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.Textquotes_viewmodel
import com.velrovan.rebbible.viewModel.textFavouriteviewmodel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import com.velrovan.rebbible.themes.settle
import com.velrovan.rebbible.themes.loadingShows
import com.velrovan.rebbible.themes.pumpUntil
import com.velrovan.rebbible.themes.shows

/** J16 the verse picture editor and J17 the text quotes, as a new user reaches them, then the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PictureEditorTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>().also { prepareApp() }
    private val app get() = rule.activity
    private val kjv = "In the beginning God created the heaven and the earth."

    private fun tap(text: String) { rule.onAllNodesWithText(text, substring = true)[0].performClick(); rule.settle() }

    private fun tapPicture(name: String) { rule.onAllNodesWithContentDescription(name)[0].performClick(); rule.settle() }

    private fun back() { rule.runOnUiThread { app.onBackPressedDispatcher.onBackPressed() }; rule.settle() }

    @After
    fun close() = ReaderFixture.close()

    @Test
    fun versePictureFromTheVersePopup() {
        // from the start: King James Version downloaded and opened, then the popup's Image action of Genesis 1:1
        assertTrue(rule.pumpUntil { rule.shows("Skip") }); tap("Skip")
        assertTrue(rule.pumpUntil { rule.shows("King James Version") }); tap("King James Version")
        assertTrue(rule.pumpUntil { File(app.obbDir, "bibleList/King James Version/kingjamesversion.db").isFile && !rule.loadingShows() })
        rule.settle(); tap("Continue")
        assertTrue(rule.pumpUntil { rule.shows(kjv) }); rule.settle()
        if (rule.shows("Later")) tap("Later")
        tap(kjv)
        tap("Image")

        // the backgrounds of the verse editor's category; one chosen, the text and its style changed
        assertTrue(rule.pumpUntil { rule.shows("Choose a background") && rule.shows("Genesis 1:1") && rule.onAllNodesWithContentDescription("Orange square").fetchSemanticsNodes().isNotEmpty() })
        tapPicture("Green circle")
        assertTrue(rule.pumpUntil { rule.shows("Edit picture") })
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("Let there be light")
        tap("Bigger"); tap("Colour")
        assertEquals(listOf(24, 1), listOf(editorsize.value, editorcolor.value))
        // another background: the text and style stay
        tap("Background")
        assertTrue(rule.pumpUntil { rule.shows("Choose a background") })
        tapPicture("Orange square")
        assertTrue(rule.pumpUntil { rule.shows("Edit picture") && rule.shows("Let there be light") })
        repeat(5) { rule.settle() }

        // saved to the Pictures folder: the orange background in its corner
        tap("Save")
        val saved = savedPictures(app).filterKeys { it.startsWith("verse_") }.values.single().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        val corner = saved.getPixel(3, 3)
        assertTrue(Integer.toHexString(corner), Math.abs(android.graphics.Color.red(corner) - 230) < 12 && Math.abs(android.graphics.Color.blue(corner) - 40) < 12)
        assertEquals("Saved to Pictures", ShadowToast.getTextOfLatestToast())
        // shared as a picture (or its text, where the media store takes none)
        tap("Share")
        @Suppress("DEPRECATION")
        val send = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Let there be light", send.getStringExtra(Intent.EXTRA_TEXT))
        // back: the backgrounds, then the reader
        back(); assertTrue(rule.pumpUntil { rule.shows("Choose a background") })
        back(); assertTrue(rule.pumpUntil { !rule.shows("Choose a background") && rule.shows(kjv) })
    }

    @Test
    fun textQuotesCopyFavouriteAndDownload() {
        // the app's NavHost, on the menu's Quotes (shown when the app info names the quotes' app id)
        utils.sharedHelper.putString(app, "textcatid", "1")
        lateinit var nav: NavHostController
        rule.runOnUiThread { app.setContent { nav = rememberNavController(); SetUpNavigation(nav, app) } }
        rule.waitForIdle()
        rule.runOnUiThread { nav.navigate(Screen.quotes.route) }
        assertTrue(rule.pumpUntil { rule.shows("Text Quotes") && rule.shows("Silence") })
        tap("Belief")
        assertTrue(rule.pumpUntil { rule.shows("Augustine of Hippo") && rule.shows("Hebrews 11:1") })
        // each quote's row: favourite, copy, download (after the top bar's back)
        val buttons = { rule.onAllNodes(hasClickAction()) }
        buttons()[2].performClick(); rule.settle(); rule.settle()
        val clip = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Faith is to believe what you do not see; the reward of this faith is to see what you believe. \n -Augustine of Hippo  ",
            clip.primaryClip!!.getItemAt(0).text.toString())
        val favourites = ViewModelProvider(app)[textFavouriteviewmodel::class.java]
        buttons()[1].performClick(); rule.settle()
        assertTrue(favourites.checkfavimage("101"))
        assertEquals(listOf("1", "Augustine of Hippo"), favourites.AlltextAfterDelete().single().let { listOf(it.category_id, it.author) })
        // listed in My Library's Text Quotes tab, where a tap opens it
        rule.runOnUiThread { nav.navigate(Screen.mylib.route + "/4") }
        assertTrue(rule.pumpUntil { rule.shows("Augustine of Hippo") })
        tap("Augustine of Hippo")
        // the overlay shows the quote a second time, above the list
        assertTrue(rule.pumpUntil { rule.onAllNodesWithText("Faith is to believe", substring = true).fetchSemanticsNodes().size == 2 })
        rule.runOnUiThread { nav.popBackStack() }
        assertTrue(rule.pumpUntil { rule.shows("Hebrews 11:1") })
        rule.settle(); rule.settle()
        buttons()[1].performClick(); rule.settle()
        assertFalse(favourites.checkfavimage("101"))
        assertEquals(app.getString(R.string.label_remove_from_favourites), ShadowToast.getTextOfLatestToast())
        // downloaded as a picture
        buttons()[3].performClick(); rule.settle()
        tap("Download")
        assertEquals("Saved to Pictures", ShadowToast.getTextOfLatestToast())
        assertTrue(savedPictures(app).getValue("quote_101").let { BitmapFactory.decodeByteArray(it, 0, it.size) }.width > 0)
        // a category without quotes
        back(); assertTrue(rule.pumpUntil { rule.shows("Silence") }); tap("Silence")
        assertTrue(rule.pumpUntil { rule.shows("No quotes yet") })
    }

    @Test
    fun rules() {
        // the server keeps each category's quotes to it
        val quotes = ViewModelProvider(app)[Textquotes_viewmodel::class.java]
        assertEquals(3, quotes.textquotecategories("1").execute().body()!!.data!!.size)
        assertEquals(listOf("201", "202"), quotes.textquotes("2").execute().body()!!.data.map { it.quotes_id })
        assertEquals(0, quotes.textquotes("3").execute().body()!!.data.size)
        // the editor starts from the verse's text and reference (0-based numbers, as the reader passes them)
        ReaderFixture.install(app)
        assertEquals("Genesis 2:3 text\n- Genesis 2:3", editorVerseText(app, "2", "0", "1 "))
        ReaderFixture.close()
        // a favourite quote's tap moves it to the next background, from the last back to the first
        val last = utils.verseBackground.size - 1
        val favs = listOf(textfavourite(text_id = "7", text = "Be still", author = "Anon", type = "text"))
        val cards = mutableStateListOf(utils.Companion.verse("Anon", "", "7", "Be still", last))
        val click = object : MediaPlayer() { override fun start() {} }
        TextQuoteClick(click, mutableStateOf(-1), 0, cards, favs)()
        assertEquals(listOf(0, 7), listOf(cards[0].indeximage, cards[0].text_id))
        TextQuoteClick(click, mutableStateOf(-1), 0, cards, favs)()
        assertEquals(1 % utils.verseBackground.size, cards[0].indeximage)
    }
}
