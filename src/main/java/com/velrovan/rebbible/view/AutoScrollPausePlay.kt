/*
 * Draws two round controls: an upward triangle inside a grey circle, and a tinted auto-scroll icon
 * whose label follows it in the enclosing column.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.R

@Composable()
fun AutoScrollPausePlay(triagleModifier: Modifier = Modifier) {

    // Create a semi-transparent blue color using `copy` and `compositeOver`
    val semiTransparentBlueColor = Color.Blue.copy(alpha = 0.2f).compositeOver(Color.White)
    // Define the size used to build the triangle path
    val canvasSize = androidx.compose.ui.geometry.Size(100f, 200f)

    Box(modifier = Modifier
        .size(100.dp)
        .background(Color(0xFFE0E0E0), shape = CircleShape),
        contentAlignment = Alignment.Center
    )
    {
        Canvas(modifier = Modifier.size(50.dp)) {

            val canvasWidth = canvasSize.width
            val canvasHeight = canvasSize.height
            // At density 2, 8dp is 16px, so the base sits at 100 - 8 = 92px.
            val strokeWidthPx = 8f.dp.toPx()
            // The vertices come from the fixed pixel values in canvasSize, not from the Canvas's
            // measured size, so the triangle does not scale with the 50dp box.
            val triangle = Path().apply {
                // Top vertex
                moveTo(canvasWidth / 2, 0f)
                // Bottom right vertex
                lineTo(canvasWidth, canvasHeight / 2 - strokeWidthPx / 2)
                // Bottom left vertex
                lineTo(0f, canvasHeight / 2 - strokeWidthPx / 2)
                // Close the path
                close()
            }
            // There is no stroke style, so the default fill draws a solid triangle.
            drawPath(
                path = triangle,
                color = Color(0xFF3F51B5),
            )

        }
    }
}

@Composable()
fun ColumnScope.AutoScrollIcon(
    onMenuName: @Composable () -> Unit,
    isAutoScrollState: Boolean,
    isTab: Boolean
) {
    // The padding comes before the clip, so the padding stays outside the clipped area. The clip
    // comes before the background, so the background takes the clipped shape. CircleShape on a
    // non-square size gives rounded ends: 50x80 on tablets, 30x45 otherwise.
    Box(
        modifier = Modifier
            .padding(10.dp)
            .clip(CircleShape)
            .size(width = if (isTab) 50.dp else 30.dp, height = if (isTab) 80.dp else 45.dp)
            .background(if (isAutoScrollState) Color(0xFF709C36) else Color(0xFFF7B103))
        ,
        contentAlignment = Alignment.Center
    ) {

        Image(
            painter = painterResource(id = R.drawable.autoscroll_menuicon),
            contentDescription = "",
            modifier = Modifier.padding(8.dp),
            colorFilter = ColorFilter.tint(Color.White)
        )
    }
    // Called after the Box, so in the ColumnScope the label is placed below the icon.
    onMenuName()
}
