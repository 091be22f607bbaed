/*
 * Does nothing when called; fills a slot needing a no-argument callback.
 */
package com.velrovan.rebbible.view.backgroundMusic

internal object DetailPlayerNoOpFirst : () -> Unit {
    override fun invoke() { }
}
