/*
 * A second no-argument callback that does nothing when invoked.
 */
package com.velrovan.rebbible.view.backgroundMusic

internal object DetailPlayerNoOpSecond : () -> Unit {
    override fun invoke() { }
}
