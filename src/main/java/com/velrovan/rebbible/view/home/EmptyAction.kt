/*
 * Stateless callback for places that need a no-argument action but no behaviour.
 */
package com.velrovan.rebbible.view.home

object EmptyAction : () -> Unit {
    override fun invoke() {
        // Empty implementation
    }
}
