/*
 * Draws the music popup's play/pause control: a spinner while buffering, then an icon whose tap
 * pauses or resumes the shared player utils.BM_temp_exoPlayer. The two states are only read here,
 * so the icon changes once whatever owns isPlaying updates it.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.home.noRippleClickable
import com.velrovan.rebbible.view.utils

class MusicpopupPlayIcon(private val isPlaying: MutableState<Boolean>,private val isBuffering:MutableState<Boolean>){
    @Composable
    operator fun invoke(){
        // The spinner is drawn in addition to the icon, not in its place.
        if (musicpopupIsBuffering(isBuffering)) {
            CircularProgressIndicator()
        }
        Icon(
            painter = painterResource(if (musicpopupIsPlaying(isPlaying)) R.drawable.pause else R.drawable.play),
            contentDescription = "pause",
            tint = Color.White,
            modifier = Modifier
                .padding(10.dp)
                .noRippleClickable {
                    // The tap decides from the same state as the icon, and !! throws if the shared
                    // player is null.
                    if (musicpopupIsPlaying(isPlaying)) {
                        utils.BM_temp_exoPlayer!!.pause()
                    } else {
                        utils.BM_temp_exoPlayer!!.play()
                    }
                }
        )
    }
}
