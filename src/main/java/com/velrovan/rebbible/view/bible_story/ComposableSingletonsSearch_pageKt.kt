/*
 * Holds one composable that draws the share drawable with Icon's default tint and size, in a
 * mutable field that callers can share.
 */
package com.velrovan.rebbible.view.bible_story

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.velrovan.rebbible.R

object ComposableSingletonsSearch_pageKt {
    @JvmField
    var lambda_1: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(id = R.drawable.share),
            contentDescription = "",
        )
    }
}
