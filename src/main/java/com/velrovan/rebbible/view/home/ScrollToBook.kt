/*
 * Animates one testament list for the book in utils.booknum: below 39 it picks testament 0,
 * otherwise 1. The list scrolls to the booknum index only when tabIndex equals that testament;
 * otherwise it goes to the top.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.velrovan.rebbible.view.utils

private suspend fun scrollToBook(
    oldTestamentListState: LazyListState,
    newTestamentListState: LazyListState,
    tabIndex: MutableState<Int>
) {
    // Both catches print the stack trace and return, so a failed scroll is not passed on to the
    // caller.
    try {
        // is book new testament or old testament
        var testament = if (utils.booknum.value < 39) 0 else 1

        if (testament == 1) {
            if (tabIndex.value == testament) {
                newTestamentListState.animateScrollToItem(utils.booknum.value, 0)
            } else {
                newTestamentListState.animateScrollToItem(0, 0)
            }
        } else {
            if (tabIndex.value == testament) {
                oldTestamentListState.animateScrollToItem(utils.booknum.value, 0)
            } else {
                oldTestamentListState.animateScrollToItem(0, 0)
            }
        }
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        return
    } catch (e: Exception) {
        e.printStackTrace()
        return
    }
}
