package com.velrovan.rebbible.view.home

/**
 * Shared no-op callback for parameters that require a () -> Unit.
 */
object PopupShowEmpty : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
