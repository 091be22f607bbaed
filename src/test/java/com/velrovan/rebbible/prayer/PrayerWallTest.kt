package com.velrovan.rebbible.prayer

import androidx.activity.compose.setContent
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.navigation.SetUpNavigation
import com.velrovan.rebbible.prepareApp
import com.velrovan.rebbible.stubserver.StandInServer
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.prayerVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import com.velrovan.rebbible.themes.settle
import com.velrovan.rebbible.themes.pumpUntil
import com.velrovan.rebbible.themes.shows

/** J24 the prayer wall: post, amen and pray, comment, edit and delete, my prayers; against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PrayerWallTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>().also { prepareApp() }
    private val app get() = rule.activity
    private val vm get() = ViewModelProvider(app)[prayerVM::class.java]

    /** Shown as a text, not only typed in a field. */
    private fun listed(text: String) =
        rule.onAllNodes(hasText(text, substring = true) and !hasSetTextAction(), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /** The app's NavHost, opened on the menu's prayer-request route. */
    private fun openWall(): NavHostController {
        lateinit var nav: NavHostController
        rule.runOnUiThread { app.setContent { nav = rememberNavController().also { SetUpNavigation(it, app) } } }
        rule.waitForIdle()
        rule.runOnUiThread { nav.navigate(Screen.Requestview.route) }
        assertTrue(rule.pumpUntil { rule.shows("Prayer Request") && rule.shows("Please pray for my mother") })
        rule.settle()
        return nav
    }

    private fun type(text: String, field: Int = 0) {
        rule.onAllNodes(hasSetTextAction())[field].apply { performTextClearance(); performTextInput(text) }
    }

    private fun tap(text: String) = rule.onAllNodesWithText(text, substring = true)[0].performClick()

    @Test
    fun userSignsInPostsPraysCommentsEditsAndDeletes() {
        val nav = openWall()
        // signed out, Post asks to sign in first
        tap("Post")
        assertTrue(rule.pumpUntil { rule.shows("Sign in") })
        rule.settle()
        type("Ruth")
        rule.onAllNodesWithText("Sign in").onLast().performClick()
        assertTrue(rule.pumpUntil { rule.shows("Write your prayer request") })
        rule.settle()
        val me = utils.sharedHelper.getString(app, "user_id")!!
        // an empty request is refused, with a message, and nothing is posted
        val posted = StandInServer.posts("addprayer").size
        tap("Post")
        assertEquals("Please write your prayer request", ShadowToast.getTextOfLatestToast())
        assertEquals(posted, StandInServer.posts("addprayer").size)
        // two requests, the first tagged Health
        type("Guide my studies")
        tap("Health")
        tap("Post")
        assertTrue(rule.pumpUntil { listed("#Health") && !rule.shows("✓") })
        assertTrue(rule.pumpUntil { listed("Guide my studies") && listed("Ruth") })
        type("Strength for my brother")
        tap("Post")
        assertTrue(rule.pumpUntil { listed("Strength for my brother") })
        assertEquals(me to "Ruth", StandInServer.posts("addprayer").last().let { it["user_id"] to it["name"] })
        // amen to the newest, pray for the other: each count rises by one
        tap("Amen 0")
        assertTrue(rule.pumpUntil { rule.shows("Amen 1") })
        rule.onAllNodesWithText("Pray 0")[1].performClick()
        assertTrue(rule.pumpUntil { rule.shows("Pray 1") })
        // the details of one's own prayer: comment on it, edit the comment, delete it
        tap("Strength for my brother")
        assertTrue(rule.pumpUntil { rule.shows("Edit") && rule.shows("Delete") })
        rule.settle()
        tap("View comments")
        assertTrue(rule.pumpUntil { rule.shows("No comments yet") })
        rule.settle()
        type("Amen to that")
        tap("Send")
        assertTrue(rule.pumpUntil { listed("Amen to that") })
        tap("Edit")
        type("Amen, and peace")
        tap("Save")
        assertTrue(rule.pumpUntil { listed("Amen, and peace") })
        tap("Delete")
        assertTrue(rule.pumpUntil { rule.shows("No comments yet") })
        // back to the prayer: edit its text, then delete it
        rule.runOnUiThread { nav.popBackStack() }
        assertTrue(rule.pumpUntil { rule.shows("Edit") })
        rule.settle()
        tap("Edit")
        type("Strength and rest for my brother")
        tap("Save")
        assertTrue(rule.pumpUntil { listed("Strength and rest for my brother") })
        tap("Delete")
        assertTrue(rule.pumpUntil { listed("Guide my studies") && !listed("Strength and rest") })
        // my prayers: only mine
        rule.settle()
        tap("My Prayers")
        assertTrue(rule.pumpUntil { rule.shows("Guide my studies") })
        rule.settle()
        assertTrue(!rule.shows("Please pray for my mother"))
    }

    /** Calls a prayerVM call on the stand-in server and returns its answer. */
    private fun <T> sync(call: prayerVM.() -> retrofit2.Call<T>): T = call(vm).execute().body()!!

    @Test
    fun amenAndPrayCountOncePerUserAndMyPrayersHoldOnlyMine() {
        val a = sync { addPrayer("", "user-a", "A", "A's request", "1") }.data!!
        val b = sync { addPrayer("", "user-b", "B", "B's request", "") }.data!!
        assertEquals(0 to 0, a.count_of_amen to a.count_of_praying)
        // amen by two users: 2; the same user again: still 2; praying is counted apart
        sync { prayerAction(a.post_id, "user-a", "amen") }
        sync { prayerAction(a.post_id, "user-b", "amen") }
        val after = sync { prayerAction(a.post_id, "user-b", "amen") }.data!!
        assertEquals(2 to 0, after.count_of_amen to after.count_of_praying)
        assertEquals(1, sync { prayerAction(a.post_id, "user-b", "pray") }.data!!.count_of_praying)
        // comments are counted on the prayer; only their writer edits or deletes them
        val c = sync { addComment(a.post_id, "", "user-b", "B", "With you") }.data!!
        assertEquals(1, sync { prayerList("user-a") }.data!!.single().count_of_command)
        assertEquals(null, sync { deleteComment(c.comment_id, "user-a") }.data)
        assertEquals(null, sync { addComment(a.post_id, c.comment_id, "user-a", "A", "changed") }.data)
        // one's own prayers only under my prayers; the wall has everyone's, newest first
        assertEquals(listOf(a.post_id), sync { prayerList("user-a") }.data!!.map { it.post_id })
        assertEquals(listOf(b.post_id), sync { prayerList("user-b") }.data!!.map { it.post_id })
        assertEquals(listOf(b.post_id, a.post_id), sync { prayerList("") }.data!!.take(2).map { it.post_id })
        // only the writer edits or deletes a prayer; an empty one is refused
        assertEquals(null, sync { deletePrayer(a.post_id, "user-b") }.data)
        assertEquals(null, sync { addPrayer("", "user-a", "A", "  ", "") }.data)
        assertEquals(a.post_id, sync { deletePrayer(a.post_id, "user-a") }.data!!.post_id)
        assertTrue(sync { prayerList("user-a") }.data!!.isEmpty())
    }
}
