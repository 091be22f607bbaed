/*
 * Builds a side column 200dp wide, with a 65dp header bar reading "More Parshas" above a scrolling
 * list that has one tile per Parsha constant. Tiles follow the order of Parsha.values(), and each
 * tile's fill comes from that constant's themeColor(). Tapping a tile stores the constant in
 * utils.CURRENTPARSHA, then emits Unit on ftextChanged so that collectors of that flow can react
 * to the new selection. In dark mode the header is black and the list backdrop is dark grey;
 * otherwise the header uses the theme colour and the list sits on white.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Calling an instance from inside a composable draws the column with the dark flag and theme
 * colour captured at construction.
 */
class PageFourColumnContent (private val isDark : Boolean, private val theme : Color) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Zero corner radius and zero elevation make the header a flat, full-width bar rather
            // than a raised card.
            Card(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(65.dp),
                shape = RoundedCornerShape(0.dp),
                backgroundColor = if (isDark)Color.Black else theme,
                elevation = 0.dp
            ) {
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Only the start edge gets padding, so the label sits 10dp in from the left
                    // and is centred vertically by the Row.
                    Text(
                        modifier = Modifier
                            .padding(10.dp, 0.dp, 0.dp, 0.dp),
                        text = "More Parshas",
                        textAlign = TextAlign.Center,
                        fontFamily = FontFamily.SansSerif,
                        fontWeight = FontWeight.SemiBold,
                        fontStyle = FontStyle.Italic,
                        fontSize = 18.sp,
                        color = Color.White
                    )
                }
            }
            // The fixed 200dp width applies whatever the parent offers, and the horizontal padding
            // leaves 186dp for the tiles.
            LazyColumn(
                modifier = Modifier
                    .background(if (isDark) Color(android.graphics.Color.parseColor("#454545")) else Color.White)
                    .fillMaxHeight(1f)
                    .width(200.dp)
                    .padding(7.dp, 0.dp, 7.dp, 0.dp),
                content = {
                    items(Parsha.values().size) {
                        // The index it points into Parsha.values(), so the list shows one tile per
                        // constant. The vertical padding comes before border and height, so each
                        // row takes 70dp: a 60dp bordered, filled, clickable tile with a 5dp gap
                        // above and below that does not respond to taps.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(1f)
                                .padding(0.dp, 5.dp, 0.dp, 5.dp)
                                .border(
                                    width = 2.dp,
                                    color = Color(android.graphics.Color.parseColor("#A9A9A9")),
                                    shape = RoundedCornerShape(5.dp)
                                )
                                .height(60.dp)
                                .background(Parsha.values()[it].themeColor())
                                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = ripple(),) {

                                    // The selection is stored before the emit so that anything
                                    // collecting ftextChanged already sees the new value. If
                                    // ftextChanged is null, the value is still stored but no event
                                    // is sent.
                                    utils.CURRENTPARSHA = Parsha.values()[it]
                                    // emit is a suspending call, so it cannot run directly in the
                                    // click lambda. A new main-dispatcher scope is created on each
                                    // tap to launch it.
                                    CoroutineScope(Dispatchers.Main).launch {
                                        ftextChanged?.emit(Unit)
                                    }
                                },

                            ) {
                            // The constant's str is drawn in white, centred in the tile, on top of
                            // its themeColor() fill.
                            Text(
                                modifier = Modifier.align(Alignment.Center),
                                text = Parsha.values()[it].str,
                                textAlign = TextAlign.Center,
                                fontSize = 18.sp,
                                color = Color.White
                            )
                        }
                    }
                })
        }
    }
}
