/*
 * Click handler for one quote row, callable as a () -> Unit: it plays the sound, marks the row
 * selected, then swaps in a copy of its verse showing the next background.
 */
package com.velrovan.rebbible.view.image

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.velrovan.rebbible.Entity.roomEntity.textfavourite
import com.velrovan.rebbible.view.utils

class TextQuoteClick(

    private val mediaPlayer: MediaPlayer,
    private val selectedIndex: MutableState<Int>,
    private val index: Int,
    private val tempArray: SnapshotStateList<utils.Companion.verse>,
    private val textQuotesFavourites: List<textfavourite>
) : () -> Unit {

    override fun invoke() {
        mediaPlayer.start()
        selectedIndex.value = index

        // Cycle to the next background image, wrapping around after the last one
        val updatedIndexImg =
            if (tempArray[index].indeximage == utils.verseBackground.size - 1) 0 else tempArray[index].indeximage + 1

        // Assigning a new object to the list slot lets the SnapshotStateList record the change.
        // Author, id and text come from textQuotesFavourites at the same index, so both lists must
        // line up.
        tempArray[index] =
            utils.Companion.verse(
                textQuotesFavourites[index].author,
                "",
                textQuotesFavourites[index].text_id,
                textQuotesFavourites[index].text,
                updatedIndexImg
            )

    }
}
