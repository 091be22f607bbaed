/*
 * Renders one settings-menu row from a SettingMenuHandler, picking its look and tap behaviour from
 * the heading flag and the numeric id. Headings render through Heading, and the id 1 row appears
 * only while no user is logged in. The id 17 row can flash a one-time background highlight, and
 * every other id goes through MenuCompoent with a click handler and, for some ids, a trailing
 * toggle. Most taps set a screen name and navigate to item.screen; others request permissions, run
 * the backup callback or open an external viewer, and the toggles persist flags through
 * utils.sharedHelper.
 */
package com.velrovan.rebbible.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.Utils.Development
import com.velrovan.rebbible.isOffDailyPopup
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.permisstionask
import com.velrovan.rebbible.view.AlarmScreens.CustomToggleButton
import com.velrovan.rebbible.view.AlarmScreens.isPostNotificationpermissionEnabledHome

@Composable
fun SettingMenuScreen(
    item:SettingMenuHandler,
    mainActivity:MainActivity,
    navHostController:NavHostController,
    Open_reuestAlarmPermission:() -> Unit,
    isDark:MutableState<Boolean>,
    themeColor:Color,
    MenuHighLighter:() -> Unit,
    MenuHighLighterisEnable:String,
    theme_statusbar:MutableState<Int>,
    isUserLoggedIn:Boolean,
    openBackup:()->Unit
){
    // Used as the popUpTo target on every navigation below, so destinations above the settings
    // route are popped and Back returns to settings instead of building a chain of menu screens.
    val currentRoute:String = Screen.newSettingScreen.route
    Column(
        Modifier
            .padding(horizontal = 10.dp),
        Arrangement.Top,
        Alignment.Start
    ){
        // The heading check comes first, so an item flagged as heading renders as a heading even
        // if its id is 1 or 17.
        when {
            item.isHeading -> Heading(item.titleName, isDark.value)
            // When a user is logged in, this branch still matches and renders nothing; the id 1
            // item never falls through to the generic else branch.
            item.id==1 -> {
                // Only shown while no user is logged in
                if (!isUserLoggedIn) {
                    MenuCompoent(
                        isDark = isDark.value,
                        themeColor = themeColor,
                        onClick = {
                            setScreenName("")
                            item.screen?.let {
                                navHostController.navigate(it) {
                                    popUpTo(currentRoute)
                                }
                            }
                        },
                        item = item)
                }
            }
            item.id==17 -> {
                // Kept across recompositions and starting at gray; when the highlight mode is not
                // "OPEN" it is never animated, and the row modifier below ignores it.
                val color = remember { Animatable(Color.Gray) }
                if (MenuHighLighterisEnable == "OPEN") {
                    // Dark mode flashes to a fixed parsed color, while light mode flashes to the
                    // theme color at 60% alpha.
                    val light = if (isDark.value) Color(android.graphics.Color.parseColor("#454545")) else themeColor.copy(alpha = 0.6f)
                    // Flash this row to draw attention to it, then report the highlight as done
                    LaunchedEffect(key1 = Unit) {
                        // animateTo suspends until it finishes, so the two 1000 ms tweens run one
                        // after the other and MenuHighLighter fires about 2 s after the row first
                        // enters composition; the Unit key keeps the effect from restarting on
                        // recomposition.
                        color.animateTo(targetValue = light, animationSpec = tween(1000))
                        color.animateTo(
                            targetValue = themeColor.copy(alpha = 0.1f),
                            animationSpec = tween(1000)
                        )
                        MenuHighLighter()
                    }

                }
                // The background is applied only while the animated color differs from the final
                // 10% alpha tint, so the row shows the flash and then drops back to no background
                // at all, not to the faint tint.
                MenuCompoent(
                    RowModifier = Modifier.then(
                        if(color.value!= themeColor.copy(alpha = 0.1f) && MenuHighLighterisEnable == "OPEN")
                            Modifier.background(color.value) else Modifier),
                    isDark = isDark.value,
                    themeColor = themeColor,
                    onClick = {
                        setScreenName("")
                        item.screen?.let {
                            navHostController.navigate(it) {
                                popUpTo(currentRoute)
                            }
                        }
                    },
                    item = item)

            }
            else -> {
                MenuCompoent(
                    isDark = isDark.value,
                    themeColor = themeColor,
                    onClick = {
                        when (item.id) {
                            // The checks run in order, notification permission and then
                            // exact-alarm scheduling, and navigation happens only when both pass,
                            // so each tap addresses at most one missing prerequisite.
                            7 -> {
                                if (!isPostNotificationpermissionEnabledHome(mainActivity)){
                                    permisstionask.value = true
                                }else if (!canExactAlarmsBeScheduled(mainActivity)){
                                    Open_reuestAlarmPermission()
                                }else{
                                    item.screen?.let {
                                        navHostController.navigate(it) {
                                            popUpTo(currentRoute)
                                        }
                                    }
                                }
                            }
                            12 -> {
                                // Ids 12 and 15 set a localized screen name before navigating,
                                // unlike the default branch, which clears it to an empty string.
                                setScreenName(mainActivity.resources.getString(R.string.customer_support))
                                item.screen?.let {
                                    navHostController.navigate(it) {
                                        popUpTo(currentRoute)
                                    }
                                }
                            }
                            // Hands the tap to the caller without navigating or changing the
                            // screen name.
                            21 -> openBackup()
                            15 -> {
                                setScreenName(mainActivity.resources.getString(R.string.label_faqs))
                                item.screen?.let {
                                    navHostController.navigate(it) {
                                        popUpTo(currentRoute)
                                    }
                                }
                            }
                            16 -> {
                                // Opens the returned URL in whatever activity handles ACTION_VIEW;
                                // if none exists, the exception is only logged and the tap has no
                                // visible effect.
                                val devloperUrl =  Development().getDevloperUrl()
                                try {
                                    mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(devloperUrl))
                                    )
                                } catch (e: ActivityNotFoundException) {
                                    e.printStackTrace()
                                }
                            }
                            else -> {
                                // Generic path for ids with no special case: clear the screen
                                // name, then navigate if the item has a screen, or do nothing if
                                // it is null.
                                setScreenName("")
                                item.screen?.let {
                                    navHostController.navigate(it) {
                                        popUpTo(currentRoute)
                                    }
                                }
                            }
                        }
                    },
                    item = item){
                    // Only ids 5, 6 and 19 get trailing content; all other rows render without a
                    // toggle.
                    when(item.id){
                        5 ->{
                            // The toggle shows the shared dark-mode state and leaves the actual
                            // flip, plus the status bar value, to toggleDarkTheme.
                            CustomToggleButton(
                                isOn = isDark.value,
                                modifier = Modifier.padding(5.dp),
                                onToggle={
                                    toggleDarkTheme(isDark,mainActivity,theme_statusbar)
                                },
                                onColor = themeColor,
                                offColor = if (isDark.value) Color.DarkGray else Color.LightGray,
                                isDark = isDark.value
                            )
                        }
                        6 -> {
                            // The stored key records that the popup is off, so the toggle shows
                            // its inverse; remember reads the preference only once per composition
                            // of this row.
                            val off = remember { mutableStateOf(!utils.sharedHelper.getBoolean(mainActivity,"OFF_DAILY_VERSE_POPUP")) }
                            CustomToggleButton(
                                isOn = off.value,
                                modifier = Modifier.padding(5.dp),
                                onToggle={
                                val newExpendState = off.value
                                off.value = !newExpendState
                                utils.sharedHelper.putBoolean(mainActivity,"OFF_DAILY_VERSE_POPUP",newExpendState)
                                isOffDailyPopup.value =newExpendState
                                if (newExpendState){
                                    // newExpendState holds the value before the tap, so switching
                                    // the toggle off stores true under the off key, mirrors it to
                                    // isOffDailyPopup and removes the pending daily-verse
                                    // notifications.
                                    removeDailyverseNotifications(mainActivity)
                                }else{
                                    // The preference is already written as enabled before this
                                    // check, so when exact alarms are not allowed, only the
                                    // permission request runs and no alarm is scheduled on this
                                    // tap.
                                    if(!canExactAlarmsBeScheduled(mainActivity)){
                                        mainActivity.openReuestAlarmPermission()
                                    }else{
                                        alarmNotification(mainActivity,0,false,true)
                                    }
                                }
                            },
                                onColor = themeColor,
                                offColor = if (isDark.value) Color.DarkGray else Color.LightGray,
                                isDark = isDark.value
                            )
                        }
                        19->{
                            // Same inverted storage as the popup toggle: the toggle is on when
                            // AUTOSCROLLENABLE is stored false.
                            val notDefaultScreen = remember { mutableStateOf(!utils.sharedHelper.getBoolean(mainActivity,"AUTOSCROLLENABLE")) }
                            // onToggle flips the state first and then stores its negation, so the
                            // stored flag is always the opposite of the display; for example,
                            // stored false shows on, and a tap shows off and stores true.
                            CustomToggleButton(
                                isOn = notDefaultScreen.value,
                                modifier = Modifier.padding(5.dp),
                                onToggle={
                                    notDefaultScreen.value = !notDefaultScreen.value
                                    utils.sharedHelper.putBoolean(mainActivity,"AUTOSCROLLENABLE",!notDefaultScreen.value)
                                },
                                onColor = themeColor,
                                offColor = if (isDark.value) Color.DarkGray else Color.LightGray,
                                isDark = isDark.value)
                        }
                    }

                }
            }
        }

    }
}
