package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.view.MenuSetter

/**
 * SubList defaults to empty and isMenuEnable to true, but isScreen and Screen must always be
 * given.
 */
data class NavBarSubList(
    val MainMenuId: Int,
    val MainMenuImage: Int,
    val MainMenuName: String,
    val isHaveSubList: Boolean,
    val SubList: List<MenuSetter> = emptyList(),
    val isMenuEnable: Boolean = true,
    val isScreen: Boolean,
    val Screen: String
)
