/*
 * Closes the keyboard first when a controller exists, then suspends the calling coroutine while
 * the bottom sheet hides.
 */
package com.velrovan.rebbible.view.image

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.platform.SoftwareKeyboardController

suspend fun bottomSheetImageHide2(
    keyboardController: SoftwareKeyboardController?,
    sheetState: ModalBottomSheetState
) {
    keyboardController?.hide()
    sheetState.hide()

}
