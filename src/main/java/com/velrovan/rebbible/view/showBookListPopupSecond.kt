/*
 * Same effect as showBookListPopupFirst: sets the popup's target state to true.
 */
package com.velrovan.rebbible.view

import androidx.compose.animation.core.MutableTransitionState

internal suspend fun showBookListPopupSecond(bookListPopup: MutableTransitionState<Boolean>) {
    bookListPopup.targetState = true
}
