/*
 * Tests verse search in two ways: through theme_Five_search hosted by showScreens, and through
 * searchVerses called directly on sampleVerses. collectionofverse and recendSearchview are global
 * lists that outlive a test. Clearing them and the database before each test keeps results and
 * recent searches from carrying over.
 */
package com.velrovan.rebbible.search

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.themes.installSampleBible
import com.velrovan.rebbible.themes.resetDatabase
import com.velrovan.rebbible.themes.sampleVerses
import com.velrovan.rebbible.themes.showScreens
import com.velrovan.rebbible.themes.waitForText
import com.velrovan.rebbible.view.collectionofverse
import com.velrovan.rebbible.view.recendSearchview
import com.velrovan.rebbible.view.searchVerses
import com.velrovan.rebbible.view.theme_Five_search
import com.velrovan.rebbible.view.utils
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J9: search the Bible for a word and open a found verse. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun reset() {
        collectionofverse.clear()
        recendSearchview.clear()
        resetDatabase()
    }

    @Test
    fun aWordFindsItsVersesAndATapOpensOneInTheReader() {
        rule.activity.installSampleBible()
        // This hosts the search screen as the route "search", so a tapped result navigates to the
        // test host's reader route.
        rule.showScreens("search", "search" to { nav -> theme_Five_search(rule.activity, nav) })
        rule.onNode(hasSetTextAction()).performTextInput("light")
        // The IME action, not typing, starts the search.
        rule.onNode(hasSetTextAction()).performImeAction()
        rule.waitForText("3 verses found")
        rule.onNodeWithText("John 1:5").performClick()
        // The hosted reader route shows its arguments as text, so this confirms the chosen verse's
        // book reached it.
        rule.waitForText("reader 42 0 John 4")
        assertEquals(42, utils.booknum.value)
        assertEquals(listOf("light"), recendSearchview)
    }

    @Test
    fun aWordSearchedAgainWithATrailingSpaceIsListedOnceInRecentSearches() {
        rule.activity.installSampleBible()
        rule.showScreens("search", "search" to { nav -> theme_Five_search(rule.activity, nav) })
        // The trailing space is trimmed before storing, so the repeated IME action below adds no
        // second entry.
        rule.onNode(hasSetTextAction()).performTextInput("light ")
        rule.onNode(hasSetTextAction()).performImeAction()
        rule.waitForText("3 verses found")
        rule.onNode(hasSetTextAction()).performImeAction()
        rule.waitForIdle()
        assertEquals(listOf("light"), recendSearchview)
    }

    @Test
    fun anEmptySearchFindsNothing() {
        rule.activity.installSampleBible()
        rule.showScreens("search", "search" to { nav -> theme_Five_search(rule.activity, nav) })
        rule.onNode(hasSetTextAction()).performImeAction()
        rule.waitForText("No verses found")
        // Both empty and blank queries give an empty list, not every verse.
        assertTrue(searchVerses(sampleVerses, "", 0, -1).isEmpty())
        assertTrue(searchVerses(sampleVerses, "   ", 0, -1).isEmpty())
    }

    @Test
    fun aWordMatchesInAnyCaseWithinTheTestamentAndBook() {
        // Results from the calls below: tab 0 with book -1 applies no filter, tabs 1 and 2 narrow
        // to a testament, and a book number narrows to that book.
        fun ids(query: String, tab: Int = 0, book: Int = -1) = searchVerses(sampleVerses, query, tab, book).map { it.id }
        assertEquals(listOf(1, 2, 3), ids("light"))
        assertEquals(listOf(1, 2, 3), ids("LiGHT"))
        // Surrounding spaces are trimmed before matching.
        assertEquals(listOf(4), ids(" word "))
        assertEquals(listOf(1, 2), ids("light", tab = 1))
        assertEquals(listOf(3), ids("light", tab = 2))
        assertEquals(listOf(3), ids("light", book = 42))
        assertEquals(emptyList<Int>(), ids("darkness"))
    }
}
