/*
 * Runs the settings hub and the colour, font and theme screens inside the NavHost that showScreens
 * builds from Screen routes. openSettings stores a theme colour, shows the hub and waits for its
 * Backup & Restore entry. Each test then taps through to one setting and checks two things: the
 * value sharedHelper saved, and the top-level state the app reads. settingFeatureList lives
 * outside the screens, so it is cleared before each test, and its size is compared after returning
 * to the hub.
 */
package com.velrovan.rebbible.themes

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.view.fontDecorationScreen
import com.velrovan.rebbible.view.home.share_pref_valueis
import com.velrovan.rebbible.view.home.theme
import com.velrovan.rebbible.view.newSettingScreen
import com.velrovan.rebbible.view.settingFeatureList
import com.velrovan.rebbible.view.themeColorSelectScreen
import com.velrovan.rebbible.view.themeschange
import com.velrovan.rebbible.view.utils
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J13 and J41: the settings hub, and the colour, font and night-mode settings it leads to. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun reset() {
        // The hub fills this top-level list. Clearing it first means the size check later counts
        // only what this test's hub added.
        settingFeatureList.clear()
        resetDatabase()
    }

    private fun openSettings() {
        val a = rule.activity
        // The screens read a theme colour from preferences, so one is stored before they are
        // shown.
        utils.sharedHelper.putString(a, utils.theme, "#3e54af")
        rule.showScreens(
            Screen.newSettingScreen.route,
            Screen.newSettingScreen.route to { nav -> newSettingScreen(a, nav) },
            Screen.themeColorSelectScreen.route to { nav -> themeColorSelectScreen(a, nav) },
            Screen.fontDecorationScreen.route to { nav -> fontDecorationScreen(a, nav) },
            Screen.themeschange.route to { nav -> themeschange(a, nav) },
        )
        // The test waits for this entry as the sign that the hub has drawn its list.
        rule.waitForText("Backup & Restore")
    }

    @Test
    fun settingsLeadToTheColoursAndFromThereToTheAppTheme() {
        openSettings()
        // Each of these texts must appear within waitForText's default 10 seconds, or the helper
        // fails and lists what is on screen.
        listOf("Settings", "User Account", "Colors", "Night Mode", "Font Settings").forEach { rule.waitForText(it) }
        rule.onNodeWithText("Colors").performClick()
        rule.waitForText("App Theme")
        // Colour swatches are found by their hex code, used as the content description. One tap
        // saves the colour to preferences and to theme.
        rule.onNodeWithContentDescription("#009000").performClick()
        assertEquals("#009000", utils.sharedHelper.getString(rule.activity, utils.theme))
        assertEquals("#009000", theme.value)
        // App Theme opens themeschange. The test waits for a text from that screen.
        rule.onNodeWithText("App Theme").performClick()
        rule.waitForText("Easy to read")
    }

    @Test
    fun nightModeAndTheFontAreKeptForTheReader() {
        openSettings()
        // Records the menu size before leaving the hub, to compare on return.
        val entries = settingFeatureList.size
        // The first toggleable node on the hub is the night-mode switch. Turning it on stores true
        // under utils.dark.
        rule.onAllNodes(isToggleable()).onFirst().performClick()
        rule.waitForIdle()
        assertTrue(utils.sharedHelper.getBoolean(rule.activity, utils.dark))
        rule.onNodeWithText("Font Settings").performClick()
        rule.waitForText("OpenSans")
        // Picking a font saves its name to preferences and to share_pref_valueis, which the reader
        // reads.
        rule.onNodeWithText("OpenSans").performClick()
        assertEquals("OpenSans", utils.sharedHelper.getString(rule.activity, utils.fontis))
        assertEquals("OpenSans", share_pref_valueis.value)
        // Coming back builds no second copy of the menu.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForText("Backup & Restore")
        // The menu size is unchanged, so returning to the hub did not add its entries a second
        // time.
        assertEquals(entries, settingFeatureList.size)
    }
}
