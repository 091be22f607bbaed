/*
 * Sealed set of singleton states for the reading screen's data flow.
 */
package com.velrovan.rebbible.view.home

/**
 * All seven subclasses are objects, so a `when` over them can be exhaustive without an else
 * branch.
 */
sealed class ReadingScreenDataState {
    object BOOKLIST : ReadingScreenDataState()
    object VERSELIST : ReadingScreenDataState()
    object CLOSE : ReadingScreenDataState()
    object SUBSCRIPTIONAPICALL : ReadingScreenDataState()
    object READINGSCREENDATEUPDATE : ReadingScreenDataState()
    object CHAPTERWISETITLE : ReadingScreenDataState()
    object OTHERS : ReadingScreenDataState()
}
