/*
 * Listener that takes two IntSize values and ignores both, for APIs requiring a size-change
 * callback.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.ui.unit.IntSize

val noOpIntSizeChange: (IntSize, IntSize) -> Unit = { _, _ -> }
