package com.velrovan.rebbible.view.home

import androidx.compose.runtime.MutableState

/** The night-mode flag held in memory (DarkModeColorPicker reads it, DarkModeToggleAction writes it). */
fun readDarkState(isDarkDelegate: MutableState<Boolean>): Boolean = isDarkDelegate.value

fun writeDarkState(isDarkDelegate: MutableState<Boolean>, value: Boolean) { isDarkDelegate.value = value }
