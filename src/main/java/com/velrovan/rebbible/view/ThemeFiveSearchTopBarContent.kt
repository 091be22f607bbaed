/*
 * Draws the search screen's top bar. A full-size box is filled black in dark mode, or otherwise
 * with the stored theme color. It holds a white back arrow at the start and a bold title in the
 * center. Tapping the arrow runs ThemeFiveSearchBackAction, which clears seachpause and navigates
 * to the home route, popping back to the graph's start destination while saving and restoring
 * state.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.nonScaledSp

@Composable
fun RowScope.ThemeFiveSearchTopBarContent(
    mainActivity: MainActivity,
    fonterFamily: FontFamily,
    navController: NavHostController
) {

    Box(
        modifier = Modifier.fillMaxSize().background(Color(
            if(utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {
                android.graphics.Color.parseColor("#000000")
            }
            else {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so the stored theme value must be a color string such as #RRGGBB.
                android.graphics.Color.parseColor(
                    utils.sharedHelper.getString(
                        mainActivity, utils.theme)
                    )
            }))
    ) {
        // Setting indication to null removes the click ripple, and the shared
        // utils.interactionSource receives the press events.
        Icon(
            imageVector = Icons.Default.KeyboardArrowLeft,
            contentDescription = "",
            modifier = Modifier.size(utils.iconfortopbar.dp).align(Alignment.CenterStart)
                .clickable(
                    interactionSource  = utils.interactionSource,
                    indication = null,
                    onClick = ThemeFiveSearchBackAction(navController)
                ),
            tint = Color.White
        )
        Text(text = mainActivity.resources.getString(R.string.search), modifier = Modifier.align(Alignment.Center),
            color = Color.White, fontSize = utils.fontsizefortoppar.nonScaledSp, fontWeight = FontWeight.Bold,
            fontFamily= fonterFamily)
    }
}

/**
 * Builds the click handler instead of running it, so it can be passed straight as onClick;
 * navigation happens only when the arrow is tapped.
 */
private fun ThemeFiveSearchBackAction(navController: NavHostController): () -> Unit = {

    seachpause.value = false
    navController.navigate(route = Screen.home.route + "/null /null /null /null") {
        // Pops every destination above the start destination, and saveState keeps their state so
        // it can be restored later.
        popUpTo(navController.graph.startDestinationId) {
            saveState = true
        }
        // Prevents a second copy of home when home is already on top of the back stack.
        launchSingleTop = true
        // Brings back any state that an earlier popUpTo with saveState stored for this route.
        restoreState = true
    }
}
