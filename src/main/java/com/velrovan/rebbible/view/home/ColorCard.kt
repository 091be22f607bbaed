/*
 * Animates the height of a Card between collapsed and open so it acts as a slide-in popup, with
 * two variants: one hosting verse colour controls via toppopupview, one hosting a bottom menu via
 * bottompopupview. Each takes an integer height in dp and eases toward it over 300 ms. The colour
 * variant also collapses itself when the verse list scrolls while it is open.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.loginscreen.LoginApis
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

@Composable
fun colorcard(
    modifier: Modifier,
    vercolorChanger1: verseColorSaver_viewModel,
    PopUp_state: MutableState<Int>,
    size: Int,
    mainActivity: MainActivity,
    booknum: Int,
    chapternum: Int,
    versenum: Int,
    pagerStateforlazycolumn: LazyListState,
    scope: CoroutineScope,
    loginApisObj: LoginApis,
    showSnacBarShow: () -> Unit,
    homeViewmodelObj: homeViewmodel,
    isDark: Boolean
) {

    // The state's integer is used directly as dp, so 0 hides the card and
    // utils.heightforcircleshapeforcolor opens it. A new target starts the tween from the current
    // height.
    val animatedHeight by animateDpAsState(
        targetValue = PopUp_state.value.dp,
        animationSpec = tween(durationMillis = 300) // smooth animation
    )
    // Toggles the colour popup when the list is scrolled while it is open
    if (PopUp_state.value == utils.heightforcircleshapeforcolor &&
        pagerStateforlazycolumn.isScrollInProgress
    ) {
        // The effect is keyed on the scroll flag, so it launches when this branch enters
        // composition, not on every recomposition. Entry requires the open height, so the usual
        // path sets the state to 0, which then removes the branch.
        LaunchedEffect(pagerStateforlazycolumn.isScrollInProgress) {
            if (PopUp_state.value == 0) {
                PopUp_state.value = utils.heightforcircleshapeforcolor
            } else PopUp_state.value = 0

        }

    }

    // toppopupview stays composed at every height, including 0.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .height(animatedHeight)

    )
    {


        toppopupview(
            vercolorChanger1,
            size,
            mainActivity, booknum, chapternum, versenum, scope, loginApisObj, showSnacBarShow,
            homeViewmodelObj, isDark

        )

    }

}

@Composable
fun Bottompopupviewanimation(
    mainActivity: MainActivity,
    modifier: Modifier = Modifier, PopUp_state: Int,
    darkmode: Boolean,

    bottompopupviewLogic: (MainActivity) -> Unit,
    listofbottompopup: StateFlow<BottomMenuList>,
    OnClickBottomMenu: (Int) -> Unit,
    Bookmark_button: Boolean,

    ) {


    // Unlike colorcard, the height arrives as a plain Int, so only the caller can open or close
    // this popup.
    val animatedHeight by animateDpAsState(
        targetValue = PopUp_state.dp,
        animationSpec = tween(durationMillis = 300) // smooth animation
    )
    Card(
        modifier = modifier
            .fillMaxWidth()
            .height(animatedHeight)

    )
    {

        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart)
        {
            bottompopupview(
                mainActivity, modifier.align(
                    Alignment.Center
                ), darkmode,
                bottompopupviewLogic, listofbottompopup, OnClickBottomMenu, Bookmark_button
            )
        }
    }
}


/**
 * This is a top-level mutable value, so every caller in the process shares one value, starting at
 * 0.
 */
var markusReadRefreshStop: Int = 0
