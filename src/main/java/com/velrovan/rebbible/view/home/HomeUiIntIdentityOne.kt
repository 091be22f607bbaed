/*
 * Returns its Int argument unchanged, as an (Int) -> Int function object.
 */
package com.velrovan.rebbible.view.home

internal object HomeUiIntIdentityOne : (Int) -> Int {
    override fun invoke(p1: Int): Int = p1
}
