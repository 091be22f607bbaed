/*
 * Shows either the home UI or the login view, depending on the view model's loginAuth flag, and
 * handles the result the login view reports back. Both login results set loginAuth to false, which
 * brings back homeUI on the next recomposition. A successful login also clears subscription
 * loading, opens the verse report popup and pauses the background music.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.backgroundMusic.BackGroundMusic
import com.velrovan.rebbible.view.backgroundMusic.BackgroundMusicState
import com.velrovan.rebbible.view.loginscreen.LoginView
import com.velrovan.rebbible.view.subscription.subscriptionLoading

// Home screen entry point: picks up the view model, holds the background music
// call state, and shows either the home UI or the login view.
@Composable
fun home(
    mainActivity: MainActivity,
    navController: NavHostController,
    count: String,
    chap: String,
    name: String,
    verseCount: String
) {
    val viewmodel = hiltViewModel<homeViewmodel>()
    // remember keeps this counter across recompositions so homeUI receives the same state each
    // time.
    val backgroundMusicCallState = remember {
        mutableStateOf(0)
    }


        if (viewmodel.loginAuth == false) {

            homeUI(mainActivity = mainActivity,navController,count,chap,name,verseCount,viewmodel, backgroundMusicCallState)

        } else if (viewmodel.loginAuth == true) {
            LoginView(mainActivity, navController) {
                when (it) {
                    true -> {

                        viewmodel.loginAuth = false
                        subscriptionLoading.value = false
                        viewmodel.versereport_popup.targetState = true

                        // Music is paused only on a successful login; a failed one just returns to
                        // home.
                        BackGroundMusic(BackgroundMusicState.Pause,mainActivity)

                    }
                    false -> {
                        viewmodel.loginAuth = false
                    }
                }
            }
        }
}
