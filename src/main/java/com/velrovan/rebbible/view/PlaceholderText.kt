/*
 * Composable that shows the placeholder string resource in black text at getNonScaledSp(20), in
 * the font family passed in.
 */
package com.velrovan.rebbible.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp

class PlaceholderText(private val mainActivity: MainActivity,
                      private val fontFamily: FontFamily
) {
    @Composable
    operator fun invoke() {
        // Read from the activity's resources on each composition, so it follows the current locale
        // configuration.
        var placeholder = mainActivity.resources.getString(R.string.placeholder)
        val font20_ = getNonScaledSp(20)
        Text(placeholder, color = Color.Black, fontSize = font20_, fontFamily = fontFamily)
    }
}
