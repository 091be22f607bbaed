/*
 * Turns background music off: clears the clicked URL, unchecks the optional checkbox state, and
 * stores an empty bm_music with BACKGROUND_MUSIC false through utils.sharedHelper.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.runtime.MutableState
import com.velrovan.rebbible.view.utils

internal class MusicUndoAction(
    private val currentclickedurl: MutableState<String>,
    private val musicCheck: MutableState<Boolean>?
) : () -> Unit {
    override fun invoke() {
        currentclickedurl.value = ""
        musicCheck?.value = false
        utils.sharedHelper.putString(utils.activity!!, "bm_music", "")
        utils.sharedHelper.putBoolean(utils.activity!!, "BACKGROUND_MUSIC", false)
    }
}
