/*
 * A Function0 whose invoke returns Unit and does nothing else.
 */
package com.velrovan.rebbible.view

internal object ModalBottomSheetNoOpAction : Function0<Unit> {
    override fun invoke() {
        // Intentionally does nothing.
    }

}
