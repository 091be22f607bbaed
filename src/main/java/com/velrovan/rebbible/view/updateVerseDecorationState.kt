/*
 * Copies one verse's stored data into shared UI state. The saved highlight colour goes to
 * ticksetter, and the bookmark result goes to homeViewmodelObj.Bookmark_button.
 */
package com.velrovan.rebbible.view

import com.velrovan.rebbible.view.home.homeViewmodel
import com.velrovan.rebbible.view.home.ticksetter
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel

fun updateVerseDecorationState(
    vercolorChanger1: verseColorSaver_viewModel,
    booknum: Int,
    chapernum: Int,
    verseIndex: Int,
    homeViewmodelObj: homeViewmodel,
    BookmarkObj: Bookmark_viewModel
) {
    // 1. Get the correct color for this verse
    val color = vercolorChanger1.getColor(booknum, chapernum, verseIndex)
    // A verse with no saved colour falls back to the black hex string.
    ticksetter.value = color ?: "#000000"

    // 2. Check bookmark
    homeViewmodelObj.Bookmark_button =
        BookmarkObj.BookmarkChecker(booknum, chapernum, verseIndex)
}
