/*
 * Composable body for the favourite button: a row holding the fav drawable and the like label,
 * centred vertically. Both are drawn black, and the text size is taken through getNonScaledSp
 * rather than a plain sp value.
 */
package com.velrovan.rebbible.view.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.view.utils

@Composable
internal fun FavouriteButtonContent(mainActivity: MainActivity) {
    // SpaceEvenly shares any spare width equally before, between and after the icon and text.
    Row( horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically){
        // dark mode flag is read but does not change the icon tint
        utils.sharedHelper.getBoolean(mainActivity, utils.dark)
        // The icon is sized from utils.icons in dp, and the tint replaces the drawable's own
        // colours with black.
        Image(
            painter = painterResource(id = R.drawable.fav),
            contentDescription = "",
            modifier = Modifier.size(utils.icons.dp),
            colorFilter = ColorFilter.tint(Color.Black)
        )
        // The label is fixed at black in the regular font, with 13 converted by getNonScaledSp.
        Text(
            stringResource(id = R.string.label_like),
            color = Color.Black,
            fontSize = 13.getNonScaledSp(),
            fontFamily = FontFamily(Font(R.font.regular))
        )
    }
}
