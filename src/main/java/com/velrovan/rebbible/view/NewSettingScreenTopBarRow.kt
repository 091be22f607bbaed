/*
 * Draws the Settings screen's top bar as a full-size row holding a back button, a centered title,
 * a fixed spacer and an action button. The background is chosen from the shared dark flag on each
 * recomposition, so flipping that state recolors the bar. Both buttons get click handlers built
 * from the same navigation controller, and the activity reaches only the right-hand icon.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp

internal class NewSettingScreenTopBarRow(
    private val isDark: MutableState<Boolean>,
    private val themeColor: Color,
    private val navHostController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(topAppBar: RowScope) {
        // Reading isDark.value here makes the row recompose when the flag changes: black while it
        // is true, the theme color otherwise.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    if (this.isDark.value) {
                        Color.Black
                    } else {
                        this.themeColor
                    }
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = TopBarBackAction(navHostController = navHostController),
                content = { TopBarBackIcon() }
            )

            // The font family is rebuilt on every recomposition from the bundled regular font
            // resource.
            val regularFontFamily = FontFamily(Font(R.font.regular))
            // The title size comes from the shared top-bar size setting, passed through
            // getNonScaledSp.
            val nonScaledSp = getNonScaledSp(utils.fontsizefortoppar)
            // With weight(1f) the title takes all width left after the buttons and spacer, so
            // centered text sits between the two sides.
            Text(
                text = "Settings",
                modifier = Modifier
                    .weight(1f),
                color = Color.White,
                fontSize = nonScaledSp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = regularFontFamily,
                textAlign = TextAlign.Center
            )
            // The spacer's side is the shared top-bar icon value read as dp, widening the gap
            // before the right-hand button.
            Spacer(modifier = Modifier.size(Dp(utils.iconfortopbar.toFloat())))
            IconButton(onClick = TopBarActivityAction(navHostController = navHostController)) {
                TopBarActivityIcon(mainActivity)
            }
        }
    }
}
