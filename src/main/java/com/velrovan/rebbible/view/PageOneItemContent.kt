/*
 * Draws one list card that fills the row width, with the grey label "Chumash" near its top. The
 * card is black in dark mode and white otherwise. It is invoked with the item scope and index from
 * a lazy list.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class PageOneItemContent (private val isDark : Boolean) {

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // The padding comes before the height, so each item takes 110dp in the list: a 100dp card
        // with a 5dp margin on every side. The 7dp elevation casts a shadow into that margin.
        Card(modifier = Modifier
            .fillMaxWidth(1f)
            .padding(5.dp)
            .height(100.dp)
            ,
            backgroundColor = if (isDark) Color.Black else Color.White,
            elevation = 7.dp
        ) {
            Column(
                modifier = Modifier.padding(5.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This spacer, together with the column's 5dp padding, places the label 15dp below
                // the card's top edge.
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = "Chumash",
                    textAlign = TextAlign.Center,
                    fontSize = 15.sp,
                    color = Color.Gray
                )
            }
        }
    }
}
