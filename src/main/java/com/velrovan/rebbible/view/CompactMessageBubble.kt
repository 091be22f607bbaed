/*
 * Draws its content inside a coloured box with 12.dp rounded corners and 4.dp of inner padding.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A rounded bubble of colour around its content. */
@Composable
fun CompactMessageBubble(modifier: Modifier, color: Color, content: @Composable () -> Unit) {
    // Background comes before padding, so the colour also fills the 4.dp inset around the content.
    Box(modifier.background(color, RoundedCornerShape(12.dp)).padding(4.dp)) { content() }
}
