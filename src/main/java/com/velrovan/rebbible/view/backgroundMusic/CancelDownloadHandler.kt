/*
 * Does nothing when invoked and serves as an empty no-argument callback.
 */
package com.velrovan.rebbible.view.backgroundMusic

private object CancelDownloadHandler : Function0<Unit> {
    override fun invoke() {}
}
