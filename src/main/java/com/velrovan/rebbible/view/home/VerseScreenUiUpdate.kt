/*
 * Immutable UI state for the verse screen, holding verses, chapter titles and loading and sheet
 * flags.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.Entity.roomEntity.verse
import com.velrovan.rebbible.view.GroupModel

/**
 * The defaults give the starting state: not loading, empty lists and the book-list sheet hidden.
 */
data class VerseScreenUiUpdate (
    val loading :Boolean = false,
    val verseList:List<verse> = emptyList(),
    val chapterTitleName :List<GroupModel> = emptyList(),
    val bookListPopupSheetVisibility: Boolean = false
    )
