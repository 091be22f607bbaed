/*
 * Shows the decoration popup for one verse as a full-width dialog that fades in and out with
 * PopUp_state, where 0 means hidden. While the dialog is open, it runs a one-time effect with the
 * verse's book, chapter and index, then draws the share content and the report component. The
 * collected bottom-menu state and the verse data go to the share content. Dismiss requests and
 * back presses call separate handlers.
 */
package com.velrovan.rebbible.view

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.home.BottomMenuList
import com.velrovan.rebbible.view.home.homeViewmodel
import com.velrovan.rebbible.view.loginscreen.LoginApis
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

@Composable
fun VerseDecorationView(
    booknum: Int,
    chapernum: Int,
    verseIndex: Int,
    mainActivity: MainActivity,
    vercolorChanger1: verseColorSaver_viewModel,
    verse: String,
    bookname: String,
    onClickDecorationMenu: (Int) -> Unit,
    PopUp_state: MutableState<Int>,
    theme:String,
    scope:CoroutineScope,
    LoginApis_Obj: LoginApis,
    showSnacBarShow: () -> Unit,
    BottomMenuScreenLoad:(MainActivity)-> Unit,
    _listofbottompopup:StateFlow<BottomMenuList>,
    BookmarkObj:Bookmark_viewModel,
    homeViewmodelObj: homeViewmodel,
    verseReportComponet: @Composable () -> Unit
) {

    // Lifecycle-aware collection stops reading the flow while the activity is below the started
    // state, so the menu list is only refreshed while it is visible.
    val bottomPopupState by _listofbottompopup.collectAsStateWithLifecycle()
    // This call is not inside an effect, so it runs on every recomposition of this composable.
    BottomMenuScreenLoad(mainActivity)


    utils.isTabDevice(mainActivity)
    // Animated visibility value for the fade-in/out effect of the popup
    val popupHide by animateFloatAsState(
        targetValue = if (PopUp_state.value == 0) 0f else 1f,
        animationSpec = tween(
            durationMillis = 500,
            easing = LinearEasing
        )
    )

    // popupHide stays above 0 for the whole 500 ms linear fade-out after PopUp_state returns to 0,
    // so the dialog stays composed until the fade ends. For example, 250 ms into the fade the
    // value is 0.5.
    if (popupHide > 0f) {
        androidx.compose.ui.window.Dialog(onDismissRequest = {
            verseDecorationDismiss()
        },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // The key is always true inside this branch, so the effect runs once each time the
            // dialog enters composition and runs again only after the dialog closes and reopens.
            LaunchedEffect(popupHide > 0f) {
                verseDecorationEffect(
                    vercolorChanger1,
                    booknum,
                    chapernum,
                    verseIndex,
                    homeViewmodelObj,
                    BookmarkObj
                )
            }

            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                CustomShare(
                    bitmap = bitmaptest,
                    text = contenttest,
                    content = {
                        verseDecorationShareContent(
                            popupHide,
                            booknum,
                            chapernum,
                            verseIndex,
                            mainActivity,
                            vercolorChanger1,
                            scope,
                            LoginApis_Obj,
                            showSnacBarShow,
                            homeViewmodelObj,
                            PopUp_state,
                            theme,
                            verse,
                            bookname,
                            bottomPopupState,
                            onClickDecorationMenu
                        )
                    },
                    mainActivity = mainActivity
                )


                // The report component is drawn after the share content in the same TopStart box,
                // so it is layered above it.
                verseReportComponet()



            }

            // Back presses inside the dialog go to this handler, which gets PopUp_state, instead
            // of to onDismissRequest.
            BackHandler(onBack = {
                verseDecorationBack(homeViewmodelObj,mainActivity,PopUp_state)


            })

        }
    }
}
