/*
 * Closes the player popup, pauses the shared utils.BM_temp_exoPlayer and navigates back; the
 * player must already be set, because a null value throws at the non-null assertion.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.animation.core.MutableTransitionState
import androidx.navigation.NavHostController
import com.velrovan.rebbible.navigation.navigateBack
import com.velrovan.rebbible.view.utils

internal class BackgroundMusicPauseAndBack(
    private val playerPop: MutableTransitionState<Boolean>,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        playerPop.targetState = false
        utils.BM_temp_exoPlayer!!.pause()
        navigateBack(navController)
    }
}
