/*
 * Lists the praise categories the server returns and provides the actions of a praise's share
 * card. Praises_homeScreen fills the file-level praiseCategories list once per entry. A tap on a
 * category stores its name and id in CategoryDetails, then opens the ParisesList route.
 * PraiseButtons works on the shared share and list states. Previous and next move within list, and
 * Open verse sets utils.booknum first. Share and Download each capture the card from
 * screenshotState at the moment of the tap.
 */
package com.velrovan.rebbible.view.praises

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.velrovan.rebbible.commonUI.PermissionController
import com.velrovan.rebbible.view.ScreenshotState
import com.velrovan.rebbible.view.bitmaptest
import com.velrovan.rebbible.view.contenttest
import com.velrovan.rebbible.view.customShare
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import android.graphics.Bitmap
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.ModuleTopBar
import com.velrovan.rebbible.view.moduleCall
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.ApiClient

// Praises (J25): the categories the app server lists (the list of one is ParisesList).

data class PraiseCategory(val category_id: String, val category_name: String)
/**
 * Both fields are nullable, and the home screen reads only data; a null data leaves the shown list
 * as it was.
 */
data class PraiseCategoryList(val result: String?, val data: List<PraiseCategory>?)

/** The praise the share card shows: its text, its verse (0-based numbers) and its place in the list. */
data class ShareContentProvide(
    val verse: String? = "", val book_number: String = "0", val chapter_number: String = "0", val verse_number: String = "0",
    val bookName: String? = "", val index: Int = 0, val image: String? = "", val praises_name: String? = ""
)

/** The share card of the praise at index of the list. */
fun praiseShareContent(list: List<ParisesDetailsClass>, index: Int) = list[index].let {
    /**
     * Chapter and verse are stored 0-based but shown 1-based. For example, chapter_number "2" and
     * verse_number "15" print as 3:16 after the book name, below the verse text and a blank line.
     * The index goes into the card because the Previous and Next buttons enable themselves from
     * it.
     */
    ShareContentProvide(it.verse + "\n \n  -" + it.bookName + " " + (it.chapter_number.toInt() + 1) + ":" + (it.verse_number.toInt() + 1), it.book_number, it.chapter_number, it.verse_number, it.bookName, index, it.image, it.praisename)
}

/** Saves the picture in the device's Pictures (the media store); true when it was saved. */
fun savePraisePicture(mainActivity: MainActivity, bitmap: Bitmap?): Boolean = bitmap != null &&
    android.provider.MediaStore.Images.Media.insertImage(mainActivity.contentResolver, bitmap, "praise_${System.currentTimeMillis()}", null) != null

/**
 * Kept at file level, so the categories outlive the screen and reappear at once when it opens
 * again. Each successful fetch replaces them whole.
 */
val praiseCategories = mutableStateListOf<PraiseCategory>()

@Composable
fun Praises_homeScreen(mainActivity: MainActivity, navController: NavHostController) {
    LaunchedEffect(Unit) {
        // The app id is read from shared preferences as an Int and sent as text. When the call
        // yields null or no data, the list keeps what it held.
        moduleCall { ApiClient.app.praiseCategories(utils.sharedHelper.getInt(mainActivity, "THOUSANR_PARISES_APP_ID").toString()) }?.data
            ?.let { praiseCategories.clear(); praiseCategories.addAll(it) }
    }
    Column(Modifier.fillMaxSize()) {
        ModuleTopBar(mainActivity, mainActivity.getString(R.string.praises), navController)
        LazyColumn { items(praiseCategories.size) { i ->
            val category = praiseCategories[i]
            Text(category.category_name, Modifier.fillMaxWidth().clickable {
                CategoryDetails = Pair(category.category_name, category.category_id)
                navController.navigate("ParisesList")
            }.padding(20.dp), fontSize = 18.sp)
        } }
    }
}

/** The share card's actions: previous and next praise, its verse in the reader, share and download the picture. */
@Composable
fun PraiseButtons(
    mainActivity: MainActivity, navController: NavHostController, share: MutableState<ShareContentProvide>, list: MutableState<List<ParisesDetailsClass>>,
    screenshotState: ScreenshotState, scope: CoroutineScope, loaderController: (Boolean) -> Unit, alert: MutableState<Boolean>, toast: MutableState<Boolean>
) {
    val updateSize = remember { mutableStateOf(share.value.index) }
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        // Previous is off at index 0 and Next at the last index. With one praise both are off, and
        // with an empty list Next's bound becomes -1, so it stays off too.
        TextButton(ParisesListUIPreviousVerse(updateSize, list, share), enabled = share.value.index > 0) { Text("Previous") }
        val openVerse = ParisesListUIOpenVerse(mainActivity, kotlinx.coroutines.MainScope(), share, loaderController, navController)
        TextButton({ utils.booknum.value = share.value.book_number.toInt(); openVerse() }) { Text("Open verse") }
        TextButton(ParisesListUINextVerse(updateSize, list, share), enabled = share.value.index < list.value.size - 1) { Text("Next") }
    }
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        // The capture happens on tap, so the picture shows the card as currently drawn; a null
        // verse is sent as empty text.
        TextButton({ bitmaptest = screenshotState.tryCapture(); contenttest = share.value.verse.orEmpty(); customShare.targetState = true }) { Text("Share") }
        TextButton(ParisesListUIDownloadClick(PermissionController(Manifest.permission.READ_MEDIA_IMAGES, mainActivity), {
            scope.launch {
                // A failed capture (null) counts as not saved. The result text goes into
                // utils.ALERTCONTENT before toast is raised to show it.
                utils.ALERTCONTENT = if (savePraisePicture(mainActivity, screenshotState.tryCapture())) "Saved to Pictures" else "Not saved"
                toast.value = true
            }
        }, alert, permission)) { Text("Download") }
    }
}
