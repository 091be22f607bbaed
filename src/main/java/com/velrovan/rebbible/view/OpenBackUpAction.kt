/*
 * Zero-argument callback that sets the shared backup-open flag to true each time.
 */
package com.velrovan.rebbible.view

import androidx.compose.runtime.MutableState

internal class OpenBackUpAction(
    private val openBackUp: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        openBackUp.value = true
    }
}
