package com.velrovan.rebbible.view.MusicPlayer.musicPlayer_View

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.google.android.exoplayer2.ExoPlayer
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.utils

// The pieces the music player's fragments call, in their plainest form. No screen of the app
// opens the music player (nothing in the first commit routes to it).

/** A song of the queue; the fragments read its album. */
data class Song(val albumName: String)

val fulllist = mutableStateOf(listOf<Song>())
val currentPositionList = mutableStateOf(-1)
val tempSongImage = mutableStateOf<String?>(null)

/** The music player's ExoPlayer, made on first use. */
val player: ExoPlayer by lazy { ExoPlayer.Builder(utils.activity!!).build() }

class PlayerProgress(val isPlaying: Boolean)

object playerprogress {
    val playerProgress get() = PlayerProgress(player.isPlaying)
    val playPause: () -> Unit = { if (player.isPlaying) player.pause() else player.play() }
}

@Composable
fun defaultButtonSkipIcons(icon: Int, checkState: Boolean, iconSize: Dp, onClick: () -> Unit) {
    IconButton(onClick = onClick, enabled = checkState) { Icon(painterResource(icon), null, Modifier.size(iconSize)) }
}

/** The queue's small player: the playing album and play/pause. */
@Composable
fun MiniPlayer() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(fulllist.value.getOrNull(currentPositionList.value)?.albumName ?: "")
        IconButton(onClick = playerprogress.playPause) { Icon(painterResource(R.drawable.ic_play), "Play") }
    }
}
