/*
 * Draws the menuscreenring drawable as a decorative image with no content description.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.velrovan.rebbible.R

internal object ThemesixhomeScreenMenuRing {
    @Composable
    operator fun invoke() {
        // ContentScale.FillBounds stretches the drawable over the image's bounds on both axes, so
        // its aspect ratio is not kept when those bounds differ in shape.
        Image(
            painter = painterResource(R.drawable.menuscreenring),
            contentDescription = null,
            modifier = Modifier,
            contentScale = ContentScale.FillBounds,
        )
    }
}
