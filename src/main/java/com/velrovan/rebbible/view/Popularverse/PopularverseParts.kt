/*
 * Lists the popular-verse categories from the server and supplies the pieces that render and page
 * a category's verses. popularverse_category fills the shared popularCategories list and, on a
 * tap, navigates with that category's id and encoded name. loadVerseDetails takes a server answer
 * and checks the flow's endIndex: at 0 it starts a fresh list through onStart and loadVerses, and
 * otherwise it adds the next page. A tapped popularverseItem writes its index into clickedindex
 * and raises popup. popularverseDialogContent then reads that same index from uistate.data, so the
 * index must still be valid in the list the dialog receives.
 */
package com.velrovan.rebbible.view.Popularverse

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.request.ImageRequest
import com.velrovan.rebbible.Entity.ApiEntity.popular_verse.popularverselist.popularModelClassData
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.ModuleTopBar
import com.velrovan.rebbible.view.ScreenshotBox
import com.velrovan.rebbible.view.ScreenshotState
import com.velrovan.rebbible.view.bitmaptest
import com.velrovan.rebbible.view.contenttest
import com.velrovan.rebbible.view.customShare
import com.velrovan.rebbible.view.moduleCall
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.ApiClient
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

// Popular verses (J35): the categories the server lists, and the parts of the verse list (popularverse).

data class popularCategory(val category_id: String, val category_name: String)
/**
 * Both fields may be null; popularverse_category replaces its list only when data is present.
 */
data class popularCategoryList(val result: String?, val data: List<popularCategory>?)

/**
 * COMMONLOAD is the starting state of verseListState; popularverseFooter shows its spinner only
 * for PAGINATIONLOAD.
 */
enum class LoadingState { COMMONLOAD, PAGINATIONLOAD, STOP }

/** A verse of the list: its text, book name, numbers (0-based) and picture. */
data class versedetail(val verse: String, val chapter: String, val book: Int, val chapter_number: Int, val verse_number: Int, val verse_image: String?) {
    val img get() = verse_image
}

/** The shown verses (data), up to endIndex of the server's totalverse; isLoading shows the loader in place of the list. */
data class verseListState(
    val loading: LoadingState = LoadingState.COMMONLOAD, val data: List<versedetail> = emptyList(), val error: String = "",
    val endIndex: Int = 0, val totalverse: Int = 0, val isLoading: LoadingState = loading
) {
    val totalIndex get() = totalverse
}

/** The first page (nothing shown yet) or the next page of the answer; onStart runs before it loads. */
suspend fun loadVerseDetails(
    answer: List<popularModelClassData>, flow: MutableStateFlow<verseListState>, shown: verseListState,
    verseVm: verse_viewModel, bookNameVm: BibleViewModel, onStart: (List<popularModelClassData>, verseListState) -> Unit
) {
    // A read-only State over the flow: each read of value returns whatever the flow holds at that
    // moment, not a value captured here.
    val state = object : State<verseListState> { override val value get() = flow.value }
    // another list opened since this answer came resets the shared answer: load this one
    if (popularverseresponse == null) popularverseresponse = com.velrovan.rebbible.Entity.ApiEntity.popular_verse.popularverselist.popularModelClass("1", answer)
    // An endIndex of 0 means nothing has been shown yet, so this answer starts a new list; any
    // other value pages on from it.
    if (flow.value.endIndex == 0) {
        onStart(answer, shown)
        // The first argument is "0" when the answer holds no verses and "1" otherwise.
        loadVerses(if (answer.isEmpty()) "0" else "1", flow, state, verseVm, bookNameVm)
    } else loadNextVerses(flow, state, verseVm, bookNameVm)
}

@Composable
fun popularverseItem(uiList: List<versedetail>, index: Int, scope: CoroutineScope, clickedindex: MutableState<Int>, popup: MutableState<Boolean>, context: Context, mainActivity: MainActivity) {
    // Tapping records this row's index and opens the popup; popularverseDialogContent later looks
    // the verse up by that index.
    val verse = uiList[index]
    Card(Modifier.fillMaxWidth().padding(vertical = 6.dp).clickable { clickedindex.value = index; popup.value = true }, elevation = 3.dp) {
        Column(Modifier.padding(12.dp)) {
            Text(verse.verse, fontSize = 17.sp)
            // Numbers are stored 0-based and shown 1-based: chapter_number 2 and verse_number 15
            // print as 3:16.
            Text("${verse.chapter} ${verse.chapter_number + 1}:${verse.verse_number + 1}", fontSize = 14.sp, color = Color.Gray)
        }
    }
}

@Composable
fun popularverseFooter(uistate: verseListState) {
    // Shows nothing for COMMONLOAD or STOP, so the spinner appears only while a further page
    // loads.
    if (uistate.loading == LoadingState.PAGINATIONLOAD) CircularProgressIndicator(Modifier.padding(16.dp))
}

/** The tapped verse on its colour: copy it, share it as a picture, or close. */
@Composable
fun popularverseDialogContent(
    readdataloader: MutableState<Boolean>, toast: MutableState<Boolean>, mainActivity: MainActivity, clickedindex: MutableState<Int>,
    popup: MutableState<Boolean>, uistate: verseListState, underStageOrOverStage: Int, scope: CoroutineScope, isDark: Boolean,
    navController: NavHostController, alert: MutableState<Boolean>, screenshotState: ScreenshotState, request: ImageRequest,
    highlightColor: Color, imageLoading: MutableState<Boolean>, dialogScope: CoroutineScope
) {
    val verse = uistate.data[clickedindex.value]
    // One string serves the clipboard, the captured picture and the share text: the verse, a blank
    // line, then the 1-based reference.
    val words = "${verse.verse}\n\n${verse.chapter} ${verse.chapter_number + 1}:${verse.verse_number + 1}"
    Card(Modifier.fillMaxWidth().padding(16.dp)) {
        Column(Modifier.padding(12.dp)) {
            // Only this coloured block sits inside ScreenshotBox, so the captured picture holds
            // the verse on highlightColor without the buttons.
            ScreenshotBox(state = screenshotState) { Text(words, Modifier.fillMaxWidth().background(highlightColor).padding(16.dp), color = Color.Black, fontSize = 18.sp) }
            Row {
                // The alert text is stored before toast is raised, so it is already in place when
                // the toast flag changes.
                Button(onClick = {
                    (mainActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("verse", words))
                    utils.ALERTCONTENT = "Verse copied"
                    toast.value = true
                }) { Text("Copy") }
                // The picture and the text go into the shared bitmaptest and contenttest before
                // customShare.targetState turns true, so both are set when the share step starts.
                TextButton(onClick = { bitmaptest = screenshotState.tryCapture(); contenttest = words; customShare.targetState = true }) { Text("Share") }
                TextButton(onClick = { popup.value = false }) { Text("Close") }
            }
        }
    }
}

/**
 * A module-level state list, so it outlives the screen and the last loaded categories appear at
 * once on return, until the new fetch replaces them.
 */
val popularCategories = mutableStateListOf<popularCategory>()

@Composable
fun popularverse_category(mainActivity: MainActivity, navController: NavHostController) {
    // Runs each time the screen enters composition. A null result or null data leaves the current
    // list as it is, and a successful fetch replaces the list whole.
    LaunchedEffect(Unit) {
        // The app id is read from preferences as an Int and sent as its decimal string.
        moduleCall { ApiClient.app.popularCategories(utils.sharedHelper.getInt(mainActivity, "POPULARVERSEAPPID").toString()) }?.data
            ?.let { popularCategories.clear(); popularCategories.addAll(it) }
    }
    Column(Modifier.fillMaxSize()) {
        ModuleTopBar(mainActivity, mainActivity.getString(R.string.Popular_Verses), navController)
        LazyColumn {
            items(popularCategories.size) { i ->
                val category = popularCategories[i]
                Text(category.category_name, Modifier.fillMaxWidth().clickable {
                    // The flag is set before navigating, so it is already true when the verse list
                    // route opens.
                    popularapiinitial = true
                    // The name is URL-encoded so that spaces or a slash in it cannot break the
                    // route; the id is inserted as it is.
                    navController.navigate("popularverse/${category.category_id}/${android.net.Uri.encode(category.category_name)}")
                }.padding(20.dp), fontSize = 18.sp)
            }
        }
    }
}
