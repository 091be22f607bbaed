/*
 * Holds two composables as object fields created once: one that draws nothing and one that loads
 * the image named by tempSongImage with Coil.
 */
package com.velrovan.rebbible.view.MusicPlayer.musicPlayer_View

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.velrovan.rebbible.R

object ComposableSingletonsSongMenuBottomScreens {

    internal val lambda_1: @Composable () -> Unit =        @Composable {

        }

    internal val lambda_2: @Composable () -> Unit =        @Composable {
            Image(
                painter = rememberAsyncImagePainter(ImageRequest.Builder(LocalContext.current).data(data = tempSongImage.value)
                    .apply(block = {
                        this.placeholder(R.drawable.musicplayer_placeholder)
                        error(R.drawable.musicplayer_placeholder)
                    }).build()),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
        }
}
