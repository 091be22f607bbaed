/*
 * Publishes a stopped state with no verses and empty error text to the given flow.
 */
package com.velrovan.rebbible.view.Popularverse

import kotlinx.coroutines.flow.MutableStateFlow

suspend fun emitEmptyVerses(verseList: MutableStateFlow<verseListState>) {
    verseList.emit(
        verseListState(
            loading = LoadingState.STOP,
            data = emptyList(),
            error = ""
        )
    )
}
