/*
 * Holds two fixed composables as object fields, built once and reused: a white back-arrow icon
 * sized by utils.iconfortopbar and a 150 dp placeholder image. Neither reads any state, so both
 * look the same on every call.
 */
package com.velrovan.rebbible.view.MusicPlayer.musicPlayer_View

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.utils

object ComposableSingletonsShowMoreScreen {

    /**
     * With a null contentDescription, accessibility services treat this arrow as decorative.
     */
    internal val lambda_1: @Composable () -> Unit =        @Composable {
                    Icon(
                    imageVector = Icons.Default.KeyboardArrowLeft,
                    contentDescription = null,
                    modifier = Modifier.size(utils.iconfortopbar.dp),
                    tint = Color.White
                )
        }

    /**
     * ContentScale.Fit scales the whole drawable to fit inside the 150 dp square without cropping,
     * keeping its aspect ratio.
     */
    internal val lambda_2: @Composable () -> Unit =        @Composable {
            Image(
            painter = painterResource(id = R.drawable.musicplayer_placeholder),
            contentDescription = null,
            modifier = androidx.compose.ui.Modifier.size(size = 150.dp),
            contentScale = ContentScale.Fit,
        )
        }
}
