package com.velrovan.rebbible.view.verseeditor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.velrovan.rebbible.view.ScreenshotState

/** A ScreenshotState kept across recompositions. */
@Composable
fun rememberScreenshotStates(): ScreenshotState = remember { ScreenshotState() }
