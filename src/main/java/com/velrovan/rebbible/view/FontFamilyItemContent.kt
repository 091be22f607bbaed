/*
 * Renders one row of a font-choice list: the entry's text drawn in its own font family, with a
 * round marker at the right end. The marker is filled when the row's text equals the shared
 * selectedFont value. A tap anywhere on the row passes the entry to onClickRadioButton. The row
 * only reads selectedFont and never writes it, so the marker moves only if the callback's owner
 * updates that state.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.Entity.roomEntity.fontsetter
import com.velrovan.rebbible.view.home.noRippleClickable

class FontFamilyItemContent  (private val items: List<fontsetter>,
                              private val onClickRadioButton: (fontsetter) -> Unit,
                               private val fontColor:Color,
                               private val selectedFont: MutableState<String>,
                               private val themeColor:Color) {

    @Composable
    operator fun invoke(index: Int) {
        // index must lie in 0 until items.size; any other value makes the list lookup throw.
        val item = items[index]

        Row(modifier = Modifier
            .noRippleClickable {
                onClickRadioButton(item)
            }
            .fillMaxWidth()
            .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically) {

            // weight(1f) gives the label all width left over, which pushes the marker to the row's
            // end.
            Text(modifier = Modifier
                .weight(1f),
                text = item.text,
                color = fontColor,
                fontFamily = item.fontStyle)
            // Selected font shows a filled circle, the others an outlined one
            if (selectedFont.value == item.text){
                // The white dot's radius is a quarter of the canvas's smaller side: 18dp / 4 =
                // 4.5dp inside the theme-coloured disc. Matching is by text, so two entries with
                // the same text would both appear selected.
                Canvas(modifier = Modifier
                    .size(18.dp)
                    .background(themeColor, shape = CircleShape),
                    onDraw = {
                        drawCircle(color = Color.White, radius = size.minDimension / 4)
                    })
            }else{
                // The outline uses the same 18dp size as the filled marker, so the row's layout
                // does not shift when the selection changes.
                Spacer(
                    modifier = Modifier
                        .size(18.dp)
                        .border(1.dp, Color(0xFF6F6F73), shape = CircleShape)

                )
            }

        }

    }

}
