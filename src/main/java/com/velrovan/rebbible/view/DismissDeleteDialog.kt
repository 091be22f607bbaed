/*
 * Callback that sets the shared openDelete state to false, which triggers recomposition of its
 * readers.
 */
package com.velrovan.rebbible.view

import androidx.compose.runtime.MutableState

class DismissDeleteDialog(private val openDelete: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        openDelete.value = false
    }
}
