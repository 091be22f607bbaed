/*
 * Draws the Material filled right-pointing keyboard arrow; the null contentDescription marks it as
 * decorative, so accessibility services do not announce it.
 */
package com.velrovan.rebbible.view

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable

internal object ThemesixhomeScreenArrowIcon {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Default.KeyboardArrowRight,
            contentDescription = null,
        )
    }
}
