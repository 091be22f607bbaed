package com.velrovan.rebbible.view.backgroundMusic

import com.velrovan.rebbible.view.utils

/**
 * Called when the Bible (and so the language) changes: the reading screen's background music of
 * the old Bible stops, and the reader starts it again from the BACKGROUND_MUSIC setting.
 */
fun resetBackgroundMusicLanguage() {
    utils.BM_exoPlayer?.release()
    utils.BM_exoPlayer = null
}
