/*
 * Ignores its Int argument and does nothing, returning Unit.
 */
package com.velrovan.rebbible.view.backgroundMusic

private object CancelDownloadIndexHandler : Function1<Int, Unit> {
    override fun invoke(p0: Int) {}
}
