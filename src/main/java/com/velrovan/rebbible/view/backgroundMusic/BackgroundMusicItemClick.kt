package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velrovan.rebbible.navigation.Screen

internal class BackgroundMusicItemClick(
    private val detailsPlayerPop: MutableTransitionState<Boolean>,
    private val userId: String,
    private val navController: NavHostController,
    private val playerPop: MutableTransitionState<Boolean>,
    private val localMusicOrNot: MutableState<Boolean>,
    private val isLogin: MutableState<Boolean>,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        detailsPlayerPop.targetState = false
        // Signed-in users open the copyright page; others get the login prompt
        if (userId.isNotEmpty() && userId != "0") {
            // The id comes from downloadedMusic when localMusicOrNot is true, and from
            // bm_music_list otherwise, using the same index.
            navController.navigate(Screen.copyright_web_view.route + "/" + if (localMusicOrNot.value) downloadedMusic[index].id else bm_music_list?.get(index)?.id
            )
        } else {
            playerPop.targetState = false
            isLogin.value = true
        }
    }
}
