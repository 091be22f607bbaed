/*
 * Opens the reader under theme 5 and follows the drawer's Share App entry to the intent it starts.
 * The drawer is page 0 of the reader's horizontally scrolling row, so the test scrolls there
 * first. It then finds the drawer's vertical list through a descendant that holds "Testament", and
 * scrolls that list by node id to the Share App row. The started chooser is unwrapped to its
 * ACTION_SEND intent, whose text must contain the share URL followed by the package name.
 */
package com.velrovan.rebbible.reader

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.Utils.Development
import com.velrovan.rebbible.prepareApp
import com.velrovan.rebbible.reader.ReaderFixture.waitForText
import com.velrovan.rebbible.view.utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J45: the theme-five drawer beside the reader shares the app's store link. */
@RunWith(RobolectricTestRunner::class)
class ShareAppTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>().also { prepareApp() }
    private val app get() = rule.activity

    @Before
    fun bible() {
        ReaderFixture.install(app)
        // install sets the theme to 4, so theme 5 has to be set after it.
        utils.APPTHEME = 5
    }

    @After
    fun close() {
        // APPTHEME is app-wide, so it is set back to 4 for the tests that follow.
        utils.APPTHEME = 4
        ReaderFixture.close()
    }

    @Test
    fun drawerShareSendsTheAppLink() {
        ReaderFixture.open(rule)
        // the drawer is page 0 of the row the reader sits in
        rule.onAllNodes(hasScrollToIndexAction())[0].performScrollToIndex(0)
        waitForText(rule, "Testament")
        // the drawer's list, held by its node id: its first rows leave the tree as it scrolls
        val menu = rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange) and hasAnyDescendant(hasText("Testament")))
            .fetchSemanticsNode().id
        rule.onNode(SemanticsMatcher("drawer menu") { it.id == menu }).performScrollToNode(hasText("Share App"))
        rule.onNodeWithText("Share App").performClick()
        rule.waitForIdle()

        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra without a class argument is deprecated on newer API levels.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(Development().getShareUrl() + "com.velrovan.rebbible"))
    }
}
