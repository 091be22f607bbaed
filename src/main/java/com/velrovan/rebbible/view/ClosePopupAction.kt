package com.velrovan.rebbible.view

/** Hides the popup by setting its target state to "not visible". */
internal suspend fun closePopupAction() {
    // Nothing here suspends; only the target state changes, and the caller continues at once.
    bookListPopup_MenuScreenHome.targetState = false
}
