package com.velrovan.rebbible.view.versecompare

import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController

// The verse-compare selection, cleared by the reader before the compare screen opens: the
// downloaded Bibles offered (by name), the ones chosen, and the choice being edited.

val dataList = mutableListOf<String>()
val selectedList = mutableListOf<String>()
val tempList = mutableListOf<String>()

/** False once the current screen's back-stack entry is destroyed (navigating then would be stale). */
fun isNotDestroyed(navController: NavHostController): Boolean =
    navController.currentBackStackEntry?.lifecycle?.currentState != Lifecycle.State.DESTROYED
