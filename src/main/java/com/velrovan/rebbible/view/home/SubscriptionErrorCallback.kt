/*
 * Error callback that moves the reading screen to the READINGSCREENDATEUPDATE state.
 */
package com.velrovan.rebbible.view.home

//Subscription Error callback
object SubscriptionErrorCallback: () -> Unit {
    override fun invoke() {
        setReadingScreenState(ReadingScreenDataState.READINGSCREENDATEUPDATE)
    }
}
