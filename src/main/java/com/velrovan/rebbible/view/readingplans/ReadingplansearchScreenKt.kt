/*
 * Keeps three fixed icon slots in a singleton object for reuse: a white back arrow sized by
 * utils.iconfortopbar, a black cancel drawable and a white search icon. None reads state, so each
 * draws the same content on every call.
 */
package com.velrovan.rebbible.view.readingplans

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.utils

object ReadingplansearchScreenKt {
    val `lambda-1`: @Composable () -> Unit = {
        Icon(
            Icons.Default.KeyboardArrowLeft,
            "",
            Modifier.size(utils.iconfortopbar.dp),
            Color.White
        )
    }
    /**
     * The bare Modifier adds no size or padding, so the drawable's size is left to Icon's default
     * handling.
     */
    val `lambda-2`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.cancel),
            contentDescription = "",
            modifier = Modifier,
            tint = Color.Black
        )
    }
    val `lambda-3`: @Composable () -> Unit = {
        Icon(
            Icons.Default.Search,
            "",
            tint = Color.White
        )
    }
}
