/*
 * Shows the comments on one verse from the app server and lets the reader add or delete one. The
 * list lives in a remembered state: it is filled on first composition and reloaded after every add
 * or delete answers. The title joins the book name, the 1-based chapter and verse, and the verse
 * text.
 */
package com.velrovan.rebbible.view.versecomment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.rebbible.Entity.ApiEntity.commentItem
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.PrayerRequest.CommentsView
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.ApiClient
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.answer
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.verse_viewModel

/** J6: the comments of a verse (0-based book, chapter and verse numbers) from the app server, and a new one posted there. */
@Composable
fun commentview(mainActivity: MainActivity, navController: NavHostController, book: String, chapter: String, verse: String) {
    // Null until the first answer comes back. A failed call gives null to the callback, and
    // orEmpty turns that into an empty list, so a failure shows no comments.
    val comments = remember { mutableStateOf<List<commentItem>?>(null) }
    fun load() = ApiClient.app.verseComments(book, chapter, verse).answer { comments.value = it?.data.orEmpty() }
    // Keyed on Unit, so load runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { load() }
    // A non-numeric argument falls back to 0, the first book, chapter or verse.
    val b = book.toIntOrNull() ?: 0
    val c = chapter.toIntOrNull() ?: 0
    val v = verse.toIntOrNull() ?: 0
    // Adds 1 for display: chapter "2" and verse "0" give " 3:1".
    val title = ViewModelProvider(mainActivity)[BibleViewModel::class.java].getBookname(b).orEmpty() + " ${c + 1}:${v + 1}\n" +
        ViewModelProvider(mainActivity)[verse_viewModel::class.java].getverse(b, c, v).orEmpty()
    val user = utils.sharedHelper.getString(mainActivity, "user_id").orEmpty()
    // A null id means delete, with text carrying the comment id. Any other id adds the text as a
    // comment. Both reload on any answer, failed or not.
    CommentsView(mainActivity, navController, title, comments) { id, text ->
        if (id == null) ApiClient.app.deleteComment(text, user).answer { load() }
        else ApiClient.app.addComment(mapOf("book_number" to book, "chapter_number" to chapter, "verse_number" to verse), id, user,
            utils.sharedHelper.getString(mainActivity, "user_name").orEmpty(), text).answer { load() }
    }
}
