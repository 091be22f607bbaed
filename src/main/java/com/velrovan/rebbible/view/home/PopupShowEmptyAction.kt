/*
 * Supplies a do-nothing callback wherever a () -> Unit is required.
 */
package com.velrovan.rebbible.view.home

/** No-op action. */
private object PopupShowEmptyAction : () -> Unit {
    override fun invoke() {}
}
