/*
 * Draws a close icon, labelled for accessibility as cancelling a download, sized from utils.size20
 * in dp and tinted white when isDark is true, black otherwise.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.view.utils

@Composable
fun BmCardCloseIcon(isDark : Boolean) {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "Cancel download",
        modifier = Modifier.size(utils.size20.dp),
        tint = if (isDark) Color.White else Color.Black
    )
}
