/*
 * Shared no-op callback for slots that require a click action.
 */
package com.velrovan.rebbible.view.praises

internal object ParisesListUIEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
