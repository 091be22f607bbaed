/*
 * Draws the miracleprayerbackgorund drawable as a decorative image with no content description.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.velrovan.rebbible.R

internal object ThemesixhomeScreenMiraclePrayerBackground {
    @Composable
    operator fun invoke() {
        // ContentScale.Crop scales the drawable uniformly until it covers the bounds and clips the
        // overflow, keeping its aspect ratio.
        Image(
            painter = painterResource(R.drawable.miracleprayerbackgorund),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
    }
}
