package com.velrovan.rebbible.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Accent for borders and icon tints (quotes favourites, background music, the no-internet view).
// Kept in this file because `Fer` in Color.kt would clash with it as a JVM getter name.
val fer = Color(0xFF3F51B5)

private val DarkColors = darkColors(primary = fer, primaryVariant = Color(0xFF303F9F), secondary = Color(0xFF03DAC5))
private val LightColors = lightColors(primary = fer, primaryVariant = Color(0xFF303F9F), secondary = Color(0xFF03DAC5))

@Composable
fun BibleZTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    MaterialTheme(colors = if (darkTheme) DarkColors else LightColors, content = content)
}
