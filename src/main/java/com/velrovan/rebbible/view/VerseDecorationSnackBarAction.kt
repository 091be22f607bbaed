/*
 * Exposes the snackbar callback as a no-argument function object.
 */
package com.velrovan.rebbible.view

/**
 * Shows the snackbar.
 */
internal class VerseDecorationSnackBarAction(
    private val showSnacBarShow: () -> Unit
) : () -> Unit {
    override fun invoke() {
        showSnacBarShow()
    }
}
