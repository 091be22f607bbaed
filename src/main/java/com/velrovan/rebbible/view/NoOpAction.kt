/*
 * Reusable callback that does nothing, for slots that require an action.
 */
package com.velrovan.rebbible.view

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
