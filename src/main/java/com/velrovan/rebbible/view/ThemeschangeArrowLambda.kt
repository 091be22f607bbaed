/*
 * Holds a NavHostController and composes a back-arrow icon from it, passing the controller into
 * ThemeschangeBackClick as the icon's ripple-free click handler.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController

import com.velrovan.rebbible.view.home.noRippleClickable

// White left-arrow icon for the themes top bar; clicking it runs ThemeschangeBackClick.
internal class ThemeschangeArrowLambda(
    private val navController: NavHostController
) {

    /**
     * Declaring invoke as an operator lets an instance be called like a composable function, for
     * example arrow() inside a top bar.
     */
    @Composable
    operator fun invoke() {
        // The icon's size is utils.iconfortopbar converted to Float and then Dp, and each
        // recomposition builds a new ThemeschangeBackClick.
        androidx.compose.material.Icon(
            imageVector = Icons.Default.KeyboardArrowLeft,
            contentDescription = null,
            modifier = Modifier
                .size(Dp(utils.iconfortopbar.toFloat()))
                .noRippleClickable(onClick = ThemeschangeBackClick(navController)),
            tint = Color.White
        )
    }
}
