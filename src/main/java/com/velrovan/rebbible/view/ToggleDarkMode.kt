/*
 * Flips the stored dark-mode flag under key dark through sharedHelper, then copies it back into
 * darkMode so readers such as MenuItemContent recompose.
 */
package com.velrovan.rebbible.view

import androidx.compose.runtime.MutableState
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.utils.Companion.dark
import com.velrovan.rebbible.view.utils.Companion.sharedHelper

internal class ToggleDarkMode(mainActivity: MainActivity, darkMode: MutableState<Boolean>) :
    () -> Unit {
    val mainActivity = mainActivity
    val darkMode = darkMode
    override fun invoke() {
        if (isDarkMode(darkMode)) {
            sharedHelper.putBoolean(mainActivity, dark, false)
            // Reading the value back keeps the state equal to what sharedHelper returns.
            darkMode.value = sharedHelper.getBoolean(mainActivity, dark)
        } else {
            sharedHelper.putBoolean(mainActivity, dark, true)
            darkMode.value = sharedHelper.getBoolean(mainActivity, dark)
        }
    }
}
