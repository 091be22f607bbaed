/*
 * Describes one navigation-bar menu entry with an id, an Int image, a name and enabled and screen
 * fields; an entry may carry a sub-menu list.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.view.MenuSetter

data class NavBarSubList(
    val mainMenuId: Int,
    val mainMenuImage: Int,
    val mainMenuName: String,
    val isHaveSubList: Boolean,
    val subList: List<MenuSetter> = emptyList(),
    val isMenuEnable: Boolean = true,
    val isScreen: Boolean,
    val screen: String
)
