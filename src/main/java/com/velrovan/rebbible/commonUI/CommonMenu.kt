package com.velrovan.rebbible.commonUI

/**
 * One menu entry, as CommonMenuAdd builds it. menuSection holds the menus (ids) the entry stays out
 * of, read as except (2 = module grid, 5 = drawer); an editable entry is a screen entry.
 */
data class CommonMenu(
    val id:Int,
    val name:String,
    val icon:Int,
    val isEditable:Boolean = true,
    val isEnable:Boolean,
    val route:String,
    val menuSection: List<Int> = emptyList()
) {
    val menuName get() = name
    val menuIcon get() = icon
    val screen get() = route
    val isScreen get() = isEditable
    val except get() = menuSection
}
