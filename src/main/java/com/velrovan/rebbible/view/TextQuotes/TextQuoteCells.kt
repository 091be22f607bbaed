/*
 * Draws one text quote over a cropped verse background image, and supplies a heart icon drawn with
 * its own colours (tint Unspecified). selectedIndex is a top-level plain var shared across the
 * package: textquoteseditor writes it through setSelectedIndex and its download dialog reads it.
 * Because it is not Compose state, changing it does not trigger a recomposition.
 */
package com.velrovan.rebbible.view.TextQuotes

import android.media.MediaPlayer
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.velrovan.rebbible.Entity.roomEntity.textfavourite
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.utils

/** The text quote last opened in a list. */
var selectedIndex = 0

/** A text quote on its background, as the overlay shows it. */
@Composable
fun Textquotesgridcellview(
    backgroundimage: Int, verse: String, buttonhider: MutableState<Boolean>?, mMediaPlayer: MediaPlayer?,
    onDismiss: MutableState<Boolean>?, index: Int, getalldataforTextQuotesfavourite: List<textfavourite>, onCommonPopup: Boolean,
    navController: NavController?, mainActivity: MainActivity, triggerfavClick: () -> Unit, triggerShareClick: () -> Unit, popupclickvalue: () -> Unit,
) = Box(contentAlignment = Alignment.Center) {
    // backgroundimage indexes utils.verseBackground directly with no wrap-around, so it must be
    // within that list's range. Crop fills the full width at 220dp and trims the overflow.
    Image(painterResource(utils.verseBackground[backgroundimage]), null, Modifier.fillMaxWidth().height(220.dp), contentScale = ContentScale.Crop)
    // A translucent black panel behind the white text keeps the quote readable on any background.
    Text(verse, Modifier.background(Color(0x66000000)).padding(16.dp), color = Color.White)
}

/** The favourite (heart) icon. */
@Composable
fun Favoutite() = Icon(painterResource(R.drawable.fav), null, tint = Color.Unspecified)
