/*
 * Lists the app's text-quote categories and shows one category's quotes as picture cards with an
 * action row below each. A dialog saves a chosen quote to the device gallery as an image.
 * TextQuoteCategories loads the categories through moduleCall and navigates to the
 * textquoteseditor route with the category id, encoded name and start index 0. textquoteseditor
 * fetches that category's quotes into local state and into the top-level textresponseedit. The
 * download dialog opens whenever the top-level downloadpopup is true and shows the quote at
 * selectedIndex, so whoever opens it must call setSelectedIndex first.
 */
package com.velrovan.rebbible.view.TextQuotes

import android.net.Uri
import android.provider.MediaStore
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.alerttoast
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.view.ModuleTopBar
import com.velrovan.rebbible.view.ScreenshotBox
import com.velrovan.rebbible.view.moduleCall
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.view.verseeditor.rememberScreenshotStates
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.Textquotes_viewmodel
import com.velrovan.rebbible.viewModel.textFavouriteviewmodel
import kotlin.jvm.internal.Ref

// Text quotes (J17): the categories of the app's quotes (quote_app_id, "textcatid") and the quotes of one
// category (textquoteseditor), each with favourite, copy and download as a picture.

data class TextQuoteCategory(val category_id: String, val category_name: String)
data class TextQuoteCategoryList(val result: String?, val data: List<TextQuoteCategory>?)
data class textquotesData(
    val category_id: String, val quotes_id: String, val quotes_name: String, val author: String, val quotes_type: String,
    val book_number: String, val chapter_number: String, val verse_number: String
)
data class textquotesResponse(val result: String?, val data: List<textquotesData>)

/** The quotes of the category textquoteseditor shows (null until the server has answered). */
var textresponseedit: textquotesResponse? = null

/** Open while the download popup shows the quote at selectedIndex. */
val downloadpopup = mutableStateOf(false)

/**
 * This writes a plain var, so the dialog picks up the new index only when downloadpopup changes
 * and recomposes it.
 */
fun setSelectedIndex(index: Int) { selectedIndex = index }

/** The text-quote categories; a tap opens its quotes. */
@Composable
fun TextQuoteCategories(mainActivity: MainActivity, navController: NavHostController) {
    val categories = remember { mutableStateListOf<TextQuoteCategory>() }
    // The view model is scoped to the activity, so every screen given mainActivity shares the same
    // Textquotes_viewmodel instance.
    val vm = ViewModelProvider(mainActivity)[Textquotes_viewmodel::class.java]
    LaunchedEffect(Unit) {
        // The effect runs once per entry into composition, so addAll does not duplicate
        // categories. A null result or null data leaves only the heading.
        moduleCall { vm.textquotecategories(utils.sharedHelper.getString(mainActivity, "textcatid").orEmpty()) }?.data?.let { categories.addAll(it) }
    }
    Row(Modifier.horizontalScroll(rememberScrollState())) {
        Text("Text Quotes", Modifier.padding(16.dp), fontSize = 20.sp)
        categories.forEach { c ->
            Text(c.category_name, Modifier.clickable {
                // The route is route/id/name/0. Uri.encode keeps the name as one path segment, so
                // "Faith & Hope" becomes "Faith%20%26%20Hope". The last segment is the start
                // index.
                navController.navigate(Screen.textquoteseditor.route + "/" + c.category_id + "/" + Uri.encode(c.category_name) + "/0")
            }.padding(horizontal = 8.dp, vertical = 16.dp), fontSize = 18.sp)
        }
    }
}

/** The quotes of one category, from the quote at index on. */
@Composable
fun textquoteseditor(mainActivity: MainActivity, navController: NavHostController, imagecategoryid: String, imagecategoryname: String, index: String) {
    val quotes = remember { mutableStateListOf<textquotesData>() }
    val loaded = remember { mutableStateOf(false) }
    val toast = remember { mutableStateOf(false) }
    // The view model is looked up once and kept in a remembered Ref.ObjectRef, which is the holder
    // type TextquoteseditorRowContent takes.
    val favouriteviewmodel = remember { Ref.ObjectRef<textFavouriteviewmodel>().apply { element = ViewModelProvider(mainActivity)[textFavouriteviewmodel::class.java] } }
    val vm = ViewModelProvider(mainActivity)[Textquotes_viewmodel::class.java]
    // A new category id reruns the fetch. Clearing first keeps the old category's quotes from
    // lingering, and loaded becomes true even when the fetch returns nothing.
    LaunchedEffect(imagecategoryid) {
        // This global is overwritten by every load.
        textresponseedit = moduleCall { vm.textquotes(imagecategoryid) }
        quotes.clear(); textresponseedit?.data?.let { quotes.addAll(it) }
        loaded.value = true
    }
    // The toast state is also handed to each row, which can set it.
    alerttoast(toast, mainActivity)
    Column(Modifier.fillMaxSize()) {
        ModuleTopBar(mainActivity, imagecategoryname, navController)
        // Both an empty category and a failed fetch show this text, and only after loading has
        // finished.
        if (loaded.value && quotes.isEmpty()) Text("No quotes yet", Modifier.padding(16.dp))
        // A non-numeric index falls back to 0, so "/5" opens scrolled to the sixth quote. The
        // initial index applies only the first time the list state is created.
        LazyColumn(state = rememberLazyListState(index.toIntOrNull() ?: 0)) {
            items(quotes.size) { i ->
                Card(Modifier.padding(10.dp).fillMaxWidth()) {
                    Column {
                        textQuotePicture(quotes[i], i)
                        // Each row gets its own flag, remembered within that item's slot.
                        TextquoteseditorRowContent(remember { mutableStateOf(false) }, favouriteviewmodel, i, mainActivity, toast)
                    }
                }
            }
        }
    }
    // selectedIndex is shared, so it can point past this list, for example before the quotes load.
    // The bounds check keeps the dialog closed in that case.
    if (downloadpopup.value && selectedIndex < quotes.size) {
        val screenshotState = rememberScreenshotStates()
        Dialog(onDismissRequest = { downloadpopup.value = false }) {
            Card {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The dialog draws the same picture as the card, so the capture matches what
                    // the list shows.
                    ScreenshotBox(state = screenshotState) { textQuotePicture(quotes[selectedIndex], selectedIndex) }
                    // If the capture fails or insertImage returns null, the result is "Not saved".
                    // Either way the dialog closes and a toast reports the result, and a saved
                    // file is named quote_ plus quotes_id.
                    TextButton(onClick = {
                        val saved = screenshotState.tryCapture()?.let { bitmap ->
                            MediaStore.Images.Media.insertImage(mainActivity.contentResolver, bitmap, "quote_${quotes[selectedIndex].quotes_id}", null) != null
                        } ?: false
                        downloadpopup.value = false
                        utils.ToastMessage(mainActivity, if (saved) "Saved to Pictures" else "Not saved")
                    }) { Text("Download") }
                }
            }
        }
    }
}

/** A quote on one of the verse backgrounds. */
@Composable
private fun textQuotePicture(quote: textquotesData, i: Int) = Box(contentAlignment = Alignment.Center) {
    // The modulo cycles through the backgrounds. With four backgrounds, for example, quote 5 uses
    // background 1.
    Image(painterResource(utils.verseBackground[i % utils.verseBackground.size]), null, Modifier.fillMaxWidth().height(200.dp), contentScale = ContentScale.Crop)
    Text(quote.quotes_name + "\n- " + quote.author, Modifier.background(Color(0x66000000)).padding(16.dp), color = Color.White, fontSize = 18.sp)
}
