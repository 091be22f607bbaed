/*
 * Same effect as ParisesListUIDismissDetails: a callback that clears the shared verseDetails flag.
 */
package com.velrovan.rebbible.view.praises

import androidx.compose.runtime.MutableState

internal class ParisesListUIDismissDetailsFromMenu(
    private val verseDetails: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        verseDetails.value = false
    }
}
