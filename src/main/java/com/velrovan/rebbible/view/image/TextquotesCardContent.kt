/*
 * Draws one favourite text quote over a full-screen picture: the background image picked by the
 * quote's indeximage, and the quote's verse and name in white on top, centred. Each composition
 * reads the quote at index from the shared SnapshotStateList. A tap anywhere on the box runs the
 * handler built by TextQuoteClick from the player, the selected-index state, this index, the list
 * and the stored favourites.
 */
package com.velrovan.rebbible.view.image

import android.media.MediaPlayer
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.Entity.roomEntity.textfavourite
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.utils

/** The tint of the favourite text quote row's icons. */
val primaryRed = Color(0xFFD32F2F)

/** A favourite text quote on its background; a tap moves it to the next background (TextQuoteClick). */
class TextquotesCardContent(
    private val tempArray: SnapshotStateList<utils.Companion.verse>, private val index: Int, private val mMediaPlayer: MediaPlayer,
    private val selectedindex: MutableState<Int>, private val getalldataforTextQuotesfavourite: List<textfavourite>, private val mainActivity: MainActivity,
) {
    // TextQuoteClick(...) is called on each composition, and the value it returns becomes the
    // box's onClick handler.
    @Composable
    fun invoke() = Box(Modifier.fillMaxSize().clickable(onClick = TextQuoteClick(mMediaPlayer, selectedindex, index, tempArray, getalldataforTextQuotesfavourite)), contentAlignment = Alignment.Center) {
        // indeximage is a position in utils.verseBackground, so it must be within that list, just
        // as index must be within tempArray. ContentScale.Crop fills the whole box and cuts off
        // what overflows.
        Image(painterResource(utils.verseBackground[tempArray[index].indeximage]), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        // The verse and name go on two lines: verse "Love is patient" with name "1 Cor 13:4" shows
        // "Love is patient", then "- 1 Cor 13:4".
        Text(tempArray[index].verse + "\n- " + tempArray[index].name, Modifier.padding(16.dp), color = Color.White)
    }
}
