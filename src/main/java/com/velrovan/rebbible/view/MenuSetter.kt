package com.velrovan.rebbible.view

/**
 * isScreen is kept apart from Screen, which is never null.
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
