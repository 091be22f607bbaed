/*
 * Holds the queue view's composable pieces as fields of one object, built once and reused. They
 * keep almost no state of their own, reading fulllist, currentPositionList and playerprogress when
 * run, and their buttons act on player and playerprogress directly.
 */
package com.velrovan.rebbible.view.MusicPlayer.musicPlayer_View

import android.util.Log
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.R

object ComposableSingletonsQueueScreen {

    internal val lambda_1: @Composable () -> Unit =        @Composable {
            MiniPlayer()
        }

    internal val lambda_2: @Composable () -> Unit =        @Composable {
            Text("Retry")
        }

    internal val lambda_3: @Composable () -> Unit =        @Composable {
            Text(text = "Playing from : ")
            // getOrNull turns an out-of-range index, say 5 in a three-item list, or a null
            // albumName into an empty label rather than a crash.
            Text(text = fulllist.value.getOrNull(currentPositionList.value)?.albumName?:"")
        }

    internal val lambda_4: @Composable () -> Unit =        @Composable {
        // Recomputed only when currentPositionList changes; at index 0 it is false, so the button
        // shows unchecked and a click only logs.
        val previousEnabled = remember{ derivedStateOf {currentPositionList.value > 0 } }
            // Previous button
            defaultButtonSkipIcons(icon = R.drawable.ic_musicplayer_previous, checkState =previousEnabled.value, iconSize =20.dp,
                onClick = { if(previousEnabled.value) player.seekToPrevious() else
                    Log.e("ConnectivityError","no previous song available")}  )

            // Cue/Rewind button
            defaultButtonSkipIcons(icon = R.drawable.ic_musicplayer_backward, checkState = true, iconSize =30.dp,
                onClick = {player.seekBack() }  )
        }

    internal val lambda_5: @Composable () -> Unit =        @Composable {
            // Play/Pause button
        val (isbound, _) = remember{ mutableStateOf(true) }
            // The icon follows the playing flag, and the click goes straight to
            // playerprogress.playPause.
            defaultButtonSkipIcons( icon = if (playerprogress.playerProgress.isPlaying) R.drawable.ic_pause else R.drawable.ic_play
            , checkState = isbound, iconSize =55.dp, onClick =  playerprogress.playPause)
        }
}
