/*
 * Draws a white icon from R.drawable.ads_break at the centre-end of a Box, sized from
 * iconfortopbar.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.utils.Companion.iconfortopbar

internal class MenuTopBarIcon(scope: BoxScope, isTab: Boolean) {

    val scope = scope
    val isTab = isTab
    @Composable
    operator fun invoke() {
        Icon(
            painterResource(id = R.drawable.ads_break), null,
            modifier = with(scope) {
                Modifier
                    .align(
                        Alignment.CenterEnd
                    )
            }
                .size(
                    if (isTab) (iconfortopbar - 10).dp
                    else iconfortopbar.dp
                ),
            tint = Color.White
        )

    }
}
