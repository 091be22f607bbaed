/*
 * Opens themeschange as the only screen, with a given theme set as current. The test swipes its
 * pager and taps Apply Theme. The first test checks that the chosen theme lands in utils.APPTHEME
 * and is read back when the activity is recreated. The second checks that the current theme's page
 * offers no Apply button while the page next to it does.
 */
package com.velrovan.rebbible.themes

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.view.themeschange
import com.velrovan.rebbible.view.utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J11: switch the app theme, the layout the reader is drawn in. */
@RunWith(RobolectricTestRunner::class)
class ThemeSwitchTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun openThemes(current: Int) {
        // Sets the current theme before the screen is built, because the pager starts from it.
        rule.activity.setAppTheme(current)
        utils.sharedHelper.putString(rule.activity, utils.theme, "#3e54af")
        rule.showScreens(Screen.themeschange.route, Screen.themeschange.route to { nav -> themeschange(rule.activity, nav) })
    }

    @Test
    fun applyingAThemeOpensTheReaderInThatLayout() {
        openThemes(4)
        // The pager opens on theme 4 (third page); one swipe back shows theme 2.
        rule.onRoot().performTouchInput { swipeRight() }
        rule.waitForIdle()
        rule.onNodeWithText("Apply Theme").performClick()
        // Apply leads to the reader route, whose first shown argument is null.
        rule.waitForText("reader null")
        assertEquals(2, utils.APPTHEME)
        // The reader picks the layout up again after a restart.
        utils.APPTHEME = 4
        rule.activityRule.scenario.recreate()
        assertEquals(2, utils.APPTHEME)
    }

    @Test
    fun thePagerOpensOnTheCurrentThemeWhichOffersNoApply() {
        openThemes(4)
        // On the current theme's page, no Apply button exists.
        assertTrue(rule.onAllNodesWithText("Apply Theme").fetchSemanticsNodes().isEmpty())
        rule.onRoot().performTouchInput { swipeRight() }
        rule.waitForIdle()
        assertTrue(rule.onAllNodesWithText("Apply Theme").fetchSemanticsNodes().isNotEmpty())
    }
}
