package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.MainActivity

/**
 * Click handler: `LoadNavBarMenuList(mainActivity)`.
 * Captures [homeViewmodel] and [MainActivity] at build time.
 */
@Suppress("FunctionName")
fun LoadNavBarMenuAction(
    homeViewmodel: homeViewmodel,
    mainActivity: MainActivity,
): () -> Unit {
    // Every invocation reloads the menu list. The captured activity stays referenced for as long
    // as this handler lives.
    return object : () -> Unit {
        override fun invoke() {
            homeViewmodel.LoadNavBarMenuList(mainActivity)
        }
    }
}
