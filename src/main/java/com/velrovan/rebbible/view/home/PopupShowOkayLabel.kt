/*
 * Draws the okay string from the activity's resources as white text; as a RowScope extension, it
 * can be invoked only within a row scope.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R

class PopupShowOkayLabel(private val mainActivity: MainActivity) {
    @Composable
    operator fun RowScope.invoke() {
        val label = mainActivity.resources.getString(R.string.label_okay)
        Text(text = label, color = Color.White)
    }
}
