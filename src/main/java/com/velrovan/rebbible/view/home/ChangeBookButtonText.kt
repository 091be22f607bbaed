package com.velrovan.rebbible.view.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R

/**
 * The RowScope-scoped text inside the "change book" button.
 * Reads the `changebook` string resource during composition (`mainActivity.resources.getString`).
 */
internal class ChangeBookButtonText(private val mainActivity: MainActivity) {
    /**
     * Declared as a RowScope extension so an instance can be used where RowScope content is
     * expected, such as a Button's content lambda.
     */
    @Composable
    operator fun RowScope.invoke() {
        Text(mainActivity.resources.getString(R.string.changebook), color = Color.White)
    }
}
