package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.animation.core.MutableTransitionState
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

/**
 * Hides the undo popup after a delay of 4 seconds.
 * This function is meant to be called asynchronously to update the popup visibility.
 */
suspend fun hideUndoPopupAfterDelay(
    undopop: Ref.ObjectRef<MutableTransitionState<Boolean>>
) {
    // Runs in a coroutine; if it is cancelled during the 4000 ms wait, the popup stays visible.
    delay(4000)
    undopop.element.targetState = false
}
