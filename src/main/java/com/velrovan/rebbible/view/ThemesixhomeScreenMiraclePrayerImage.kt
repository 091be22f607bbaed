/*
 * Draws the themesixmiracle_prayer drawable as a decorative image with no content description.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.velrovan.rebbible.R

internal object ThemesixhomeScreenMiraclePrayerImage {
    @Composable
    operator fun invoke() {
        // ContentScale.FillBounds stretches the drawable over both axes of the bounds, so its
        // aspect ratio may change.
        Image(
            painter = painterResource(R.drawable.themesixmiracle_prayer),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
        )
    }
}
