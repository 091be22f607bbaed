/*
 * Builds the verse picture editor from two screens that share file-level state. verseimage fills
 * editortext with the verse and its reference when the route names a different verse than last
 * time. It loads the background list into verseeditorvalue unless that list is already held, and
 * shows it as a grid whose taps open Imageedit with the background's position. Imageedit draws
 * that background with editortext inside a ScreenshotBox, edits the text, size and colour, and
 * captures the box to a bitmap for MediaStore or ShareImage. Because the text and style live at
 * file level, edits survive a trip back to choose another background.
 */
package com.velrovan.rebbible.view.verseeditor

import android.provider.MediaStore
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.ModuleTopBar
import com.velrovan.rebbible.view.ScreenshotBox
import com.velrovan.rebbible.view.ShareImage
import com.velrovan.rebbible.view.moduleCall
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.newviewmodel
import com.velrovan.rebbible.viewModel.verse_viewModel

// The verse picture editor (J16): verseimage offers the backgrounds of the verse editor's image
// category ("verseditid"); Imageedit puts the verse on the chosen one, its text, size and colour
// editable, and saves it to the Pictures folder or shares it.

/** The editor's text and style, kept while the background changes; editorverse is the verse they are of. */
val editortext = mutableStateOf("")
/**
 * Font size in sp, moved in steps of 2 and held between 12 and 40 by the buttons: from 22, nine
 * taps on Bigger reach 40 and further taps stay there.
 */
val editorsize = mutableStateOf(22)
/**
 * Index into editorColors, advanced modulo its size so it stays 0 to 3; the list's order is the
 * Colour button's cycle, starting at white.
 */
val editorcolor = mutableStateOf(0)
/**
 * Holds "index/booknum/chapternum" of the verse editortext was last filled from, so reopening the
 * same verse keeps the reader's edits while a new verse resets the text.
 */
var editorverse = ""
val editorColors = listOf(Color.White, Color.Black, Color.Yellow, Color.Red)

/** The verse (0-based numbers) as the editor starts it: its text and its reference. */
fun editorVerseText(mainActivity: MainActivity, index: String?, booknum: String?, chapternum: String?): String {
    // Each route string is trimmed and parsed; null or non-numeric values become 0.
    val (v, b, c) = listOf(index, booknum, chapternum).map { it?.trim()?.toIntOrNull() ?: 0 }
    // getverse takes book, chapter, verse in that order, unlike this function's parameters; a null
    // verse becomes empty text.
    val text = ViewModelProvider(mainActivity)[verse_viewModel::class.java].getverse(b, c, v).orEmpty()
    // Numbers print 1-based: index "2" and chapternum "0" give the text, a line break, then "- ",
    // the book name and " 1:3".
    return "$text\n- " + ViewModelProvider(mainActivity)[BibleViewModel::class.java].getBookname(b).orEmpty() + " ${c + 1}:${v + 1}"
}

/**
 * allowHardware(false) makes Coil decode into a software bitmap, since a hardware bitmap cannot be
 * drawn into the Bitmap-backed Canvas that ScreenshotState.tryCapture uses; Crop fills the given
 * box.
 */
@Composable
private fun editorBackground(url: String?, name: String?, modifier: Modifier) =
    AsyncImage(ImageRequest.Builder(LocalContext.current).data(url).size(480).allowHardware(false).build(), name, modifier, contentScale = ContentScale.Crop)

/** The backgrounds to choose from for the verse at index; a tap opens the editor on it. */
@Composable
fun verseimage(mainActivity: MainActivity, navController: NavHostController, index: String?, booknum: String?, chapternum: String?) {
    // Guards the empty message, which must not show while the first fetch is still running.
    val loaded = remember { mutableStateOf(verseeditorvalue.isNotEmpty()) }
    // Runs on each recomposition but rewrites editortext only when the route's verse differs from
    // editorverse.
    if ("$index/$booknum/$chapternum" != editorverse) {
        editorverse = "$index/$booknum/$chapternum"
        editortext.value = editorVerseText(mainActivity, index, booknum, chapternum)
    }
    LaunchedEffect(Unit) {
        // Fetches when the flag is unset or the list is empty; otherwise the list in memory is
        // reused with no call.
        if (apicallonetime == 0 || verseeditorvalue.isEmpty()) {
            // The category id comes from shared preferences under "verseditid"; only an answer
            // with non-null data replaces the list and sets the flag, so a null answer leaves both
            // as they were.
            moduleCall { ViewModelProvider(mainActivity)[newviewmodel::class.java].Imageshow(utils.sharedHelper.getString(mainActivity, "verseditid").orEmpty()) }
                ?.data?.let { verseeditorvalue.clear(); verseeditorvalue.addAll(it); apicallonetime = 1 }
        }
        // Set whether or not data arrived, so "No backgrounds yet" appears only after the attempt.
        loaded.value = true
    }
    Column(Modifier.fillMaxSize()) {
        ModuleTopBar(mainActivity, "Choose a background", navController)
        Text(editortext.value, Modifier.padding(16.dp))
        if (loaded.value && verseeditorvalue.isEmpty()) Text("No backgrounds yet", Modifier.padding(16.dp))
        LazyVerticalGrid(GridCells.Fixed(3)) {
            items(verseeditorvalue.size) { i ->
                editorBackground(verseeditorvalue[i].image, verseeditorvalue[i].image_name, Modifier.padding(4.dp).fillMaxWidth().height(110.dp).clickable {
                    // The route carries the background position i, then the verse's index, book
                    // and chapter; popUpTo removes an Imageedit entry already on the back stack,
                    // inclusive, so choosing again replaces the editor instead of stacking
                    // another.
                    navController.navigate("Imageedit /$i /$index /$booknum /$chapternum") { popUpTo("Imageedit /{index} /{indextext} /{booknum} /{chapternum}") { inclusive = true } }
                })
            }
        }
    }
}

/** The verse at indextext on background index: its text, size and colour edited, then saved or shared. */
@Composable
fun Imageedit(navController: NavHostController, mainActivity: MainActivity, index: String?, indextext: String?, booknum: String?, chapternum: String?) {
    val shot = rememberScreenshotStates()
    // A non-numeric index or a list not yet loaded gives null, and the background is then
    // requested from a null address.
    val background = verseeditorvalue.getOrNull(index?.trim()?.toIntOrNull() ?: 0)
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        ModuleTopBar(mainActivity, "Edit picture", navController)
        // Only this box is captured, so the picture holds the background and text but none of the
        // controls below.
        ScreenshotBox(Modifier.padding(16.dp), state = shot) {
            Box(Modifier.fillMaxWidth().aspectRatio(1f), contentAlignment = Alignment.Center) {
                editorBackground(background?.image, background?.image_name, Modifier.matchParentSize())
                Text(editortext.value, Modifier.padding(16.dp), color = editorColors[editorcolor.value], fontSize = editorsize.value.sp, textAlign = TextAlign.Center)
            }
        }
        OutlinedTextField(editortext.value, { editortext.value = it }, Modifier.fillMaxWidth().padding(horizontal = 16.dp))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = androidx.compose.foundation.layout.Arrangement.SpaceEvenly) {
            // Both size buttons clamp after stepping: 12 - 2 would give 10 but stays 12.
            TextButton({ editorsize.value = (editorsize.value - 2).coerceAtLeast(12) }) { Text("Smaller") }
            TextButton({ editorsize.value = (editorsize.value + 2).coerceAtMost(40) }) { Text("Bigger") }
            // Wraps to the first colour: 3 becomes (3 + 1) % 4 = 0.
            TextButton({ editorcolor.value = (editorcolor.value + 1) % editorColors.size }) { Text("Colour") }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = androidx.compose.foundation.layout.Arrangement.SpaceEvenly) {
            // Goes to the quotesImage route with the verse's index, book and chapter; the text,
            // size and colour survive because they are file-level state.
            TextButton({ navController.navigate("quotesImage /$indextext /$booknum /$chapternum") }) { Text("Background") }
            TextButton({
                // saved is true only when capture yields a bitmap and insertImage returns an
                // address; a box not yet laid out gives null and falls to false.
                val saved = shot.tryCapture()?.let { bitmap ->
                    MediaStore.Images.Media.insertImage(mainActivity.contentResolver, bitmap, "verse_${System.currentTimeMillis()}", null) != null
                } ?: false
                utils.ToastMessage(mainActivity, if (saved) "Saved to Pictures" else "Not saved")
            }) { Text("Save") }
            // Nothing happens if the capture returns null; otherwise the bitmap is shared with the
            // current text.
            TextButton({ shot.tryCapture()?.let { ShareImage(mainActivity, it, editortext.value) } }) { Text("Share") }
        }
    }
}
