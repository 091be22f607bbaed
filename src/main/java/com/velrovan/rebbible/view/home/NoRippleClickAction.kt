/*
 * Function object whose invoke simply forwards to the wrapped onClick callback.
 */
package com.velrovan.rebbible.view.home

class NoRippleClickAction(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick.invoke()
    }
}
