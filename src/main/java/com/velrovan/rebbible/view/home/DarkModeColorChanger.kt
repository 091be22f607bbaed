/*
 * Builds the home screen's top app bar, whose background comes from a caller-supplied colour
 * chooser given black and the current theme colour. DarkModeColorChanger only forwards its two
 * colours to the chooser lambda and returns the result, so any dark/light decision lives in the
 * caller. The bar shows a white home icon at the left, the localized home title in the centre and
 * a menu button at the right that calls onScrollToMainScreen.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.view.utils

// Current theme colour as a colour string understood by android.graphics.Color.parseColor

fun DarkModeColorChanger(
    isDarkModeColor: Color,
    lightModeColor: Color,
    onColor: (Color, Color) -> Color
): Color {
    // The lambda alone picks the result; for example { dark, _ -> dark } returns isDarkModeColor
    // unchanged.
    return onColor(isDarkModeColor, lightModeColor)
}

@Composable
fun themeFive_darwerTopAppBar(
    mainActivity: MainActivity,
    onScrollToMainScreen: () -> Unit,
    DarkModeColorChanger: (Color, Color) -> Color
){
    // Here DarkModeColorChanger is the parameter, which shadows the top-level function, so the
    // caller's lambda runs. theme.value goes through android.graphics.Color.parseColor, which
    // throws IllegalArgumentException for an unrecognised string; a value like "#FF0000" parses.
    val topAppBarBackgroundColor = DarkModeColorChanger(
        androidx.compose.ui.graphics.Color.Black,
        androidx.compose.ui.graphics.Color(android.graphics.Color.parseColor(theme.value))
    )

    TopAppBar(
        modifier = Modifier.height(60.dp),
        backgroundColor = topAppBarBackgroundColor,
    ) {
        // The Box paints the same colour inside the 8dp padding, so it blends with the bar's own
        // background at the edges.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 8.dp, end = 8.dp)
                .background(topAppBarBackgroundColor),
            contentAlignment = Alignment.TopStart
        ) {
            val selectedItem = mainActivity.getString(R.string.home)

            Icon(
                imageVector = Icons.Default.Home,
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.CenterStart),
                tint = androidx.compose.ui.graphics.Color.White
            )

            Text(
                text = selectedItem,
                modifier =  Modifier.align(Alignment.Center),
                color = androidx.compose.ui.graphics.Color.White,
                fontSize = getNonScaledSp(utils.default_fontSize + 5),
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(
                    Font(R.font.regular)
                )
            )

            // Keyed on onScrollToMainScreen, the click lambda is reused across recompositions
            // until a different callback instance arrives.
            val onNavigationClickCallback = remember(onScrollToMainScreen) {
                { onScrollToMainScreen() }
            }

            IconButton(
                onClick = onNavigationClickCallback,
                modifier = Modifier.align(Alignment.CenterEnd)
            ) {
                Icon(
                    imageVector = Icons.Default.Menu,
                    contentDescription = null,
                    tint = androidx.compose.ui.graphics.Color.White,
                    modifier = Modifier.size(40.dp)
                )
            }
        }
    }

}
