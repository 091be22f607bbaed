package com.velrovan.rebbible.view

/**
 * One menu entry. screen (the route) is never null; isScreen says whether a tap navigates to it or
 * is dispatched on id.
 */
data class MenuSetter(
    val id:Int,
    val menuName:String,
    val menuIcon:Int,
    val navigateToRoute:String,
    val isItBottomMenu:Boolean) {
    val screen get() = navigateToRoute
    val isScreen get() = isItBottomMenu
}
