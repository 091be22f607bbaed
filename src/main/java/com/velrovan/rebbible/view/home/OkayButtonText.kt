/*
 * Composable row content that draws the localized okay label in extra-bold white text for a
 * button.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp

class OkayButtonText(
    private val mainActivity: MainActivity
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // The label is looked up in the activity's resources each time this composes, and the font
        // size is getNonScaledSp applied to 18.
        Text(
            text = mainActivity.resources.getString(R.string.label_okay),
            color = Color.White,
            fontSize = getNonScaledSp(18),
            fontWeight = FontWeight.ExtraBold
        )
    }
}
