/*
 * Callback that clears the shared expanded flag, setting it to false.
 */
package com.velrovan.rebbible.view.praises

import androidx.compose.runtime.MutableState

internal class ParisesListUICollapseMenu(
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
