/*
 * Holds four fixed composable lambdas as properties of one object, so each is built once and every
 * read returns the same function instance. They share no state and can be read in any order. Each
 * one only draws: a white back arrow, an empty slot, a light-red delete image, or a blank gap for
 * a lazy list.
 */
package com.velrovan.rebbible.view.readingplans

import androidx.compose.foundation.Image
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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.utils

@Suppress("ObjectPropertyName")
internal object `ComposableSingletons$CompletedPlansKt` {
/**
 * The arrow size comes from utils.iconfortopbar, so changing that value resizes this icon too.
 */
internal val `lambda-1`: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.KeyboardArrowLeft,
        contentDescription = "",
        modifier = Modifier.size(utils.iconfortopbar.dp),
        tint = Color.White
    )
}

/**
 * Draws nothing, for a slot that needs a composable but should stay blank.
 */
internal val `lambda-2`: @Composable () -> Unit = {
}

// Delete icon tinted light red
internal val `lambda-3`: @Composable () -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.ic_baseline_delete_24),
        contentDescription = "",
        modifier = Modifier.size(18.dp),
        contentScale = ContentScale.FillBounds,
        colorFilter = ColorFilter.tint(Color(android.graphics.Color.parseColor("#fc9797")))
    )
}

/**
 * Padding of 50.dp on every side of a Spacer with no size leaves a blank area of 100.dp by 100.dp.
 */
internal val `lambda-4`: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.padding(50.dp))
}
}
