/*
 * Lays out the settings screen as one scrolling LazyColumn: a profile header, a block built from
 * subItem and switchObject, a divider, one row per entry of SettingFeatureList, a logout row and a
 * version footer. The screen keeps no state of its own; it passes every callback and flag straight
 * to the row composables, so the caller handles clicks, logout and highlighting.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.view.subscription.SharedTextComponent

@Composable
fun SettingMenuListView_(themeColor: Color, isDark: Boolean, switchObject: @Composable (index: Int) -> Unit, SettingFeatureList: List<SettingMenuHandler>, paddingValues: PaddingValues, onClickMenuView: () -> Unit, moreAppsNavigation: () -> Unit, isUserLoggedIn: Boolean, onLogoutButtonClick: () -> Unit, userName: String, UserMailId: String, ProfileImageUrl: String, items: SettingMenuHandler, subItem: SettingMenuHandler, MenuHighLighter: () -> Unit, MenuHighLighterisEnable: String) {
    // isDark picks a dark grey background, otherwise white; contentPadding keeps the list clear of
    // the surrounding scaffold's bars.
    LazyColumn(modifier =  Modifier.background(if (isDark) Color(
        0xFF454545
    ) else Color.White),
        contentPadding = paddingValues,

        ) {
        item {
            SettingMenuListViewItem1(isUserLoggedIn, isDark, themeColor, userName, UserMailId, ProfileImageUrl, items, onClickMenuView)
        }
        item {
            SettingMenuListViewItem2(subItem, themeColor, isDark, switchObject, onClickMenuView, moreAppsNavigation)
        }
        item { 
            Divider(Modifier.padding(10f.dp))
        }
        // No key is given, so rows are tracked by position; reordering the list recomposes rows by
        // index.
        items(SettingFeatureList) {
            SettingMenuListViewItem3(it, MenuHighLighterisEnable, isDark, themeColor, onClickMenuView, MenuHighLighter)
        }
        item {
            SettingMenuListViewItem4(isUserLoggedIn, onLogoutButtonClick, isDark, themeColor)
        }
        item {
            appversion()
        }

    }
}

@Composable
fun appversion() {
    Box(modifier = Modifier.fillMaxWidth().padding(10.dp),
        contentAlignment = Alignment.Center) {
        // The version shown is a literal in this text, so it changes only when the string is
        // edited.
        SharedTextComponent(
            text = "Version : ${"1.1.6"}",
            color = Color.LightGray
        )

    }

}
