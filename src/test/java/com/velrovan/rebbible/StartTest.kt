/*
 * Runs MainActivity under Robolectric from the splash through two onboarding pages to the Bible
 * list, then checks that the onboarding flag was saved. Each click is followed by pumpUntil, which
 * moves the clocks until the next expected text appears.
 */
package com.velrovan.rebbible

import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The start: MainActivity shows the splash, which leads on to the onboarding and the Bible list on a first run. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * prepareApp runs as the rule is built, before the rule launches MainActivity.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>().also { prepareApp() }

    /**
     * Matches substrings in the unmerged tree, so text inside merged or longer nodes still counts.
     */
    private fun shows(text: String) =
        rule.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun splashLeadsThroughTheOnboardingToTheBibleList() {
        assertTrue(shows(rule.activity.getString(R.string.app_name)))
        pumpUntil("Read the Bible")
        rule.onNode(hasText("Next")).performClick()
        pumpUntil("A verse every day")
        rule.onNode(hasText("Skip")).performClick()
        pumpUntil("King James Version")
        assertTrue(com.velrovan.rebbible.view.utils.sharedHelper.getBoolean(rule.activity, "ONBOARDING_DONE"))
    }

    private fun pumpUntil(text: String) {
        // Real time caps the wait at 20 seconds, however far the test clocks have moved.
        val end = System.currentTimeMillis() + 20000
        while (!shows(text) && System.currentTimeMillis() < end) {
            // Compose's clock and the main looper are each advanced by 100 ms, and the 20 ms sleep
            // gives other threads time to run.
            rule.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // Asserting after the loop makes a timeout fail the test.
        assertTrue(shows(text))
    }
}
