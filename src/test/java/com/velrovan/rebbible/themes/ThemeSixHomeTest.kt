/*
 * Loads the sample Bible, shows only themesixhomeScreen plus the reader route, types into the
 * screen's one text field and taps the match. The final text, 'reader 42 0 John 0', is how the
 * reader route prints its four arguments. It proves the tap passed on John's book number, chapter
 * 0, the name and verse 0.
 */
package com.velrovan.rebbible.themes

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.view.themesixhomeScreen
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J12: the theme-6 home lists the books; a name narrows them and a tap opens one. */
@RunWith(RobolectricTestRunner::class)
class ThemeSixHomeTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun reset() = resetDatabase()

    @Test
    fun aBookFoundByNameOpensInTheReader() {
        rule.activity.installSampleBible()
        val route = Screen.themesixhomeScreen.route
        rule.showScreens(route, route to { nav -> themesixhomeScreen(rule.activity, nav) })
        rule.waitForText("Genesis")
        // Typing 'jo' matches John only, so Genesis has to leave the list.
        rule.onNode(hasSetTextAction()).performTextInput("jo")
        rule.waitForIdle()
        assertTrue(rule.onAllNodesWithText("Genesis").fetchSemanticsNodes().isEmpty())
        rule.onNodeWithText("John").performClick()
        rule.waitForText("reader 42 0 John 0")
    }
}
