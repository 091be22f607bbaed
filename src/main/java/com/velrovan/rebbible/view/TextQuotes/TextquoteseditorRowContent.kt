/*
 * Lays out the action bar under one quote: a favourite toggle, a copy button and a download button
 * on a light gray row. Each composition asks the view model whether the quote is a favourite and
 * stores the answer in deleteChecker. That value picks DeleteFavouriteAction or
 * AddFavouriteAction, and both actions write deleteChecker back, so the icon flips after a tap.
 */
package com.velrovan.rebbible.view.TextQuotes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.viewModel.textFavouriteviewmodel
import kotlin.jvm.internal.Ref

@Composable
internal fun TextquoteseditorRowContent(
    deleteChecker: MutableState<Boolean>,
    favouriteviewmodel: Ref.ObjectRef<textFavouriteviewmodel>,
    index: Int,
    mainActivity: MainActivity,
    toast: MutableState<Boolean>,
) {
    // An empty Spacer with 10dp padding on each side measures 20dp by 20dp, leaving a gap before
    // the row.
    Spacer(modifier = Modifier.padding(10.dp))
    Row(
        modifier = Modifier
            .background(Color.LightGray)
            .padding(start = 10.dp, end = 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This is recomputed on every composition, so the shared flag matches the stored
        // favourites for the current index. When there is no data, the quote counts as not a
        // favourite.
        deleteChecker.value = if (textresponseedit != null) {
            favouriteviewmodel.element.checkfavimage(textresponseedit!!.data[index].quotes_id)
        } else {
            false
        }
        if (deleteChecker.value) {
            IconButton(
                onClick = DeleteFavouriteAction(favouriteviewmodel, index, deleteChecker, mainActivity),
                content = { Icon(Icons.Filled.Favorite, contentDescription = null) }
            )
        } else {
            IconButton(
                onClick = AddFavouriteAction(index, favouriteviewmodel, deleteChecker, mainActivity, toast),
                content = { Icon(Icons.Filled.FavoriteBorder, contentDescription = null) }
            )
        }
        // Padding only at the start makes this Spacer 10dp wide between buttons.
        Spacer(modifier = Modifier.padding(start = 10.dp))
        IconButton(
            onClick = CopyTextAction(index, mainActivity, toast),
            content = { Icon(Icons.Filled.ContentCopy, contentDescription = null) }
        )
        Spacer(modifier = Modifier.padding(start = 10.dp))
        IconButton(
            onClick = remember(index) {
                ShowDownloadPopupAction(index)
            },
            content = { Icon(Icons.Filled.Download, contentDescription = null) }
        )
    }
}
