/*
 * Callback that clears the shared buttonHider flag by setting it to false.
 */
package com.velrovan.rebbible.view.praises

import androidx.compose.runtime.MutableState

internal class ParisesListUIHideButton(
    private val buttonHider: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        buttonHider.value = false
    }
}
