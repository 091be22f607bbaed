package com.velrovan.rebbible.view.home

import androidx.compose.animation.core.MutableTransitionState

/**
 * Only sets targetState, so nothing here suspends despite the suspend modifier.
 */
suspend fun openBookListPopup(bookListPopup: MutableTransitionState<Boolean>) {
    bookListPopup.targetState = true
}
