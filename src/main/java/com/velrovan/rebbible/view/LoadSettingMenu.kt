/*
 * Fills the shared settingFeatureList with the settings menu, then signals completion through a
 * Compose state flag. The menu is one fixed list of SettingMenuHandler values in display-list
 * order. Section headers carry only a title and showDivider = true. Each other entry has an id, a
 * title, one icon (either a drawable resource or an outlined vector, the other left null) and a
 * behaviour: a navigation route, a switch, or neither. The only inputs that change the result are
 * the login state and the string resources read through mainActivity.
 */
package com.velrovan.rebbible.view

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.MutableState

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.navigation.Screen

/**
 * isUserLoggedIn only sets the hint on the account entry. mainActivity supplies resources for the
 * localised titles and route suffixes. settingMenuLoader is written once, after the entries are
 * added.
 */
fun loadSettingMenu(
    isUserLoggedIn: Boolean,
    mainActivity: MainActivity,
    settingMenuLoader: MutableState<Boolean>
) {
    // The ids do not follow list order (1, 14, 21, 3, 5, 4, …) and headers have none. The account
    // entry gets isHint = !isUserLoggedIn, so it is true exactly when no user is logged in. Backup
    // & Restore and the three switches carry no route, and More apps sets navigation to null
    // explicitly. FAQ and Talk to Support both extend the talktosupport route with a resource
    // string. Feedback appends the newSettingScreen route after a slash.
    listOf(
        SettingMenuHandler(
            title = "Bible",
            showDivider = true
        ),
        SettingMenuHandler(
            id = 1,
            title = "User Account",
            icon = R.drawable.n_login_icon,
            iconOutlined = null,
            navigation = Screen.loginscreen.route,
            isHint = !isUserLoggedIn
        ),
        SettingMenuHandler(
            id = 14,
            title = mainActivity.resources.getString(R.string.subscription),
            icon = R.drawable.subscriptionmenu,
            iconOutlined = null,
            navigation = Screen.subscription.route
        ),
        SettingMenuHandler(
            title = "App Setting",
            showDivider = true
        ),
        SettingMenuHandler(
            id = 21,
            title = "Backup & Restore",
            icon = R.drawable.back_restore,
            iconOutlined = null
        ),
        SettingMenuHandler(
            id = 3,
            title = "Colors",
            icon = R.drawable.n_themecolor,
            iconOutlined = null,
            navigation = Screen.themeColorSelectScreen.route
        ),
        SettingMenuHandler(
            id = 5,
            title = "Night Mode",
            icon = R.drawable.n_nightmode,
            iconOutlined = null,
            isSwitch = true
        ),
        SettingMenuHandler(
            id = 4,
            title = "Font Settings",
            icon = R.drawable.n_fontsetting,
            iconOutlined = null,
            navigation = Screen.fontDecorationScreen.route
        ),
        SettingMenuHandler(
            id = 8,
            title = "Reset",
            icon = R.drawable.n_reset,
            iconOutlined = null,
            navigation = Screen.resetScreen.route
        ),
        SettingMenuHandler(
            title = "General",
            showDivider = true
        ),
        SettingMenuHandler(
            id = 22,
            title = "Background Music",
            icon = R.drawable.musicplayer_placeholder,
            iconOutlined = null,
            navigation = Screen.Background_music.route
        ),
        SettingMenuHandler(
            id = 19,
            title = "Auto Scroll",
            icon = R.drawable.auto_scroll,
            iconOutlined = null,
            isSwitch = true
        ),
        SettingMenuHandler(
            id = 6,
            title = "Daily Verse",
            icon = R.drawable.n_dailyverse_setting,
            iconOutlined = null,
            isSwitch = true
        ),
        SettingMenuHandler(
            id = 7,
            title = "Notification",
            icon = R.drawable.n_notification,
            iconOutlined = null,
            navigation = Screen.notificationScreen.route
        ),
        SettingMenuHandler(
            id = 17,
            title = mainActivity.resources.getString(R.string.App_Activity),
            icon = R.drawable.app_activity_logo,
            iconOutlined = null,
            navigation = Screen.AppActivity.route
        ),

        SettingMenuHandler(
            id = 18,
            title = mainActivity.resources.getString(R.string.donation),
            icon = R.drawable.donationmenu,
            iconOutlined = null,
            navigation = Screen.Donation.route
        ),
        SettingMenuHandler(
            title = "More info",
            showDivider = true
        ),
        SettingMenuHandler(
            id = 11,
            title = "About Us",
            iconOutlined = Icons.Outlined.Info,
            icon = null,
            navigation = Screen.AboutUs.route
        ),
        SettingMenuHandler(
            id = 15,
            title = "FAQ",
            icon = R.drawable.faq_setting_menu,
            iconOutlined = null,
            navigation = Screen.talktosupport.route +
                    " /${mainActivity.resources.getString(R.string.label_faqs)}"
        ),
        SettingMenuHandler(
            id = 9,
            title = "Feedback",
            icon = R.drawable.n_feedback,
            iconOutlined = null,
            navigation = Screen.feedback.route + "/" + Screen.newSettingScreen.route,
        ),
        SettingMenuHandler(
            id = 10,
            title = "Rate Us",
            icon = R.drawable.n_rateus,
            iconOutlined = null,
            navigation = Screen.rateusscreen.route
        ),

        SettingMenuHandler(
            title = "Terms and Support",
            showDivider = true
        ),
        SettingMenuHandler(
            id = 12,
            title = "Talk to Support",
            icon = R.drawable.n_talktosupport,
            iconOutlined = null,
            navigation = Screen.talktosupport.route +
                    " /${mainActivity.resources.getString(R.string.customer_support_screen_Key)}",
        ),
        SettingMenuHandler(
            id = 13,
            title = "Legal",
            icon = R.drawable.legal_setting,
            iconOutlined = null,
            navigation = Screen.settingMenuprivacyandterms.route
        ),
        SettingMenuHandler(
            id = 16,
            title = "More apps",
            icon = R.drawable.n_more_app_icon,
            iconOutlined = null,
            navigation = null
        )
    ).also {
        // The entries are added to whatever settingFeatureList already holds rather than replacing
        // it. Nothing in this function clears the list first.
        settingFeatureList.addAll(it)
    }
    // The flag is cleared only after the entries are in settingFeatureList. Anything waiting for
    // it to turn false therefore finds the full menu already present.
    settingMenuLoader.value = false
}
