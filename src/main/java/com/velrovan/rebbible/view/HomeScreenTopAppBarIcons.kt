/*
 * Provides small Compose pieces for a top app bar: a padded text whose sizes go through
 * getNonScaledSp, and three stateless icon buttons for back, settings and widgets that each hand
 * clicks to the caller's lambda.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp

/**
 * The three size values arrive as plain Ints, and each is turned into a text unit by
 * getNonScaledSp. The text gets 10dp of padding on every side.
 */
@Composable
fun ColorChangeText(fontSize: Int, letterSpacing: Int, lineheight: Int, fonterFamily: FontFamily, content: String, color: Color) {
    Text(
        modifier = Modifier.padding(10.dp),
        text = content,
        color = color,
        fontSize = fontSize.getNonScaledSp(),
        fontFamily = fonterFamily,
        letterSpacing = letterSpacing.getNonScaledSp(),
        lineHeight = lineheight.getNonScaledSp(),
    )
}

@Composable
fun HomeScreenTopAppBarBackArrow(onClickIcon: () -> Unit) {
    // The click goes straight to the caller's lambda, so the caller decides what back means.
    IconButton(onClick = onClickIcon) {
        Icon(
            imageVector = Icons.Default.ArrowBack, contentDescription = "Back Button"
        )
    }
}

@Composable
fun HomeScreenTopAppSettingIcon(onClickIcon: () -> Unit) {
    IconButton(onClick = onClickIcon) {
        Icon(
            imageVector = Icons.Outlined.Settings, contentDescription = "Settings Button"
        )
    }
}

@Composable
fun HomeScreenTopAppBarWidgetIcon(onClickIcon: () -> Unit) {
    IconButton(onClick = onClickIcon) {
        // Unlike the other two buttons, this icon comes from a drawable resource through
        // painterResource rather than from the built-in Icons set.
        Icon(
            painter = painterResource(id = R.drawable.baseline_widgets_24),
            contentDescription = "Widget Button"
        )
    }
}
