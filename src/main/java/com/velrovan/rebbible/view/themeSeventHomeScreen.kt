/*
 * Defines icon lambdas that can be dropped into composable slots, plus an empty one for slots that
 * must be filled. Six of the seven icons are tinted white and the read icon uses a fixed blue
 * parsed from a hex string. The home, read, search and play icons are pinned to 30 dp, while the
 * rest keep Icon's default size.
 */
package com.velrovan.rebbible.view

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.R

/**
 * With no size modifier this icon uses Icon's default size, and so do the image and setting icons.
 */
val menuIcon = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.ic_baseline_dehaze_24),
        contentDescription = null,
        tint = Color.White
    )
}

val imageIcon = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.ic_baseline_image_24),
        contentDescription = "",
        tint = Color.White
    )
}

val settingIcon = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.setting),
        contentDescription = "",
        tint = Color.White
    )
}

val homeIcon = @Composable {
    Icon(
        Icons.Default.Home,
        contentDescription = null,
        modifier = Modifier.size(30.dp),
        tint = Color.White
    )
}

/**
 * This is the only icon here that is not white; its blue comes from parsing a literal hex code.
 */
val readIcon = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.read),
        contentDescription = null,
        modifier = Modifier.size(30.dp),
        tint = Color(AndroidColor.parseColor("#233E86"))
    )
}

val searchIcon = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.search),
        contentDescription = null,
        modifier = Modifier.size(30.dp),
        tint = Color.White
    )
}

val playIcon = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.play),
        contentDescription = null,
        modifier = Modifier.size(30.dp),
        tint = Color.White
    )
}

// Renders nothing.
val emptyContent = @Composable {

}
