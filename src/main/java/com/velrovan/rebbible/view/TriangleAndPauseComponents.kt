/*
 * Builds two empty 16 dp Compose indicators filled with a color the caller passes: a Card cut to a
 * shape the caller supplies, and a plain square Box.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * The Card has no content, so its outline comes only from the passed Shape; the fixed size is
 * chained after the caller's modifier, so those modifiers apply first.
 */
@Composable
fun TrianleViewComponent(modifier: Modifier = Modifier, TriangleShape: Shape, themeColor: Color){
    Card (modifier= modifier.size(16.dp), backgroundColor = themeColor, shape= TriangleShape){

    }
}

/**
 * The background is drawn without a shape, so the whole 16 dp square is filled with sharp corners.
 */
@Composable
fun PauseComponet( themeColor: Color){
    Box(modifier = Modifier
        .size(16.dp)
        .background(themeColor)){
    }

}
