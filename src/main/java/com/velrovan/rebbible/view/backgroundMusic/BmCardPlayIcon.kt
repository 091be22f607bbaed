/*
 * Shows the play or pause glyph for one music card plus a spinner while its track buffers; both
 * flags are MutableState, so listener updates recompose it.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.utils

@Composable
fun BmCardPlayIcon(
    currenturl : Boolean,
    isDark : Boolean,
    isBuffering : MutableState<Boolean>,
    isPlaying : MutableState<Boolean>,
) {

    // The spinner is emitted alongside the icon, not instead of it, and only for the current card.
    if (isBuffering.value && currenturl) CircularProgressIndicator(modifier = Modifier.size(utils.size20.dp))
    Icon(
        painter = painterResource(
            id =
            if ( isPlaying.value && currenturl) R.drawable.pause else R.drawable.play
        ),
        contentDescription = "",
        modifier = Modifier.size(utils.size20.dp),
        tint = if (isDark) Color.White else Color.Black
    )
}
