/*
 * Lists four totals on a settings-style page. The totals are read from activity-scoped view models
 * and computed once when the page first composes. Each total becomes one label and count row with
 * a divider under it.
 */
package com.velrovan.rebbible.view.AppActivity

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.SettingPage
import com.velrovan.rebbible.view.barTitle
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.mark_viewModel
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel

/** App Activity (J46): what the user has done in the app, counted from the local data. */
@Composable
fun AppActivity(mainActivity: MainActivity, navController: NavHostController) {
    // remember has no keys, so the totals are computed once and stay fixed while the page is
    // shown, even if the underlying lists change.
    val counts = remember {
        // Because the provider is scoped to the activity, it returns the same view model instances
        // that other screens of this activity already use.
        val vm = ViewModelProvider(mainActivity)
        // "Chapters read" adds getCount for every index from 0 to 65. For example, results of 2 at
        // index 0 and 5 at index 39, with zero elsewhere, show 7. The other three rows use the
        // current size of each list.
        listOf(
            "Chapters read" to (0 until 66).sumOf { vm[mark_viewModel::class.java].getCount(it) },
            "Bookmarks" to vm[Bookmark_viewModel::class.java].allBookList.size,
            "Notes" to vm[Note_viewModel::class.java].allNotesData.size,
            "Highlights" to vm[verseColorSaver_viewModel::class.java].allHighterList.size,
        )
    }
    SettingPage(mainActivity, navController, barTitle(mainActivity.getString(R.string.App_Activity))) {
        counts.forEach { (label, count) ->
            Row(Modifier.fillMaxWidth().padding(16.dp)) {
                // weight(1f) gives the label all the leftover width, which pushes the count to the
                // row's right edge.
                Text(label, Modifier.weight(1f), fontSize = 17.sp)
                Text(count.toString(), fontSize = 17.sp, fontWeight = FontWeight.Bold)
            }
            // A divider follows every row, including the last.
            Divider()
        }
    }
}
