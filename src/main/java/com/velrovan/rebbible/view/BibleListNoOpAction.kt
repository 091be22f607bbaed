/*
 * Shared zero-argument action that does nothing when invoked, for callers needing a callback.
 */
package com.velrovan.rebbible.view

internal object BibleListNoOpAction : Function0<Unit> {
    override fun invoke() {}
}
