/*
 * A callback that does nothing, for places needing a () -> Unit.
 */
package com.velrovan.rebbible.view

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
