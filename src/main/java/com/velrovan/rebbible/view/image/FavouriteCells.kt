/*
 * Provides the grid cells for favourite lists. Images and video thumbnails all go through
 * favouriteImageCell, which loads a URL into a fixed-height cropped card and runs a callback on
 * tap. A text quote instead draws a bundled background with the verse and its author over it.
 * Wallpaper cells navigate to the wallpaper favourite route with their index appended. Video cells
 * hand the index and list to OpenFavouriteVideo to build the tap action. The two top-level states
 * are not read or written by any code in this file.
 */
package com.velrovan.rebbible.view.image

import android.media.MediaPlayer
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.velrovan.rebbible.Entity.roomEntity.VideoEntity
import com.velrovan.rebbible.Entity.roomEntity.textfavourite
import com.velrovan.rebbible.Entity.roomEntity.wallpaper_favourite
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.view.video.height

// The cells of My Library's favourite tabs (FavoutiteScreen.kt): an image, a quote, a video thumbnail.

/** Bumped by a favourite tap in the text-quote overlay; each row's effect reacts to it. */
val buttonfavouritesentinel = mutableStateOf(0)

/** Whether the text-quote cells open as the common popup. */
val onCommonPopup = mutableStateOf(false)

/** A picture from url in a grid cell, placeholder while it loads. */
@Composable
fun favouriteImageCell(url: String, h: Int = 180, open: () -> Unit = {}) = Card(Modifier.padding(4.dp).fillMaxWidth().height(h.dp).clickable(onClick = open)) {
    // The same bundled drawable serves as placeholder while loading and as fallback when the load
    // fails, so a broken URL still fills the cell.
    val backup = painterResource(R.drawable.popup_backupimage)
    // Crop scales the picture to cover its bounds and cuts what overflows, so wide and tall
    // pictures fill the cell without stretching; the null description marks it decorative.
    AsyncImage(url, null, Modifier.fillMaxWidth(), placeholder = backup, error = backup, contentScale = ContentScale.Crop)
}

/** A favourite text quote on its background; a tap opens it in the overlay. */
@Composable
fun Textquotesgridcell(
    backgroundimage: Int, verse: String, buttonhider: MutableState<Boolean>?, mMediaPlayer: MediaPlayer?,
    onDismiss: MutableState<Boolean>?, index: Int, getalldataforTextQuotesfavourite: List<textfavourite>,
    alerter: MutableState<Boolean>, triggerfavClick: () -> Unit, popupclickvalue: () -> Unit, triggerShareClick: () -> Unit,
    mainActivity: MainActivity, itemprice: Int, onCommonPopup: Boolean, navController: NavController?, alertr: MutableState<Boolean>?,
) = Card(Modifier.padding(4.dp).fillMaxWidth().clickable { popupclickvalue(); alerter.value = true }) {
    // The Box centres the text over the 140dp image. A tap on the card calls popupclickvalue first
    // and then sets alerter to true.
    Box(contentAlignment = Alignment.Center) {
        // backgroundimage is an index into utils.verseBackground, so it must lie within that list.
        Image(painterResource(utils.verseBackground[backgroundimage]), null, Modifier.fillMaxWidth().height(140.dp), contentScale = ContentScale.Crop)
        // index must lie within getalldataforTextQuotesfavourite; the 0x66 alpha, about 40 percent
        // black, darkens the picture so the white text stays readable.
        Text(verse + "\n- " + getalldataforTextQuotesfavourite[index].author, Modifier.background(Color(0x66000000)).padding(12.dp), color = Color.White)
    }
}

/**
 * The index is appended to the route as text, so the destination reads it back from the path; the
 * cell is 220dp tall rather than the 180dp default.
 */
@Composable
fun wallpapergridcellview(
    index: Int, backgroundImage: String, navController: NavController, wallgetAllfavouriteDatas: List<wallpaper_favourite>,
    section: String, itemprice: Int, select: Boolean,
) = favouriteImageCell(backgroundImage, 220) { navController.navigate(com.velrovan.rebbible.navigation.Screen.wallapaperfav.route + "/" + index) }

/**
 * Renders and navigates exactly as wallpapergridcellview does.
 */
@Composable
fun wallpapergridcell_newDesign(
    index: Int, backgroundImage: String, navController: NavController, wallgetAllfavouriteDatas: List<wallpaper_favourite>,
    section: String, itemprice: Int, select: Boolean, bottomMenuSelect: Int, onCommonPopupValueAsign: (String) -> Unit,
) = favouriteImageCell(backgroundImage, 220) { navController.navigate(com.velrovan.rebbible.navigation.Screen.wallapaperfav.route + "/" + index) }

/**
 * height here is the value imported from the video package, not a Compose modifier.
 * OpenFavouriteVideo is called while composing, and its result becomes the tap action.
 */
@Composable
fun videogriditem(index: Int, video: String, thumbnail: String, allvideofavourite: List<VideoEntity>, navController: NavController, itemprice: Int) =
    favouriteImageCell(thumbnail, height, OpenFavouriteVideo(index, navController, allvideofavourite))

/**
 * Builds the same cell as videogriditem.
 */
@Composable
fun videogriditem_newDesign(
    index: Int, video: String, thumbnail: String, allvideofavourite: List<VideoEntity>, navController: NavController,
    itemprice: Int, select: Boolean, bottomMenuSelect: Int, onCommonPopupValueAsign: (String) -> Unit,
) = favouriteImageCell(thumbnail, height, OpenFavouriteVideo(index, navController, allvideofavourite))
