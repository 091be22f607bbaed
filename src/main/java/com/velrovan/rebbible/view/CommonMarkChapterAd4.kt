/*
 * Stateless callback that calls chapterChangeAdShow on the shared timerViewModel.
 */
package com.velrovan.rebbible.view

import com.velrovan.rebbible.navigation.timerViewModel

object CommonMarkChapterAd4 : () -> Unit {
    override fun invoke() {
        // Nothing happens while timerViewModel is null.
        timerViewModel?.chapterChangeAdShow()
    }
}
