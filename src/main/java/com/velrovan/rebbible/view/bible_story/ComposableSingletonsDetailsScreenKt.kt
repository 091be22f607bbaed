/*
 * Keeps one composable that draws the share drawable with Icon's default tint, in a mutable object
 * field that callers can reuse as a slot.
 */
package com.velrovan.rebbible.view.bible_story

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.velrovan.rebbible.R

object ComposableSingletonsDetailsScreenKt {
    @JvmField
    var lambda_1: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(id = R.drawable.share),
            contentDescription = "",
        )
    }
}
