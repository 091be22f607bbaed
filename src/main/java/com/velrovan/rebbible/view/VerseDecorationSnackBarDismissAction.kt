/*
 * Forwards each invocation unchanged to the stored snackbar callback.
 */
package com.velrovan.rebbible.view

/**
 * Shows the snackbar.
 */
internal class VerseDecorationSnackBarDismissAction(
    private val showSnacBarShow: () -> Unit
) : () -> Unit {
    override fun invoke() {
        showSnacBarShow()
    }
}
