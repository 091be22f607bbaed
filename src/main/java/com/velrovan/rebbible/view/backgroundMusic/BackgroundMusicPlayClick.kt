/*
 * Toggles playback of a tapped track on the shared utils.BM_temp_exoPlayer, which must be non-null
 * here. A tap on a different URL first loads it with playMusic and records it as current in both
 * the local states and the matching globals. Playback is then paused or resumed, and the player
 * panel's target state is set to shown.
 */
package com.velrovan.rebbible.view.backgroundMusic

import android.content.Context

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

import com.velrovan.rebbible.Entity.ApiEntity.Background_music.bm_Model_Data
import com.velrovan.rebbible.view.utils

import kotlin.jvm.internal.Ref

internal class BackgroundMusicPlayClick(
    private val currentPlayingUrl: Ref.ObjectRef<MutableState<String>>,
    private val details: bm_Model_Data,
    private val context: Context,
    private val clickedIndex: MutableState<Int>,
    private val index: Int,
    private val playerPop: MutableTransitionState<Boolean>,
    private val localMusicOrNotState: MutableState<Boolean>,
) : Function0<Unit> {

    override fun invoke() {
        // A tap on the track that is already current skips reloading and only pauses or resumes.
        if (currentPlayingUrl.element.value != details.music_url) {

            playMusic(context, details.music_url, utils.BM_temp_exoPlayer!!, false)
            currentPlayingUrl.element.value = details.music_url
            clickedIndex.value = index
            localMusicOrNotState.value = false
            global_clickedindex = index
            global_local_music_or_not = false
            global_currentPlayingUrl = details.music_url
        }
        if (utils.BM_temp_exoPlayer!!.isPlaying) {


            utils.BM_temp_exoPlayer!!.pause()
        } else {

            utils.BM_temp_exoPlayer!!.play()
        }

        playerPop.targetState = true
    }
}
