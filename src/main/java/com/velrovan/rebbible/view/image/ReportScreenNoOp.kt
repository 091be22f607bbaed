/*
 * Singleton callback that does nothing, usable wherever a () -> Unit handler is required.
 */
package com.velrovan.rebbible.view.image

object ReportScreenNoOp : () -> Unit {
    override fun invoke() {
    }
}
