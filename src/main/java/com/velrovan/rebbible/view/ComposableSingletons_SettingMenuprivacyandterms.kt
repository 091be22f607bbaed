/*
 * Holds one shared composable that draws a white left-arrow icon whose size comes from utils'
 * iconfortopbar value in dp.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
#region ComposableSingletons
 */
object `ComposableSingletons$SettingMenuprivacyandtermsKt` {
    /**
     * Arguments go by position as image vector, content description, modifier and tint; the null
     * description leaves accessibility services nothing to announce.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        Icon(
            Icons.Default.KeyboardArrowLeft,
            null,
            Modifier.size(utils.Companion.iconfortopbar.dp),
            Color.White
        )
    }
}
/**
#endregion
 */
