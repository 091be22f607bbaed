/*
 * Shows play or pause for a downloaded track, like BmCardPlayIcon but with no buffering spinner
 * and no buffering flag in its parameters.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.foundation.layout.size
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
fun DownloadedMusicPlayIcon(currenturl : Boolean, isDark : Boolean, isPlaying : MutableState<Boolean>) {
    Icon(
        painter = painterResource(
            id =
            if (isPlaying.value && currenturl) R.drawable.pause else R.drawable.play
        ),
        contentDescription = "",
        modifier = Modifier.size(utils.size20.dp),
        tint = if (isDark) Color.White else Color.Black
    )
}
