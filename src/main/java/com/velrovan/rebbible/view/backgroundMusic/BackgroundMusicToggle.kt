/*
 * Handles the background music switch. Only when a track URL has been selected is the new value
 * stored in musicCheck and saved under "BACKGROUND_MUSIC"; otherwise a toast asks the user to pick
 * one.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.runtime.MutableState
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.utils
import kotlin.jvm.internal.Ref

internal class BackgroundMusicToggle(
    private val currentClickedUrl: Ref.ObjectRef<MutableState<String>>,
    private val musicCheck: MutableState<Boolean>,
    private val mainActivity: MainActivity,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // The URL is read through the Ref when the switch changes, so the latest selection counts.
        if (currentClickedUrl.element.value.isNotEmpty()) {
            musicCheck.value = it
            utils.sharedHelper.putBoolean(utils.activity!!, "BACKGROUND_MUSIC", it)
        } else {
            utils.ToastMessage(mainActivity, "Please select any one music")
        }
    }
}
