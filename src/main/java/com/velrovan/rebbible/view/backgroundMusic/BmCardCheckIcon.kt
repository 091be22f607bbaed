/*
 * Draws a check mark icon whose size comes from utils.size20 in dp and whose tint follows the
 * isDark flag passed by the caller.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.view.utils

@Composable
fun BmCardCheckIcon(isDark : Boolean) {
    Icon(
        imageVector = Icons.Default.Check,
        contentDescription = "",
        modifier = Modifier.size(utils.size20.dp),
        tint = if (isDark) Color.White else Color(0xff196BFD)
    )
}
