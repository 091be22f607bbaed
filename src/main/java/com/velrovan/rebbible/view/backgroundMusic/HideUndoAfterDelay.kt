/*
 * Suspends for four seconds, then sets undoPop's target to false; cancelling the caller first
 * leaves it shown.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.animation.core.MutableTransitionState

import kotlinx.coroutines.delay

suspend fun hideUndoAfterDelay(
    undoPop: MutableTransitionState<Boolean>
) {
    delay(4000)
    undoPop.targetState = false
}
