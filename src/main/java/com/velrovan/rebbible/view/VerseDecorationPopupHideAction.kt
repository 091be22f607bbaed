package com.velrovan.rebbible.view

import androidx.compose.runtime.MutableState

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.backgroundMusic.BackgroundMusicState
import com.velrovan.rebbible.view.backgroundMusic.BackGroundMusic
import com.velrovan.rebbible.view.home.homeViewmodel

/**
 * Back/dismiss action: hides the custom share if it is shown, otherwise hides the verse report
 * popup and resumes the background music, otherwise closes the popup.
 */
internal class VerseDecorationPopupHideAction(
    private val homeViewmodelObj: homeViewmodel,
    private val mainActivity: MainActivity,
    private val popUpState: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        // Each dismiss closes only the topmost layer: custom share first, then the report popup,
        // and only then the whole popup.
        if (customShare.currentState) {
            customShare.targetState = false
        } else if (homeViewmodelObj.versereport_popup.currentState) {
            homeViewmodelObj.versereport_popup.targetState = false
            // Music resumes only when the report popup is closed.
            BackGroundMusic(BackgroundMusicState.Play, mainActivity)
        } else {
            popUpState.value = 0
        }
    }
}
