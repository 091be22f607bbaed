package com.velrovan.rebbible.view.backgroundMusic

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.utils

enum class BackgroundMusicState { Play, Pause }

/**
 * Pauses or resumes the reading screen's background music (utils.BM_exoPlayer). Play resumes it
 * only while the BACKGROUND_MUSIC preference is on; with no player nothing happens.
 */
fun BackGroundMusic(state: BackgroundMusicState, mainActivity: MainActivity) {
    when (state) {
        BackgroundMusicState.Pause -> utils.BM_exoPlayer?.pause()
        BackgroundMusicState.Play ->
            if (utils.sharedHelper.getBoolean(mainActivity, "BACKGROUND_MUSIC")) utils.BM_exoPlayer?.play()
    }
}
