/*
 * Replaces the list state with a first page of verses, stopped, with endIndex marking where the
 * next page starts; startIndex is only logged.
 */
package com.velrovan.rebbible.view.Popularverse

import kotlinx.coroutines.flow.MutableStateFlow

suspend fun emitFoundVerses(
    nonEmptyVerseList: List<versedetail>,
    startIndex: Int,
    endIndex: Int,
    verseList: MutableStateFlow<verseListState>
) {
    println("Index value $nonEmptyVerseList startIndex ---- $startIndex, EndIndex ---- $endIndex")
    verseList.emit(
        verseListState(
            loading = LoadingState.STOP,
            data = nonEmptyVerseList,
            error = "",
            endIndex = endIndex,
            totalverse = popularverseresponse!!.data.size
        )
    )
}
