package com.velrovan.rebbible.view

/**
 * isScreen is kept apart from Screen, which is never null.
 */
data class MenuSetter(
    val id:Int,
    val MenuName:String,
    val MenuIcon:Int,
    val Screen:String,
    val isScreen:Boolean)
