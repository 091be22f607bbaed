package com.velrovan.rebbible.view.calendarScreen

// Action that does nothing.
internal object NoopAction : () -> Unit {
    /**
     * Used where a click handler is required but nothing should happen.
     */
    override fun invoke() { }
}
