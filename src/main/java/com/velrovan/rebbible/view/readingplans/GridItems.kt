/*
 * Lays a flat run of cells out as a grid inside a lazy list, and draws the tiles of the module
 * menu. gridItems makes each row one lazy item of equal-weight boxes and hands each cell its flat
 * index. menuLayout colours a tile from the colour strings its menus entry carries.
 */
package com.velrovan.rebbible.view.readingplans

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.view.menus

/** Puts count cells into rows of nColumns cells each, inside a lazy list. */
fun LazyListScope.gridItems(count: Int, nColumns: Int, itemContent: @Composable BoxScope.(Int) -> Unit) {
    // The row count rounds up: 5 cells in 2 columns give (5 + 2 - 1) / 2 = 3 rows, the last
    // holding one cell and one empty box.
    items((count + nColumns - 1) / nColumns) { row ->
        Row(Modifier.fillMaxWidth()) {
            for (column in 0 until nColumns) {
                // Empty boxes still take their weight, so a short last row keeps its cells as wide
                // as the rows above.
                Box(Modifier.weight(1f), propagateMinConstraints = true) {
                    val index = row * nColumns + column
                    if (index < count) itemContent(index)
                }
            }
        }
    }
}

/** One module tile of the theme-5 grid: its picture and name on its colour. */
@Composable
fun menuLayout(menu: menus) {
    // parseColor throws on a string it can't read, so color and borderColor must be colour strings
    // such as #RRGGBB.
    val color = Color(android.graphics.Color.parseColor(menu.color))
    Column(
        Modifier.padding(8.dp).clip(RoundedCornerShape(10.dp)).background(color)
            .border(1.dp, Color(android.graphics.Color.parseColor(menu.borderColor)), RoundedCornerShape(10.dp)).padding(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painterResource(menu.image), contentDescription = null, modifier = Modifier.size(60.dp))
        Text(menu.title, color = Color.Black)
    }
}
