/*
 * Builds the settings colour picker together with the top bar and back icon that it shares with
 * related settings screens. The screen reads the dark flag and the stored theme code from
 * preferences through utils.sharedHelper, then draws the palette from utils.color_popup as rows of
 * circular swatches. Tapping a swatch updates local state, the saved preference and the shared
 * theme value. Dark mode only changes how the screen looks and never changes the colour that is
 * saved.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.rounded.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.view.home.theme

/**
 * Sized from utils.iconfortopbar in dp and tinted white to match the white title text beside it.
 */
internal val backArrowIcon = @Composable {
    Icon(
        imageVector = Icons.Rounded.KeyboardArrowLeft,
        contentDescription = null,
        modifier = Modifier.size(utils.iconfortopbar.dp),
        tint = Color.White
    )
}

/** The top bar of the colour and font screens: back and the title. */
@Composable
fun settingTopBar(title: String, color: Color, navController: NavHostController) {
    TopAppBar(backgroundColor = color) {
        // The click handler is whatever NavigateBackAction builds from the controller; the arrow
        // lambda above serves as the button content.
        IconButton(onClick = NavigateBackAction(navController), content = backArrowIcon)
        Text(title, color = Color.White, fontSize = getNonScaledSp(utils.fontsizefortoppar), fontWeight = FontWeight.Bold)
    }
}

/**
 * Settings -> Colors: the app's colours (a tap makes one the theme colour of every screen) and the
 * way to the app theme (the reader's layout).
 */
@Composable
fun themeColorSelectScreen(mainActivity: MainActivity, navController: NavHostController) {
    val isDark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    // An empty or missing stored code falls back to theme.value. remember keeps the chosen code
    // across recompositions, so later taps change this state instead of rereading preferences.
    var selected by remember { mutableStateOf(utils.sharedHelper.getString(mainActivity, utils.theme).takeUnless { it.isNullOrEmpty() } ?: theme.value) }
    // parseColor takes codes such as "#RRGGBB" and throws on a string it cannot parse, so both the
    // stored code and the fallback must be valid colour strings.
    val selectedColor = Color(android.graphics.Color.parseColor(selected))
    val textColor = if (isDark) Color.White else Color.Black
    // In dark mode the bar is black and the background grey. Otherwise the bar takes the selected
    // colour, so it repaints as soon as a swatch is tapped.
    Scaffold(
        backgroundColor = if (isDark) Color(0xFF454545) else Color.White,
        topBar = { settingTopBar("Colors", if (isDark) Color.Black else selectedColor, navController) }
    ) { padding ->
        Column(Modifier.padding(padding).padding(10.dp)) {
            // The whole padded row is the tap target and leads to the themeschange route.
            Row(
                Modifier.fillMaxWidth().clickable { navController.navigate(Screen.themeschange.route) }.padding(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("App Theme", Modifier.weight(1f), textColor, fontSize = getNonScaledSp(18))
                Icon(Icons.Rounded.KeyboardArrowRight, contentDescription = null, tint = textColor)
            }
            Text("Colors", Modifier.padding(10.dp), textColor, fontSize = getNonScaledSp(18), fontWeight = FontWeight.Bold)
            // chunked(4) splits the palette into rows of at most four; for example, 10 codes give
            // rows of 4, 4 and 2. SpaceEvenly spreads a short last row across the full width.
            utils.color_popup.chunked(4).forEach { row ->
                Row(Modifier.fillMaxWidth(), Arrangement.SpaceEvenly) {
                    // Each swatch compares its code with selected, so exactly the chosen one gets
                    // the visible border and the check mark.
                    row.forEach { code ->
                        Box(
                            Modifier.padding(10.dp).size(50.dp).clip(CircleShape)
                                .background(Color(android.graphics.Color.parseColor(code)))
                                .border(2.dp, if (code == selected) textColor else Color.Transparent, CircleShape)
                                .semantics { contentDescription = code }
                                .clickable {
                                    // Local state redraws this screen, the preference keeps the
                                    // choice for later launches, and theme.value passes the new
                                    // code to other readers of theme.
                                    selected = code
                                    utils.sharedHelper.putString(mainActivity, utils.theme, code)
                                    theme.value = code
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            if (code == selected) Icon(Icons.Rounded.Check, contentDescription = "Chosen", tint = Color.White)
                        }
                    }
                }
            }
        }
    }
}
