/*
 * Error callback taking a message string; it sets the reading screen to the update state.
 */
package com.velrovan.rebbible.view.home

object SubscriptionErrorMessageCallback: (String) -> Unit {
    override fun invoke(it: String) {
        setReadingScreenState(ReadingScreenDataState.READINGSCREENDATEUPDATE)
    }
}
