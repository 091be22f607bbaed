/*
 * Calls chapterChangeAdShow on the shared timer view model only when that view model is non-null.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.navigation.timerViewModel

internal object ChapterChangeAdAction : () -> Unit {
    override fun invoke() {
        timerViewModel?.chapterChangeAdShow()
    }
}
