/*
 * Wraps homeViewmodel.LoadBottomMenu in a callback that receives the activity when invoked.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.MainActivity

internal fun HomeLoadMenuAction(
    homeViewmodelObj: homeViewmodel
): (mainActivity:MainActivity) -> Unit {
    return { mainActivity ->
        homeViewmodelObj.LoadBottomMenu(mainActivity)
    }
}
