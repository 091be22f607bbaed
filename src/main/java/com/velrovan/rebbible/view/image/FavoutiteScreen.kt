/*
 * Composable screens that show the user's saved favourites: image quotes, text quotes, wallpapers
 * and videos. The image, wallpaper and video screens lay their lists out in lazy grids of per-item
 * cells. The image, wallpaper and text lists are reversed first, so the last element of the
 * incoming list is shown first; videos keep their given order. The text quote screen pairs each
 * saved quote with a cycling background index in a state list, toggles favourites through a shared
 * counter and a per-row LaunchedEffect, and passes the chosen row to alerter. alerter draws a
 * modal card around a screenshot box, and its favourite, share and save controls each start a
 * capture of that box.
 */
package com.velrovan.rebbible.view.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.velrovan.rebbible.Entity.roomEntity.VideoEntity
import com.velrovan.rebbible.Entity.roomEntity.favourite
import com.velrovan.rebbible.Entity.roomEntity.textfavourite
import com.velrovan.rebbible.Entity.roomEntity.wallpaper_favourite
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.ScreenshotBox
import com.velrovan.rebbible.view.ScreenshotState
import com.velrovan.rebbible.view.customShare
import com.velrovan.rebbible.view.gridcellimage
import com.velrovan.rebbible.view.home.noRippleClickable
import com.velrovan.rebbible.view.TextQuotes.selectedIndex
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.view.utils.Companion.verse
import com.velrovan.rebbible.view.video.height
import com.velrovan.rebbible.view.video.heightimage
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.Textquotes_viewmodel
import com.velrovan.rebbible.viewModel.textFavouriteviewmodel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Top-level snapshot state holding a Long that starts at 0; any composable that reads it
 * recomposes when it is assigned a new value.
 */
var refreshobject = mutableStateOf (0L)
/**
 * Grid of saved image quotes. The list is reversed before use, so for stored items A, B, C the
 * grid shows C, B, A, and each cell's index refers to that reversed order.
 */
@Composable
fun faviourteImageQuotes(
    navController: NavController, mainActivity: MainActivity,
    getalldatas: List<favourite>,onCommonPopupValueAsign: (selectedName: String) -> Unit
) { val getalldata = getalldatas.reversed()
    // Nothing inside this column is drawn unless the grid column count below is non-zero.
    Column(modifier = Modifier.fillMaxSize()) {


            // A column count of zero skips the grid entirely, which also keeps a zero count away
            // from GridCells.Fixed, since that type needs a positive count.
            if (gridcellimage != 0) {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(gridcellimage),
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Each cell gets its position both as index and as selectedIndex, and gets the
                    // total item count as itemprice. The popup callback is passed through
                    // unchanged, so whoever calls this screen receives the selected name.
                    items(getalldata.size) { index ->
gridcellimage(
index = index,
image = getalldata[index].url,
section = getalldata[index].section,
selectedIndex = index,
navController = navController,
onCommonPopupValueAsign = { selectedName->
onCommonPopupValueAsign(selectedName)
},
itemprice = getalldata.size
)
                        }
                    }
                }

    }
}
//text quotes favorite screen
//tapping a quote opens it in the alerter overlay dialog

@Composable
fun Textquotes(
    mainActivity: MainActivity,
    toast: MutableState<Boolean>,
    favouriteviewmodel: textFavouriteviewmodel,
    getalldataforTextQuotesfavourite: MutableList<textfavourite>,
) { val getalldata = getalldataforTextQuotesfavourite.reversed()
    // Holds one verse per saved quote, in the same reversed order as getalldata. The LazyColumn
    // below reads it by row index, so it must have at least as many entries as getalldata whenever
    // rows are drawn.
    val tempArray = remember { mutableStateListOf<verse>() }
    // Controls whether the share/save dropdown in alerter is open; the share icon sets it and the
    // menu entries or dismissal clear it.
    var expand = remember {
        mutableStateOf(false)
    }
    // Set to false by both dropdown menu entries before a capture starts.
    val buttonclick = remember { mutableStateOf(true) }
    // Index of the row the user last acted on; -1 means none yet. The favourite toggle and the
    // dialog both read tempArray and getalldata at this index.
    val selectedindex = remember { mutableStateOf(-1) }
    // Screenshot state that is handed to alerter, where ScreenshotBox binds it and the favourite,
    // share and save buttons call tryCapture on it.
    val screenshottextquotes = com.velrovan.rebbible.view.verseeditor.rememberScreenshotStates()
    // Passed to the list cells as null and to alerter, where the favourite button sets it to
    // false.
    val alertr = remember { mutableStateOf(false) }
    // True while the overlay dialog drawn by alerter is visible. While it is true, tempArray is
    // not rebuilt, so the indices the dialog uses stay stable.
    val alerter = remember { mutableStateOf(false) }
    // Used as the dialog cell's button flag while customShare.targetState is true; the favourite
    // and save actions set it to true before capturing.
    val hider = remember { mutableStateOf(false) }
    val buttonhider = remember { mutableStateOf(true) }
     // Holds a bitmap that is passed to alerter on each composition; nothing in this file assigns
     // it, so it stays null here.
     val bitmaprf = remember {
         mutableStateOf<Bitmap?>(null)
     }
    // Records which dropdown entry started the last capture in the dialog: true for share, false
    // for save.
    val textquotesshare = remember {
        mutableStateOf(true)
    }
    val scope = rememberCoroutineScope()
    // ViewModelProvider scoped to the activity returns the same Textquotes_viewmodel instance on
    // every recomposition and to every screen that asks with the same activity.
    val textquotes_vm = ViewModelProvider(mainActivity)[Textquotes_viewmodel::class.java]
       // Created once per composition lifetime by remember, so the click sound is not reloaded on
       // every recomposition.
       val mMediaPlayer = remember { MediaPlayer.create(mainActivity, R.raw.click2) }
    // Releases the player when this screen leaves composition; it is keyed on the player, so the
    // release runs only once for that instance.
    DisposableEffect(mMediaPlayer) {
        onDispose { mMediaPlayer?.release() }
    }
    val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.ARGB_8888

 // The list is rebuilt on every composition while no custom share is running and the dialog is
 // closed. It is cleared first so entries are not duplicated across recompositions.
 if(!customShare.targetState&&!alerter.value) {
     tempArray.clear()
     // cycles through the verse backgrounds
     var count = 0
// The counter is advanced before each add, so with three backgrounds the quotes get imageID 1, 2,
// 0, 1, 2 and so on. With one or zero backgrounds every quote gets 0.
getalldata.forEach{
    if (count < utils.verseBackground.size - 1) {
                         count++
                     } else {
                         count = 0
                     }

            // text_id is stored as a string; a value that cannot be parsed as an Int becomes 0
            // here.
            tempArray.add(
                verse (
                    name = it.author,
                    section = "",
                    verse = it.text,
                    text_id= it.text_id.toIntOrNull() ?: 0,
                    imageID= count
                )
            )

}

 }
    // The Box stacks the alerter overlay on top of the list, so the dialog covers the rows when it
    // is shown.
    Box {


            // Each row shows a cell with the quote's background and text. The cell reports taps
            // through popupclickvalue, which records the row, and through triggerfavClick, which
            // bumps the shared favourite counter.
            LazyColumn(
                contentPadding = PaddingValues(10.dp),
                modifier = Modifier.fillMaxSize()
            ) {
                items(getalldata.size) { index ->
                    Textquotesgridcell(
                        backgroundimage = tempArray[index].imageID,
                        verse = tempArray[index].verse,
                        buttonhider = null,
                        mMediaPlayer = mMediaPlayer,
                        onDismiss = null,
                        index = index,
                        getalldataforTextQuotesfavourite = getalldata,
                        alerter = alerter,
                        triggerfavClick = {
                            buttonfavouritesentinel.value = buttonfavouritesentinel.value + 1
                        },
                        popupclickvalue = {

                            selectedindex.value = index
                        },
                        triggerShareClick = {},
                        mainActivity = mainActivity,
                        itemprice = getalldata.size,
                        onCommonPopup = onCommonPopup.value,
                        navController = null,
                        alertr = null,
                    )

                    // Every row's effect restarts when the shared counter changes, but only the
                    // row whose index matches selectedindex acts. The non-zero check stops any
                    // work while the counter is still at its starting value of 0.
                    LaunchedEffect(key1 = buttonfavouritesentinel.value) {
                        if (buttonfavouritesentinel.value != 0 && selectedindex.value == index) {

                            // A non-zero result for this text_id removes the stored favourite.
                            // Otherwise a new favourite is inserted, built from the row's id,
                            // author and type, with its text taken from tempArray at the same
                            // index.
                            if (favouriteviewmodel.isfacouriteApi("${getalldata[index].text_id}") != 0) {
                                favouriteviewmodel.deletefavoutiteobject(getalldata[index])
                            } else {
                                favouriteviewmodel.insertfavoutites(
                                    textfavourite(
                                        text_id = getalldata[index].text_id,
                                        text = tempArray[index].verse,
                                        author = getalldata[index].author,
                                        favourite = true,
                                        type = getalldata[index].type
                                    )
                                )
                            }

                        }

                    }

                }
            }

/*alerter show the overlap Dialog display*/

        val index: Int = selectedIndex
        // The current bitmap value is read here and passed on by value; alerter receives that
        // snapshot rather than the state holder.
        val getbitmap = bitmaprf.value
        // index comes from the selectedIndex imported from the TextQuotes package, not from the
        // local selectedindex state. alerter gets both: it uses the local state to pick the verse
        // and the imported value as the cell's index.
        alerter(alerter, selectedindex, index, textquotes_vm, mainActivity,expand,scope,getbitmap
            ,tempArray,screenshottextquotes,buttonclick,buttonhider,textquotesshare,mMediaPlayer!!,alertr,getalldata,hider,toast)
}
}

/**
 * Modal dialog for one text quote. It renders only while alerter.value is true and reads tempArray
 * at selectedindex.value, so that index must point to an existing entry whenever the dialog is
 * open.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
 fun alerter(
     alerter: MutableState<Boolean>,
     selectedindex: MutableState<Int>,
     index: Int,
     textquoteditor: Textquotes_viewmodel,
     mainActivity: MainActivity,
     expand: androidx.compose.runtime.MutableState<Boolean>,
     coroutineScope: CoroutineScope,
    bitmap: Bitmap?,
    tempArray: SnapshotStateList<verse>,
    screenshotState: ScreenshotState,
    buttonclick: androidx.compose.runtime.MutableState<Boolean>,
    buttonHider: androidx.compose.runtime.MutableState<Boolean>,
    textsharehandle: androidx.compose.runtime.MutableState<Boolean>,
    mMediaPlayer: MediaPlayer,
    alertr: androidx.compose.runtime.MutableState<Boolean>,
    getalldata: List<textfavourite>,
    hider: MutableState<Boolean>,
    toast: MutableState<Boolean>,
) {
    if (alerter.value) {

            // Tapping the dimmed scrim anywhere outside the card closes the dialog by clearing the
            // same flag that gates it.
            Box(modifier = Modifier
                .fillMaxSize()
                .noRippleClickable { alerter.value = false }
                .background(ModalBottomSheetDefaults.scrimColor)) {
                Card(
                    backgroundColor = Color.White,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(start = 10.dp, end = 10.dp)
                        .wrapContentHeight()
                        .fillMaxWidth()
                )
                {
                       Column(
                           modifier = Modifier
                               .wrapContentHeight()
                               .fillMaxWidth(),
                           verticalArrangement = Arrangement.SpaceEvenly,
                           horizontalAlignment = Alignment.CenterHorizontally
                       )
                       {
                           // Only the content inside ScreenshotBox ends up in a capture, so the
                           // action row below is not included in the image.
                           ScreenshotBox(
                               modifier = Modifier,
                               state = screenshotState
                           ) {
                               Box(

                                   contentAlignment = Alignment.Center
                               ) {
                                   // The buttonhider flag depends on customShare.targetState:
                                   // buttonHider is used when no custom share is running, and
                                   // hider is used otherwise. Each action below sets one or both
                                   // flags before it captures.
                                   com.velrovan.rebbible.view.TextQuotes.Textquotesgridcellview(
                                       backgroundimage = tempArray[selectedindex.value].imageID,
                                       verse = tempArray[selectedindex.value].verse,
                                       buttonhider = if (!customShare.targetState) buttonHider else hider,
                                       mMediaPlayer = mMediaPlayer,
                                       onDismiss = alerter,
                                       index = index,
                                       getalldataforTextQuotesfavourite = getalldata,
                                       onCommonPopup = true,
                                       navController = null,
                                       mainActivity = mainActivity,
                                       triggerfavClick = {},
                                       triggerShareClick = {},
                                       popupclickvalue = {}
                                   )
                               }

                           }

                           Row(
                               horizontalArrangement = Arrangement.SpaceEvenly,
                               modifier = Modifier
                                   .padding(7.dp)
                                   .fillMaxWidth()
                           ) {

                               // Favourite action: it re-selects the dialog's index, sets the
                               // flags (buttonHider false, hider true), then captures in a
                               // coroutine. The toast flag is set only after tryCapture returns.
                               IconButton(
                                   modifier = Modifier.weight(1f),
                                   onClick = {
                                       selectedindex.value = index
                                       alertr.value = false
                                       buttonHider.value = false
                                       hider.value = true
                                       coroutineScope.launch {
                                           screenshotState.tryCapture()
                                           toast.value = true
                                       }
                                   }) {
                                   // Icon content for the favourite action, drawn by the
                                   // TextQuotes package.
                                   com.velrovan.rebbible.view.TextQuotes.Favoutite()
                               }

                               // Share icon only opens the dropdown; the capture itself is started
                               // by the menu entries.
                               IconButton(
                                   modifier = Modifier.weight(1f),
                                   onClick = {
                                       selectedindex.value = index
                                       expand.value = true
                                   }) {
                                   Icon(imageVector = Icons.Default.Share, contentDescription = null)
                               }

                               Column(
                                   verticalArrangement = Arrangement.Center,
                                   horizontalAlignment = Alignment.CenterHorizontally
                               ) {
                                   // The menu's visibility follows expand. Dismissing the menu, or
                                   // choosing either entry, sets expand to false.
                                   DropdownMenu(
                                       expanded = expand.value,
                                       onDismissRequest = {
                                           expand.value = false
                                       }
                                   ) {
                                       // Share entry: it marks the capture as a share, closes the
                                       // menu, clears buttonclick and buttonHider, then starts the
                                       // capture.
                                       Text(text = "   Share to friends",
                                           modifier = Modifier.clickable {
                                               textsharehandle.value = true
                                               expand.value = false
                                               buttonclick.value = false
                                               buttonHider.value = false
                                               coroutineScope.launch {
                                                   screenshotState.tryCapture()
                                               }

                                           }, textAlign = TextAlign.Center)
                                       Divider(
                                           color = Color.Gray,
                                           thickness = 0.7.dp,
                                           modifier = Modifier.fillMaxWidth()
                                       )
                                       // Save entry: it differs from share in setting
                                       // textsharehandle to false and in setting hider to true
                                       // instead of clearing buttonHider.
                                       Text(
                                           text = "   Save to phone",
                                           textAlign = TextAlign.Center, modifier = Modifier.clickable {
                                               textsharehandle.value = false
                                               expand.value = false
                                               buttonclick.value = false
                                               hider.value = true
                                               coroutineScope.launch {
                                                   screenshotState.tryCapture()
                                               }

                                           })


                                   }
                               }
                           }
                             }
                }
        }
    }
}
//wallpaper favorite screen

@Composable
fun wallpaper(
    navController: NavController, mainActivity: MainActivity,
    wallgetAllfavouriteDatass: List<wallpaper_favourite>,
) { val wallgetAllfavouriteData = wallgetAllfavouriteDatass.reversed()
    // Grid of saved wallpapers, reversed like the image quotes, so the last stored wallpaper is
    // shown first; the whole reversed list is also handed to each cell.
    Column(modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {

            // A zero column count draws nothing, as in the image quote grid.
            if (gridcellimage!= 0) {


                LazyVerticalGrid(
                    columns = GridCells.Fixed(gridcellimage),
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Every cell gets an empty section, select set to false and the total count as
                    // itemprice.
                    items(wallgetAllfavouriteData.size) { index ->
wallpapergridcellview(
    index = index,
    backgroundImage = wallgetAllfavouriteData[index].url,
    navController = navController,
    wallgetAllfavouriteDatas = wallgetAllfavouriteData, section = "",
    itemprice = wallgetAllfavouriteData.size,
    select = false,
   )
                    }
                }
            }

    }
}

/**
 * Same layout as wallpaper, but it uses the newer cell with bottomMenuSelect fixed at 0 and
 * forwards the popup callback to each cell.
 */
@Composable
fun  wallpaper_newDesign (
    navController: NavController, mainActivity: MainActivity,
    wallgetAllfavouriteDatass: List<wallpaper_favourite>, onCommonPopupValueAsign: (selectedName: String) -> Unit
) {
    val wallgetAllfavouriteData = wallgetAllfavouriteDatass.reversed()
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {

            if (gridcellimage!= 0) {


                // Skipped entirely when the shared column count is zero.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(gridcellimage),
                    modifier = Modifier.fillMaxSize()
                ) {
                    items(wallgetAllfavouriteData.size) { index ->
                        wallpapergridcell_newDesign( index = index, backgroundImage =wallgetAllfavouriteData[index].url, navController=navController,
                            wallgetAllfavouriteDatas = wallgetAllfavouriteData, section= "", itemprice= wallgetAllfavouriteData.size, select = false,
                            bottomMenuSelect = 0,
                            onCommonPopupValueAsign = onCommonPopupValueAsign )
                    }
                }

        }
    }
}
//video grid screen
@Composable
fun Video(
    navController: NavController,
    mainActivity: MainActivity,
    allvideofavourite: MutableList<VideoEntity>
) {
    // height and heightimage are mutable values imported from the video package, assigned on every
    // composition before the grid is built: 270 and 200 on a tablet, 230 and 90 otherwise.
    if (utils.TabDevice(mainActivity)) {
        heightimage = 200
        height = 270
    }
    else
    {
        height = 230
        heightimage = 90
    }
    // Always two columns, whatever the device; only the item sizes above change between tablet and
    // phone.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2), contentPadding = PaddingValues(5.dp),
        modifier = Modifier.fillMaxSize()
    ) {
        // Videos are shown in the order given, not reversed; each cell receives the whole list and
        // its own index.
        items(allvideofavourite.size) { index ->
            videogriditem(
                index = index,
                video = allvideofavourite[index].video,
                thumbnail = allvideofavourite[index].Thumbnail,
                allvideofavourite = allvideofavourite,
                navController = navController,
                itemprice = allvideofavourite.size
            )
        }
    }
}
/**
 * Same sizing and two-column grid as Video, but it uses the newer item with select set to false
 * and bottomMenuSelect fixed at 0, and passes the popup callback through.
 */
@Composable
fun Video_newDesign(
    navController: NavController,
    mainActivity: MainActivity,
    allvideofavourite: MutableList<VideoEntity>, onCommonPopupValueAsign: (selectedName:String )->Unit
) {
    // Assigns the shared sizes before layout, with the same tablet and phone values as Video.
    if (utils.TabDevice(mainActivity)) {
        heightimage = 200
        height = 270
    }
    else
    {
        height = 230
        heightimage = 90
    }
    LazyVerticalGrid(
        columns = GridCells.Fixed(2), contentPadding = PaddingValues(5.dp),
        modifier = Modifier.fillMaxSize()
    ) {
        // Each item gets the full list, its own index, the item count as itemprice and the
        // caller's popup callback.
        items(allvideofavourite.size) { index ->
            videogriditem_newDesign(
                index = index,
                video = allvideofavourite[index].video,
                thumbnail = allvideofavourite[index].Thumbnail,
                allvideofavourite = allvideofavourite,
                navController = navController,
                itemprice = allvideofavourite.size,
                select = false,
                bottomMenuSelect = 0,
                onCommonPopupValueAsign =onCommonPopupValueAsign
            )
        }
    }
}
