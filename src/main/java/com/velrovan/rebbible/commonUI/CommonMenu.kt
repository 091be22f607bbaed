package com.velrovan.rebbible.commonUI

/**
 * One menu entry. Except holds a list of Ids and is empty by default, and isScreen defaults to
 * true.
 */
data class CommonMenu(
    val Id:Int,
    val MenuName:String,
    val MenuIcon:Int,
    val isScreen:Boolean = true,
    val IsEnable:Boolean,
    val Screen:String,
    val Except: List<Int> = emptyList()
)
