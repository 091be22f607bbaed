/*
 * Publishes the accumulated verses after a page load as a stopped state, carrying the new endIndex
 * and the total response size.
 */
package com.velrovan.rebbible.view.Popularverse

import kotlinx.coroutines.flow.MutableStateFlow

suspend fun emitPaginatedVerses(
    verseList: MutableStateFlow<verseListState>,
    compainedData: List<versedetail>,
    endIndex: Int
) {
    verseList.emit(
        verseListState(
            loading = LoadingState.STOP,
            data = compainedData,
            error = "",
            endIndex = endIndex,
            totalverse = popularverseresponse!!.data.size
        )
    )
}
