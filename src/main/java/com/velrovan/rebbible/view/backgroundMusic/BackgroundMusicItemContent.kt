/*
 * Renders one lazy-list item made of a placeholder image, a message and, only while offline, a
 * Retry button. The class implements the composable lambda type that takes a LazyItemScope, so an
 * instance can be passed wherever item content is expected. The scope argument is not used.
 * networkStatus is a shared MutableState. Reading it during composition ties this item to its
 * changes, and the Retry button writes the result of checkForInternet back into it. That write
 * recomposes the item, which swaps the message and hides the button once the check returns true.
 * isDark picks the background and text colors.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.ui.theme.fer
import com.velrovan.rebbible.view.checkForInternet
import com.velrovan.rebbible.view.utils

//// no internet / no music screen

internal class BackgroundMusicItemContent(
    private val isDark: Boolean,
    private val networkStatus: MutableState<Boolean>,
    private val mainActivity: MainActivity,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(p0: LazyItemScope) {
        // Padding comes before background in the chain, so the 30dp top gap stays unpainted and
        // the themed background fills only the area below it.
        Column(
            Modifier
                .fillMaxSize()
                .padding(top = 30.dp)
                .background(if (isDark) Color(0xFF454545) else Color.White),
            Arrangement.Top,
            Alignment.CenterHorizontally,
        ) {
            Image(
                painterResource(R.drawable.background_music_placeholder),
                "place holder",
                modifier = Modifier.size(utils.size200to300.dp),
            )
            // When networkStatus is false the localized no-internet text is shown. When it is true
            // the fixed English no-music message is shown instead.
            Text(
                text = if (!networkStatus.value)

                    stringResource(R.string.no_internet_desc) else
                    "No music available right now. Please check again later!",
                modifier = Modifier.padding(vertical = 10.dp),
                color = if (isDark) Color.White else Color.Black,
                fontSize = getNonScaledSp(15),
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.regular)),
                textAlign = TextAlign.Center
            )
            if (!networkStatus.value)
                // Each tap runs the connectivity check again. A true result flips networkStatus,
                // and the next recomposition drops this button.
                OutlinedButton(
                    onClick = {
                        networkStatus.value = checkForInternet(mainActivity)
                    },
                    border = BorderStroke(2.dp, fer),
                    shape = RoundedCornerShape(20.dp),
                    interactionSource = utils.interactionSource,
                ) {
                    // The label uses the same fer accent color as the button border.
                    Text(
                        "Retry",
                        fontSize = getNonScaledSp(15),
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(Font(R.font.regular)),
                        color = fer
                    )
                }
        }
    }
}
