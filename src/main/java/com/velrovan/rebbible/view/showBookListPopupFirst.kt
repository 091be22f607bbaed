/*
 * Sets the book-list popup's target state to true, so it transitions toward shown.
 */
package com.velrovan.rebbible.view

import androidx.compose.animation.core.MutableTransitionState

internal suspend fun showBookListPopupFirst(bookListPopup: MutableTransitionState<Boolean>) {
    bookListPopup.targetState = true
}
