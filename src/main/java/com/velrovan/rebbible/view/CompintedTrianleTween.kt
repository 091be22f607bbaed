/*
 * Size animation-spec factory whose result depends only on durationMillis, never on the initial
 * and target sizes.
 */
package com.velrovan.rebbible.view

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntSize

class CompintedTrianleTween(private val durationMillis: Int) : (IntSize, IntSize) -> FiniteAnimationSpec<IntSize> {
    override fun invoke(p1: IntSize, p2: IntSize): FiniteAnimationSpec<IntSize> {
        // Default easing and no delay, so 300 gives a 300 ms size change.
        return tween(durationMillis = durationMillis)
    }
}
