/*
 * Draws one favourite text quote as two stacked cards: a top card with the quote content and a
 * grey bottom bar with remove, copy and share buttons. The constructor captures the list, player,
 * selection state, activity, alert flag and view model. invoke renders the row for the index it is
 * given inside a lazy list. Each button reads getalldataforTextQuotesfavourite at that index, so
 * the index must lie within that list.
 */
package com.velrovan.rebbible.view.image

import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.Entity.roomEntity.textfavourite
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.alerttoast
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.view.setAdView_BannerAds_popup
import com.velrovan.rebbible.view.home.adchanger
import com.velrovan.rebbible.view.TextQuotes.setSelectedIndex
import com.velrovan.rebbible.viewModel.textFavouriteviewmodel
import java.util.Calendar

/**
 * These collaborators are captured once and reused by invoke for any index passed to it.
 */
class TextquotesItem(
    private val tempArray: SnapshotStateList<utils.Companion.verse>,
    private val mMediaPlayer: MediaPlayer,
    private val selectedindex: MutableState<Int>,
    private val getalldataforTextQuotesfavourite: List<textfavourite>,
    private val mainActivity: MainActivity,
    private val alerter: MutableState<Boolean>,
    private val favouriteviewmodel: textFavouriteviewmodel
    ) {


    /**
     * The top card's height comes from utils.heightfortextquotes, while the action bar below is
     * fixed at 50dp.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Only the top corners are rounded and there is no bottom padding, so this card joins the
        // action bar below into one rounded tile.
        Card(modifier = Modifier
            .height(utils.heightfortextquotes.dp)
            .fillMaxWidth()
            .padding(10.dp, 10.dp, 10.dp, 0.dp),
            shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
        ) {

           // Hands the quote body to TextquotesCardContent with the same index, player, selection
           // state and favourites list.
           TextquotesCardContent(  tempArray, index, mMediaPlayer, selectedindex, getalldataforTextQuotesfavourite,mainActivity ).invoke()
            
        }

        // Only the bottom corners are rounded and there is no top padding, which matches the top
        // card's shape.
        Card(modifier = Modifier
            .height(50.dp)
            .fillMaxWidth()
            .padding(start = 10.dp, end = 10.dp),
            shape = RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp, bottomEnd = 10.dp,
                bottomStart = 10.dp
            )
        ) {

            // SpaceEvenly spreads the three buttons and their spacers across the grey bar.
            Row(
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier

                    .background(Color.LightGray)
                    .padding(start = 10.dp, end = 10.dp, bottom = 0.dp)
                    .fillMaxWidth()
            ) {

                // On tap, this writes the current time into refreshobject, deletes the favourite
                // with this row's text_id and reloads the remaining favourites. It then shows the
                // remove toast. If the reloaded list is empty, the row keeps its old text_id.
                IconButton(
                    onClick = {
                        refreshobject.value = Calendar.getInstance().timeInMillis
                        favouriteviewmodel.deleteimage(getalldataforTextQuotesfavourite.get(index).text_id)
                        val addnextList = favouriteviewmodel.AlltextAfterDelete()
                        // point this slot at the first remaining favourite
                        if (!addnextList.isEmpty()) getalldataforTextQuotesfavourite.get(index).text_id =
                            addnextList.get(0).text_id

                        val omAppName = mainActivity.resources.getString(
                            R.string.label_remove_from_favourites
                        )
                        utils.ToastMessage(mainActivity, omAppName)


                    },
                    content = {
                        Icon(painterResource(id = R.drawable.fav_button),
                            contentDescription = "",
                            tint = primaryRed,
                            modifier = Modifier.size(18.dp))
                    }
                )

                Spacer(modifier = Modifier.padding(start = 10.dp))

                // remember keeps this flag across recompositions of the row, and it starts false.
                val showAlertDialog: MutableState<Boolean> = remember { mutableStateOf(false) }

                // The same flag goes to alerttoast and is set true by the copy button below.
                alerttoast(showAlertDialog, mainActivity)
                // Copies "text - author" plus a trailing space and takes the alert text from
                // utils.activity resources, which throws through !! if that is null. It then
                // raises the flag, clears the popup banner ad view and sets adchanger false.
                IconButton(
                    onClick = {
                        var st = getalldataforTextQuotesfavourite.get(index).text + " - " +  getalldataforTextQuotesfavourite.get(index).author
                        utils.CopyText(mainActivity, "$st ")
                        val copiedtotext = utils.activity!!.resources.getString(R.string.label_Text_copied)
                        utils.setALERTCONTENT(copiedtotext)

                        showAlertDialog.value = true

                        setAdView_BannerAds_popup(null)
                        adchanger.value = false
                    },
                    content = {
                        Icon(painterResource(id = R.drawable.copy),
                            contentDescription = "",
                            tint = primaryRed,
                            modifier = Modifier.size(18.dp))
                    })

                Spacer(modifier = Modifier.padding(start = 10.dp))

                // Share only records the index with setSelectedIndex and sets alerter true;
                // nothing is sent from this handler itself.
                IconButton(
                    onClick = {
                        setSelectedIndex(index)
                        alerter.value = true
                    },
                    content = {
                        Icon(painterResource(id = R.drawable.st_share),
                            contentDescription = "",
                            tint = primaryRed,
                            modifier = Modifier.size(20.dp))
                    })




            }
        }

    }
}
