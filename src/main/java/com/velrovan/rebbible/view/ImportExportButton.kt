/*
 * Compose helpers for a settings-style screen: a rounded, clickable label drawn in a caller-chosen
 * color, and a theme-aware bold heading with space above and below for use inside a Column; a
 * small private helper replaces a MutableState's flag-and-text pair in one assignment.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.view.subscription.SharedTextComponent

@Composable
fun ImportExportButton(
    text: String,
    onClick: () -> Unit,
    color: Color
) {
    // Clipping comes before clickable and background, so the touch ripple and the fill both stay
    // inside the circle shape rather than a rectangle.
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .clickable(
                onClick = onClick
            )
            .background(color)
    ) {
        // This padding alone sets the button's size around its white text: 15dp on each side and
        // 4dp above and below.
        SharedTextComponent(
            text = text,
            modifier = Modifier.padding(horizontal = 15.dp, vertical = 4.dp),
            textColor = Color.White
        )
    }
}

/**
 * The ColumnScope receiver means this can only be called inside a Column; isDark picks white text,
 * otherwise black.
 */
@Composable
fun ColumnScope.Heading(Name: String, isDark: Boolean){
    // An empty Spacer padded 6dp on all sides measures 12dp by 12dp, giving a 12dp gap above the
    // heading and, with the second Spacer, below it.
    Spacer(modifier = Modifier.padding(all = 6.dp))
    Text(
        text = Name,
        color = if (isDark) Color.White else Color.Black,
        fontSize = getNonScaledSp(20),
        fontWeight = FontWeight.Bold
    )
    Spacer(modifier = Modifier.padding(all = 6.dp))

}

/**
 * The pair is replaced as a whole, so both the flag and the text change in a single state write.
 */
private fun setStateValue(state_: MutableState<Pair<Boolean, String>>, value: Pair<Boolean, String>) {
    state_.value = value
}

fun test(){}
