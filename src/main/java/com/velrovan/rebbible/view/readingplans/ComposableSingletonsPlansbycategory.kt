/*
 * Stores two fixed composable lambdas as object properties, so each is built once and reused on
 * every read. One is a white back arrow whose size comes from utils.iconfortopbar, and the other
 * is an empty spacer for a lazy list item.
 */
package com.velrovan.rebbible.view.readingplans

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.velrovan.rebbible.view.utils

@Suppress("ObjectPropertyName")
internal object `ComposableSingletons$PlansbycategoryKt` {
internal val `lambda-1`: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.KeyboardArrowLeft,
        contentDescription = "",
        modifier = Modifier.size(utils.iconfortopbar.dp),
        tint = Color.White
    )
}

/**
 * With 15.dp padding on every side, the empty Spacer takes up a 30.dp by 30.dp gap between list
 * items.
 */
internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.padding(15.dp))
}
}
