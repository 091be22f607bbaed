/*
 * Stores a single share-drawable icon composable as a mutable object field, using default tint and
 * size, so callers can reuse it as a slot.
 */
package com.velrovan.rebbible.view.bible_story

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.velrovan.rebbible.R

object ComposableSingletonsMarkasread_listKt {
    @JvmField
    var lambda_1: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(id = R.drawable.share),
            contentDescription = "",
        )
    }
}
