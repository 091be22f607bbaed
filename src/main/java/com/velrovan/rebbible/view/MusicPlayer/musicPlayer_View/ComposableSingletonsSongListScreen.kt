/*
 * Provides two top-bar icons as object fields built once: a visible white back arrow and a
 * matching invisible one. Both use the same utils.iconfortopbar size, so either takes equal room
 * in a layout.
 */
package com.velrovan.rebbible.view.MusicPlayer.musicPlayer_View

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.view.utils

object ComposableSingletonsSongListScreen {

    internal val lambda_1: @Composable () -> Unit =        @Composable {
            Icon(
                imageVector = Icons.Default.KeyboardArrowLeft,
                contentDescription = null,
                modifier = Modifier.size(utils.iconfortopbar.dp),
                tint = Color.White
            )
        }

    /**
     * Transparent tint and zero shadow elevation leave nothing drawn, yet the icon still measures
     * the same as lambda_1's and fills that space.
     */
    internal val lambda_2: @Composable () -> Unit =        @Composable {
            Icon(
                imageVector = Icons.Default.KeyboardArrowLeft,
                contentDescription = null,
                modifier = Modifier
                    .size(utils.iconfortopbar.dp)
                    .shadow(elevation = 0.dp),
                tint = Color.Transparent
            )
        }
}
