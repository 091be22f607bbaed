package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velrovan.rebbible.Entity.roomEntity.BM_download_details
import com.velrovan.rebbible.navigation.Screen
import kotlin.jvm.internal.Ref

internal class DownloadedMusicNavigation(
    private val details_playerpop: Ref.ObjectRef<MutableTransitionState<Boolean>>,
    private val userId: String,
    private val navController: NavHostController,
    private val playerpop: Ref.ObjectRef<MutableTransitionState<Boolean>>,
    private val local_music_or_not: MutableState<Boolean>,
    private val isLogin: MutableState<Boolean>,
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        details_playerpop.element.targetState = false
        if (userId.isNotEmpty()&& userId != "0"){
            // The id comes from the current local or remote mode: local reads
            // downloadedMusic[index], otherwise bm_music_list[index]. For example, index 2 in
            // local mode gives the route, a slash, then downloadedMusic[2].id.
            navController.navigate(Screen.copyright_web_view.route+"/"+if (isLocalMusicSelected(local_music_or_not)) (downloadedMusic[index] as BM_download_details).id else bm_music_list?.get(index)?.id)
        }else{
            playerpop.element.targetState = false
            setIsLogin(isLogin, true)
        }
    }
}
