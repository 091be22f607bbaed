/*
 * Builds a click callback that toggles dark mode. It reads the stored flag through
 * utils.sharedHelper and then copies the new value into isDarkDelegate via writeDarkState.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.runtime.MutableState

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.utils

/**
 * Click handler: flips the persisted dark-mode flag and republishes the in-memory
 * `isDarkDelegate` state.
 */
@Suppress("FunctionName")
fun DarkModeToggleAction(
	mainActivity: MainActivity,
	isDarkDelegate: MutableState<Boolean>,
): () -> Unit {
	return object : () -> Unit {
		override fun invoke() {
			// The stored preference, not isDarkDelegate, picks the direction. Both end up holding
			// the same value, and storage is written before the state.
			if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {
				utils.sharedHelper.putBoolean(mainActivity, utils.dark, false)
				writeDarkState(isDarkDelegate, false)
			} else {
				utils.sharedHelper.putBoolean(mainActivity, utils.dark, true)
				writeDarkState(isDarkDelegate, true)
			}
		}
	}
}
