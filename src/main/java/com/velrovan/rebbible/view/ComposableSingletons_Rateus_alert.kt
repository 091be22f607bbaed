/*
 * Keeps two composable lambdas in a singleton object, so each use shares one instance: an empty
 * block and a gray, row-scoped label from string resources, sized by getNonScaledSp on
 * default_fontSize in the regular font.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp

/**
#region ComposableSingletons
 */
object `ComposableSingletons$Rateus_alertKt` {
    /**
     * Body is empty, so any slot given this lambda draws nothing.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
    }

    // "Maybe later" label of the outlined button
    internal val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.label_may_be_later),
            color = Color.Gray,
            fontSize = utils.Companion.default_fontSize.getNonScaledSp(),
            fontFamily = FontFamily(Font(R.font.regular))
        )
    }
}
/**
#endregion
 */
