/*
 * Identity function on Int: the value passed in comes back unchanged.
 */
package com.velrovan.rebbible.view.home

internal object HomeUiIntIdentityTwo : (Int) -> Int {
    override fun invoke(p1: Int): Int = p1
}
