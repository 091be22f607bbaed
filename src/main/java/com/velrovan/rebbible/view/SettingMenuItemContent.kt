/*
 * Builds the content of one settings menu row by picking the entry at the given index and handing
 * it to SettingMenuScreen with the shared state and callbacks. The alarm-permission and backup
 * callbacks are remembered keyed on their state objects, so they persist across recompositions
 * until that state object changes, while the reset callback is made anew each time.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity

internal class SettingMenuItemContent(
    private val items: List<SettingMenuHandler>,
    private val mainActivity: MainActivity,
    private val navHostController: NavHostController,
    private val requestAlarmPermission: MutableState<Boolean>,
    private val isDark: MutableState<Boolean>,
    private val themeColor: Color,
    private val themeStatusbar: MutableState<Int>,
    private val isUserLoggedIn: Boolean,
    private val openBackUp: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws, so it must come from the same list the lazy list was
        // sized with.
        SettingMenuScreen(
            this.items[index],
            this.mainActivity,
            this.navHostController,
            remember(this.requestAlarmPermission) { AlarmPermissionRequestAction(this.requestAlarmPermission) },
            this.isDark,
            this.themeColor,
            ResetAppActivityEnableAction(this.mainActivity),
            utils.sharedHelper.getString(
                this.mainActivity,
                "APPACTIVITY_ENABLE"
            ) ?: "",
            this.themeStatusbar,
            this.isUserLoggedIn,
            remember(this.openBackUp) { OpenBackUpAction(this.openBackUp) }
        )
    }
}
