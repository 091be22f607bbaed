/*
 * Callback that sets the shared verseDetails flag to false when invoked.
 */
package com.velrovan.rebbible.view.praises

import androidx.compose.runtime.MutableState

internal class ParisesListUIDismissDetails(
    private val verseDetails: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        verseDetails.value = false
    }
}
