/*
 * Holds four icon composables in mutable object fields, so callers can pass the same lambda
 * instance to a slot each time. Each field draws one icon with no content description.
 */
package com.velrovan.rebbible.view.bible_story

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.utils

object ComposableSingletonsBibleStoryHomeScreenKt {
    /**
     * A white left arrow, square at utils.iconfortopbar dp. Because the field is a var, replacing
     * it changes what every caller gets.
     */
    @JvmField
    var lambda_1: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.KeyboardArrowLeft,
            contentDescription = null,
            modifier = Modifier
                .size(utils.iconfortopbar.dp),
            tint = Color.White
        )
    }


    /**
     * The same arrow at the same size, but tinted transparent, so it fills the arrow's space
     * without showing.
     */
    @JvmField
    var lambda_2: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.KeyboardArrowLeft,
            contentDescription = null,
            modifier = Modifier
                .size(utils.iconfortopbar.dp),
            tint = Color.Transparent
        )
    }

    /**
     * A white search drawable with no size modifier, so Icon's default sizing applies.
     */
    @JvmField
    var lambda_3: @Composable () -> Unit = @Composable {
        Icon(painter = painterResource(id = R.drawable.search),
            contentDescription = null, tint = Color.White,
          )
    }

    /**
     * A white ic_my_library drawable, also left at Icon's default size.
     */
    @JvmField
    var lambda_4: @Composable () -> Unit = @Composable {
        Icon(painter = painterResource(id = R.drawable.ic_my_library),
            contentDescription = null, tint = Color.White,
        )
    }
}
