/*
 * Sets the popup's target to hidden; the transition then animates toward it.
 */
package com.velrovan.rebbible.view

import androidx.compose.animation.core.MutableTransitionState

suspend fun hideBookListPopup(bookListPopup: MutableTransitionState<Boolean>) {
    bookListPopup.targetState = false
}
