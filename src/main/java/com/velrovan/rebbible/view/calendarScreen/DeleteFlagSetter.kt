package com.velrovan.rebbible.view.calendarScreen

// Sets the delete-confirmation flag.
internal object DeleteFlagSetter : () -> Unit {
    /**
     * Only the flag is set; noteUpdateId and dater keep whatever values they already have.
     */
    override fun invoke() {
        delete.value = true
    }
}
