/*
 * Draws one grid card whose label and background depend on utils.APPTYPE, and also on the item
 * index unless APPTYPE is 2. The label text is chosen by APPTYPE, centred in the card, and always
 * drawn in the same blue. Dark mode only changes the plain black or white background, not the
 * highlight colour or the label colour.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class PageTwoItemContent (private val isDark : Boolean) {

    @Composable
    operator fun invoke(lazyGridItemScope: LazyGridItemScope, index: Int) {
        // The size is set before the padding, so each cell is 170dp wide by 190dp tall, and the
        // visible card inside it is 150dp by 170dp.
        Card(
            modifier = Modifier.height(190.dp).width(170.dp).padding(10.dp),
            shape = RoundedCornerShape(10.dp),
            backgroundColor = Color(
                if (utils.APPTYPE == 2){
                // With APPTYPE 2 the index is ignored and every card simply follows the theme. For
                // any other APPTYPE, the branch below highlights indices 1, 3, 4, 5, 7, 10, 13 and
                // so on, in both light and dark mode. Only the others, such as 0, 2, 6, 8 and 9,
                // are black or white.
                if (isDark)android.graphics.Color.parseColor("#000000") else android.graphics.Color.parseColor("#FFFFFF")
                }
                else{
                    // Items 3..5 and every third item from 1 on get the highlight colour
                    if (index in 3..5 || (index>=1 && (index+2)%3 == 0))android.graphics.Color.parseColor("#fcf6ca")else if (isDark)android.graphics.Color.parseColor("#000000") else android.graphics.Color.parseColor("#FFFFFF")
                }
            ),
            elevation = 10.dp
        ) {
            // The column fills the card and centres its single row vertically, and the row centres
            // the label horizontally.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // APPTYPE 1 gives "Book Of Tehilim" and APPTYPE 2 gives "Pirke Avot ", which
                    // includes a trailing space. Any other value, including an unset or unexpected
                    // one, falls through to "Perkim".
                    Text(
                        modifier = Modifier,
                        text = if (utils.APPTYPE == 1) "Book Of Tehilim" else if (utils.APPTYPE == 2) "Pirke Avot " else "Perkim",
                        textAlign = TextAlign.Center,
                        fontFamily = FontFamily.Serif,
                        fontWeight = FontWeight.SemiBold,
                        fontStyle = FontStyle.Normal,
                        fontSize = 12.sp,
                        color = Color(android.graphics.Color.parseColor("#2BC2E1"))
                    )
                }
            }
        }
    }

}
