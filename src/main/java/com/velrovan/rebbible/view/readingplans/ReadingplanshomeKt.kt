/*
 * Provides three reusable composable slots in a singleton object: a back arrow and a search icon,
 * both white with null descriptions, and an empty spacer for lazy list items.
 */
package com.velrovan.rebbible.view.readingplans

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.view.utils

object ReadingplanshomeKt {
    /**
     * Shares the utils.iconfortopbar size with the other back arrows but passes null, not an empty
     * string, as its description.
     */
    val `lambda-1`: @Composable () -> Unit = {
        Icon(
            Icons.Default.KeyboardArrowLeft, null, Modifier.size(utils.iconfortopbar.dp), Color.White
        )
    }
    val `lambda-2`: @Composable () -> Unit = {
        Icon(
            Icons.Default.Search,
            null,
            tint = Color.White
        )
    }
    /**
     * The LazyItemScope receiver lets this be passed as item content. Padding of 70dp on every
     * side of an empty Spacer takes up 70 + 70 = 140dp in both height and width.
     */
    val `lambda-3`:@Composable LazyItemScope.() -> Unit =  {
        Spacer(Modifier.padding(70.dp))
    }
}
