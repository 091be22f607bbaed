/*
 * Wraps homeViewModel.LoadBottomMenu as a function object, so it can be passed wherever a
 * (MainActivity) -> Unit is expected.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.MainActivity

internal class LoadBottomMenuAction(private val homeViewModel: homeViewmodel) : (MainActivity) -> Unit {

    override fun invoke(mainActivity: MainActivity) {
        homeViewModel.LoadBottomMenu(mainActivity)
    }
}
