package com.velrovan.rebbible.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.backgroundMusic.BackGroundMusic
import com.velrovan.rebbible.view.backgroundMusic.BackgroundMusicState

// The audio Bible (J4): the open chapter's recording, from the address the Bible's app info gives.

/** The audio Bible's player while its part of the listen sheet shows. */
var audioBiblePlayer: ExoPlayer? = null

/** Whether the app info enables the audio Bible (the reader's Listen button reads the same settings). */
fun isAudioBibleEnabled(context: Context): Boolean {
    val enabled = utils.sharedHelper.getString(context, utils.audiobibleisenable)
    return !enabled.isNullOrEmpty() && enabled != "0" && !utils.sharedHelper.getString(context, utils.audio_bible_baseurl).isNullOrEmpty() &&
        !utils.sharedHelper.getString(context, utils.audio_bible_basepath_type).isNullOrEmpty()
}

/** The chapter's recording: <audio_bible_baseurl><book>/<chapter>.wav, with 1-based numbers. */
fun audioBibleUrl(context: Context, booknum: Int, chapter: Int) =
    utils.sharedHelper.getString(context, utils.audio_bible_baseurl) + "${booknum + 1}/${chapter + 1}.wav"

private fun minutes(ms: Long) = "%d:%02d".format(ms / 60000, ms / 1000 % 60)

/** Plays the chapter's recording: previous and next chapter, play and pause, and how far it has played. */
@Composable
fun AudioBiblePlayer(mainActivity: MainActivity, booknum: Int, chapter: Int, onPrevious: () -> Unit, onNext: () -> Unit) {
    val player = remember { ExoPlayer.Builder(mainActivity).build().also { audioBiblePlayer = it } }
    var isPlaying by remember { mutableStateOf(false) }
    var position by remember { mutableStateOf(0L) }
    var duration by remember { mutableStateOf(0L) }
    DisposableEffect(player) {
        // how far it has played, read every quarter second while it plays
        val handler = Handler(Looper.getMainLooper())
        val progress = object : Runnable {
            override fun run() { position = player.currentPosition; if (isPlaying) handler.postDelayed(this, 250) }
        }
        val listener = object : Player.Listener {
            // playing from play to pause or the end, buffering included
            override fun onEvents(p: Player, events: Player.Events) {
                isPlaying = p.playWhenReady && p.playbackState != Player.STATE_ENDED; handler.removeCallbacks(progress); progress.run()
            }
            override fun onPlaybackStateChanged(state: Int) { duration = player.duration.coerceAtLeast(0); position = player.currentPosition }
        }
        player.addListener(listener)
        onDispose { handler.removeCallbacks(progress); player.release(); audioBiblePlayer = null }
    }
    val url = audioBibleUrl(mainActivity, booknum, chapter)
    LaunchedEffect(url) { player.setMediaItem(MediaItem.fromUri(url)); player.prepare() }
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Button(onClick = onPrevious, enabled = chapter > 0) { Text("<") }
            Button(onClick = {
                if (isPlaying) player.pause() else {
                    BackGroundMusic(BackgroundMusicState.Pause, mainActivity)
                    if (player.playbackState == Player.STATE_ENDED) player.seekTo(0)
                    player.play()
                }
            }) { Text(if (isPlaying) "Pause" else "Play") }
            Button(onClick = onNext) { Text(">") }
            Text("${minutes(position)} / ${minutes(duration)}", color = Color.White)
        }
        LinearProgressIndicator(if (duration > 0) (position.toFloat() / duration).coerceIn(0f, 1f) else 0f, Modifier.fillMaxWidth())
    }
}
