/*
 * Callback that sets the shared expanded flag to true, the opposite of ParisesListUICollapseMenu.
 */
package com.velrovan.rebbible.view.praises

import androidx.compose.runtime.MutableState

internal class ParisesListUIExpandMenu(
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expanded.value = true
    }
}
