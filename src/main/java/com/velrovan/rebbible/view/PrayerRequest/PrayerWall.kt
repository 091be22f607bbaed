/*
 * Runs the prayer wall's screens on the prayerVM scoped to the activity. Each screen loads through
 * a LaunchedEffect and updates its own remembered state in the answer callback. A list holds null
 * while loading and an empty list when the server returns nothing, and PrayerList and CommentsView
 * show those cases as a spinner, a note or rows. Requestview also caches the server's tags in
 * prayerTags, which PrayerCard uses to name tag ids on every screen. A prayer's details are
 * reached through prayerDetailRoute; its comments are reached through commentPrayerId, which must
 * be set before navigating to the Comment route.
 */
package com.velrovan.rebbible.view.PrayerRequest

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.rebbible.Entity.ApiEntity.commentItem
import com.velrovan.rebbible.Entity.ApiEntity.prayerItem
import com.velrovan.rebbible.Entity.ApiEntity.prayerTag
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.answer
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.prayerVM

// The prayer wall (J24): the wall with its post form (Requestview), a prayer's details
// (PrayerDetailview), the user's own prayers (MyPrayer) and a prayer's comments (Comment), over
// prayerVM and the app server. Posting, amen, pray and comments need the signed-in user (user_id).

internal val ComposableSingletonsRequestview1: @Composable () -> Unit = { Text("Prayer Request", fontSize = 20.sp, fontWeight = FontWeight.Bold) }
internal val ComposableSingletonsRequestview2: @Composable () -> Unit = { Text("My Prayers") }
internal val ComposableSingletonsRequestview3: @Composable () -> Unit = { Text("Post") }
internal val ComposableSingletonsRequestview4: @Composable () -> Unit = { Text("No prayer requests yet") }

/** The tags the server offers (kept from the wall's last load, for the other screens). */
private var prayerTags = listOf<prayerTag>()

/** The prayer whose comments the Comment route shows (its route has no arguments). */
var commentPrayerId = ""

/**
 * The empty string stands for a signed-out user in the checks below.
 */
private fun userId(mainActivity: MainActivity) = utils.sharedHelper.getString(mainActivity, "user_id").orEmpty()
/**
 * Scoped to the activity, so all these screens share one prayerVM instance.
 */
private fun vm(mainActivity: MainActivity) = ViewModelProvider(mainActivity)[prayerVM::class.java]

/** The route of a prayer's details, with the twelve arguments its destination reads. */
fun prayerDetailRoute(p: prayerItem, index: Int, fromprayerreq: Int, mine: Boolean): String =
    Screen.PrayerDetailview.route + "/" + listOf(
        p.name, p.post_id, p.time_of_post_status, p.count_of_amen, p.count_of_praying, p.count_of_command,
        p.post_text, p.tags_ids, fromprayerreq, if (mine) 1 else 0, index, p.user_id
    ).joinToString("/") { Uri.encode(it.toString().ifEmpty { " " }) }

@Composable
fun Requestview(mainActivity: MainActivity, navController: NavHostController) {
    // null means the first load has not answered yet; PrayerList shows a spinner for it.
    val prayers = remember { mutableStateOf<List<prayerItem>?>(null) }
    val text = remember { mutableStateOf("") }
    val chosen = remember { mutableStateListOf<String>() }
    // Each answer also refreshes the shared tag cache, and a null answer becomes an empty list.
    fun load() = vm(mainActivity).prayerList("").answer { prayers.value = it?.data.orEmpty(); prayerTags = it?.tags.orEmpty() }
    LaunchedEffect(Unit) { load() }
    Column(Modifier.fillMaxSize().background(Color.White).padding(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f)) { `ComposableSingletons$RequestviewKt`.lambda_1(currentComposer, 0) }
            TextButton(onClick = { navController.navigate(Screen.MyPrayer.route) }) {
                `ComposableSingletons$RequestviewKt`.lambda_2(currentComposer, 0)
            }
        }
        OutlinedTextField(text.value, { text.value = it }, Modifier.fillMaxWidth(), label = { Text("Write your prayer request") })
        // Tags appear only after the first load has answered, because they come from that load.
        // Tapping a tag toggles it: remove returns false when the id was absent, and the id is
        // then added.
        Row { prayers.value?.let { prayerTags }.orEmpty().forEach { t ->
            Text((if (t.id in chosen) "✓ " else "") + t.name, Modifier.clickable { if (!chosen.remove(t.id)) chosen.add(t.id) }.padding(6.dp))
        } }
        // A signed-out user goes to login, and blank text only shows a warning. Otherwise the post
        // is sent with an empty post id, where PrayerDetailview's save passes a real one to edit.
        // The form clears only when the server returns data, and the list reloads either way.
        // Chosen ids are joined with commas, so picks 2 and 5 send "2,5".
        Button(onClick = {
            if (userId(mainActivity).isEmpty()) navController.navigate(Screen.loginscreen.route)
            else if (text.value.isBlank()) utils.ToastMessage(mainActivity, "Please write your prayer request")
            else vm(mainActivity).addPrayer("", userId(mainActivity), utils.sharedHelper.getString(mainActivity, "user_name").orEmpty(),
                text.value.trim(), chosen.joinToString(",")).answer { if (it?.data != null) { text.value = ""; chosen.clear() }; load() }
        }) { `ComposableSingletons$RequestviewKt`.lambda_3(currentComposer, 0) }
        // Source 1 marks prayers opened from the wall, and MyPrayer passes 0. Any amen or pray
        // action reloads the whole list.
        PrayerList(mainActivity, navController, prayers, 1) { load() }
    }
}

@Composable
fun MyPrayer(mainActivity: MainActivity, navController: NavHostController) {
    val prayers = remember { mutableStateOf<List<prayerItem>?>(null) }
    // The wall loads with an empty argument, while this screen passes the user's id. A signed-out
    // user sends "-", so this call never repeats the wall's empty-argument request.
    fun load() = vm(mainActivity).prayerList(userId(mainActivity).ifEmpty { "-" }).answer { prayers.value = it?.data.orEmpty() }
    LaunchedEffect(Unit) { load() }
    Column(Modifier.fillMaxSize().background(Color.White).padding(12.dp)) {
        `ComposableSingletons$RequestviewKt`.lambda_2(currentComposer, 0)
        PrayerList(mainActivity, navController, prayers, 0) { load() }
    }
}

/** The prayers, each opening its details; a spinner while loading, a note when there are none. */
@Composable
private fun PrayerList(mainActivity: MainActivity, navController: NavHostController, prayers: MutableState<List<prayerItem>?>, from: Int, reload: () -> Unit) {
    val list = prayers.value
    if (list == null) CircularProgressIndicator()
    else if (list.isEmpty()) `ComposableSingletons$RequestviewKt`.lambda_4(currentComposer, 0)
    else LazyColumn { itemsIndexed(list) { index, p ->
        PrayerCard(mainActivity, p, { reload() }) {
            // The card's position, its source screen and whether the current user wrote it all
            // travel in the route.
            navController.navigate(prayerDetailRoute(p, index, from, p.user_id == userId(mainActivity)))
        }
    } }
}

/** One prayer: who and when, its text and tags, and its amen, pray and comment counts. */
@Composable
private fun PrayerCard(mainActivity: MainActivity, p: prayerItem, changed: (prayerItem) -> Unit, open: () -> Unit) {
    // A signed-out user only gets a toast. Otherwise the server's updated prayer, if any, goes to
    // changed: the list uses it to reload, and the details screen uses it to replace its copy.
    fun act(action: String) = if (userId(mainActivity).isEmpty()) utils.ToastMessage(mainActivity, "Please sign in")
        else vm(mainActivity).prayerAction(p.post_id, userId(mainActivity), action).answer { it?.data?.let(changed) }
    Card(Modifier.fillMaxWidth().padding(vertical = 6.dp).clickable { open() }, elevation = 2.dp) {
        Column(Modifier.padding(10.dp)) {
            Text(p.name + " · " + p.time_of_post_status, fontSize = 12.sp, color = Color.Gray)
            Text(p.post_text)
            // Tag ids are split on commas and named from the cached tags, and unknown ids are
            // dropped. For example, "2,9" with only tag 2 known shows just that tag's name, with a
            // leading #.
            Text(p.tags_ids.split(",").mapNotNull { id -> prayerTags.firstOrNull { it.id == id }?.name }.joinToString(" ") { "#$it" }, fontSize = 12.sp)
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = { act("amen") }) { Text("Amen ${p.count_of_amen}") }
                TextButton(onClick = { act("pray") }) { Text("Pray ${p.count_of_praying}") }
                Text("Comments ${p.count_of_command}")
            }
        }
    }
}

@Composable
fun PrayerDetailview(
    mainActivity: MainActivity, navController: NavHostController, name: String, post_id: String, time_of_post_status: String,
    count_of_amen: Int, count_of_praying: Int, count_of_command: Int, prayer_reqtext: String, tags_ids: String,
    user_id: String, edit_status: Int, position: Int, fromprayerreq: Int
) {
    // Starts from the route's values. Trimming tags_ids turns the single-space placeholder that
    // prayerDetailRoute puts in for an empty value back into an empty string.
    val prayer = remember { mutableStateOf(prayerItem(post_id, user_id, name, time_of_post_status, prayer_reqtext, tags_ids.trim(), count_of_amen, count_of_praying, count_of_command)) }
    val editing = remember { mutableStateOf<String?>(null) }
    // the counts as they are now (the route's arguments are those of when it was opened)
    LaunchedEffect(Unit) { vm(mainActivity).prayerList("").answer { it?.data?.firstOrNull { p -> p.post_id == post_id }?.let { p -> prayer.value = p } } }
    Column(Modifier.fillMaxSize().background(Color.White).padding(12.dp)) {
        // Actions here replace the shown prayer with the server's copy instead of reloading the
        // list, and tapping the card does nothing.
        PrayerCard(mainActivity, prayer.value, { prayer.value = it }) {}
        // The id is stored in commentPrayerId first, because the Comment route carries no
        // arguments.
        TextButton(onClick = { commentPrayerId = post_id; navController.navigate(Screen.Comment.route) }) { Text("View comments") }
        // Edit and delete appear only when the route marked the prayer as the user's own.
        if (edit_status == 1) {
            val text = editing.value
            if (text == null) Row {
                // Starting an edit copies the current text into editing, which switches this block
                // to the text field and Save.
                TextButton(onClick = { editing.value = prayer.value.post_text }, content = ComposableSingletonsCommentKt.lambda1)
                // The screen is left only when the delete answer carries data.
                TextButton(onClick = {
                    vm(mainActivity).deletePrayer(post_id, userId(mainActivity)).answer { if (it?.data != null) navController.popBackStack() }
                }, content = ComposableSingletonsCommentKt.lambda2)
            } else {
                OutlinedTextField(text, { editing.value = it }, Modifier.fillMaxWidth())
                // Saves under the existing post_id, with the prayer's current tags and the route's
                // name. On success the shown prayer is replaced and editing ends; otherwise the
                // field stays open.
                Button(onClick = {
                    if (text.isBlank()) utils.ToastMessage(mainActivity, "Please write your prayer request")
                    else vm(mainActivity).addPrayer(post_id, userId(mainActivity), name, text.trim(), prayer.value.tags_ids)
                        .answer { it?.data?.let { p -> prayer.value = p; editing.value = null } }
                }) { Text("Save") }
            }
        }
    }
}

@Composable
fun Comment(mainActivity: MainActivity, navController: NavHostController) {
    // Remembered at first composition, so a later change to commentPrayerId does not switch this
    // screen's prayer.
    val post_id = remember { commentPrayerId }
    val comments = remember { mutableStateOf<List<commentItem>?>(null) }
    fun load() = vm(mainActivity).comments(post_id).answer { comments.value = it?.data.orEmpty() }
    LaunchedEffect(Unit) { load() }
    // A null id means delete, and then the second argument is the comment's id. Otherwise id is ""
    // for a new comment or the edited comment's id. Either way the comments reload, whatever the
    // server answers.
    CommentsView(mainActivity, navController, "Comments", comments) { id, text ->
        if (id == null) vm(mainActivity).deleteComment(text, userId(mainActivity)).answer { load() }
        else vm(mainActivity).addComment(post_id, id, userId(mainActivity), utils.sharedHelper.getString(mainActivity, "user_name").orEmpty(), text)
            .answer { load() }
    }
}

/**
 * A list of comments with a field to write one; the user's own have Edit and Delete. post(id, text)
 * adds (id "") or edits one; post(null, id) deletes one. Writing needs the signed-in user.
 */
@Composable
fun CommentsView(
    mainActivity: MainActivity, navController: NavHostController, title: String,
    comments: MutableState<List<commentItem>?>, post: (String?, String) -> Unit
) {
    val text = remember { mutableStateOf("") }
    // Empty while writing a new comment. While editing, it holds that comment's id, which also
    // changes the button label to Save.
    val editingId = remember { mutableStateOf("") }
    Column(Modifier.fillMaxSize().background(Color.White).padding(12.dp)) {
        Text(title, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        OutlinedTextField(text.value, { text.value = it }, Modifier.fillMaxWidth(), label = { Text("Write a comment") })
        // After a send, the field and the editing id both reset, so the next comment starts as a
        // new one.
        Button(onClick = {
            if (userId(mainActivity).isEmpty()) navController.navigate(Screen.loginscreen.route)
            else if (text.value.isBlank()) utils.ToastMessage(mainActivity, "Please write a comment")
            else { post(editingId.value, text.value.trim()); text.value = ""; editingId.value = "" }
        }) { Text(if (editingId.value.isEmpty()) "Send" else "Save") }
        val list = comments.value
        if (list == null) CircularProgressIndicator()
        else if (list.isEmpty()) Text("No comments yet")
        else LazyColumn { itemsIndexed(list) { _, c ->
            Column(Modifier.padding(vertical = 6.dp)) {
                Text(c.name + " · " + c.time_of_post_status, fontSize = 12.sp, color = Color.Gray)
                Text(c.comment)
                // Edit and Delete appear only on comments whose user_id matches the signed-in
                // user.
                if (c.user_id == userId(mainActivity)) Row {
                    // Edit loads the comment's text into the shared field, and the next send then
                    // goes out as an edit of that id.
                    TextButton(onClick = { text.value = c.comment; editingId.value = c.comment_id }, content = ComposableSingletonsCommentKt.lambda3)
                    TextButton(onClick = { post(null, c.comment_id) }, content = ComposableSingletonsCommentKt.lambda4)
                }
            }
        } }
    }
}
