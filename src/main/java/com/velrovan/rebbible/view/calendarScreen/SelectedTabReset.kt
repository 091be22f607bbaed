/*
 * Sets selectedTab back to 0 when called as a no-argument callback.
 */
package com.velrovan.rebbible.view.calendarScreen

import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Lambda

internal class SelectedTabReset(private val selectedTab: MutableState<Int>) : Lambda<Unit>(0),
    () -> Unit {

    override fun invoke() {
        selectedTab.value = 0
    }
}
