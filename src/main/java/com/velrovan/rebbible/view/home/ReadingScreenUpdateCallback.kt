/*
 * Callback that moves the reading screen to the READINGSCREENDATEUPDATE state.
 */
package com.velrovan.rebbible.view.home

object ReadingScreenUpdateCallback: () -> Unit {
    override fun invoke() {

        setReadingScreenState(ReadingScreenDataState.READINGSCREENDATEUPDATE)

    }
}
