/*
 * Resets the shared startIndex to -1 and animates the verse list, so it must run in a coroutine.
 * If the current entry has a verse string and versesplite[0] minus one is in
 * getversefrombookandchapter, it scrolls there. Otherwise it scrolls to item 0.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.lazy.LazyListState
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.planday_activity

internal suspend fun scrollToStartVerse(
    pagerStateforlazycolumn: LazyListState,
    versereader: List<planday_activity>,
    getversefrombookandchapter: ArrayList<Int>,
    versesplite: List<String>
) {
    startIndex.value = -1
    pagerStateforlazycolumn.animateScrollToItem(
        if (versereader[indexvalue.value].versenum.isNotEmpty() &&
            getversefrombookandchapter.contains((versesplite[0].toInt() - 1))
        ) {
            versesplite[0].toInt() - 1
        } else {
            0
        }
    )
}
