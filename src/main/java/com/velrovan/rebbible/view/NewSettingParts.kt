package com.velrovan.rebbible.view

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.permisstionask
import kotlin.jvm.internal.Ref

// The pieces of the settings screen (newSettingScreen) that its files call but do not hold.

/**
 * One row of the settings list: a heading, a row that opens route, or a switch row. LoadSettingMenu
 * builds the rows with its own names (title, icon, iconOutlined, navigation, showDivider for a
 * heading, isSwitch); the account rows use these.
 */
class SettingMenuHandler(
    val id: Int = 0,
    val imageVector: ImageVector? = null,
    val imageId: Int? = null,
    val titleName: String = "",
    route: String? = null,
    val isHeading: Boolean = false,
    private val isSwitch: Boolean = false,
) {
    constructor(
        title: String, id: Int = 0, icon: Int? = null, iconOutlined: ImageVector? = null, navigation: String? = null,
        isHint: Boolean = false, showDivider: Boolean = false, isSwitch: Boolean = false
    ) : this(id, iconOutlined, icon, title, navigation, showDivider, isSwitch)

    /** The route the row opens, if any. */
    val screen: String? = route

    fun isToggleAvilable() = isSwitch
}

/** Title the support and FAQ screens show, set before opening them. */
var supportScreenName = ""

fun setScreenName(name: String) {
    supportScreenName = name
}

/** Id of the survey a settings tap starts. */
var TEMPSURVAYID = ""

@Composable
fun LazyItemScope.NewSettingHeader(
    isUserLoggedIn: Boolean, isDark: Ref.ObjectRef<MutableState<Boolean>>, themeColor: Color, userName: String,
    userMailId: String, profileImageUrl: String
) = NewSettingScreenUserProfileItem(isUserLoggedIn, isDark.element, themeColor, userName, userMailId, profileImageUrl)(this)

fun SettingFeatureContent(
    items: List<SettingMenuHandler>, mainActivity: MainActivity, navHostController: NavHostController,
    reuestAlarmPermission: MutableState<Boolean>, isDark: Ref.ObjectRef<MutableState<Boolean>>, themeColor: Color,
    themeStatusbar: MutableState<Int>, isUserLoggedIn: Boolean, openBackUp: MutableState<Boolean>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    SettingMenuItemContent(
        items, mainActivity, navHostController, reuestAlarmPermission, isDark.element, themeColor, themeStatusbar,
        isUserLoggedIn, openBackUp
    )(this, index)
}

fun NewSettingMenuClick(item: SettingMenuHandler, openLogOutDialog: MutableState<Boolean>, openDelete: MutableState<Boolean>): () -> Unit =
    SettingMenuClickAction(item, openLogOutDialog, openDelete)

@Composable
fun NewSettingVersion() = appversion()

fun TopBarBackAction(navHostController: NavHostController): () -> Unit = NavigateBackAction(navHostController)

@Composable
fun TopBarBackIcon() = Icon(Icons.Rounded.KeyboardArrowLeft, contentDescription = "Back", tint = Color.White)

fun TopBarActivityAction(navHostController: NavHostController): () -> Unit = { navHostController.navigate(Screen.AppActivity.route) }

@Composable
fun TopBarActivityIcon(mainActivity: MainActivity) =
    Icon(painterResource(R.drawable.app_activity_logo), contentDescription = "App activity", tint = Color.White)

@Composable
fun SettingMenuListViewItem1(
    isUserLoggedIn: Boolean, isDark: Boolean, themeColor: Color, userName: String, userMailId: String,
    profileImageUrl: String, item: SettingMenuHandler, onClickMenuView: () -> Unit
) {
    if (isUserLoggedIn) UserProfileView(isDark, themeColor, userName, userMailId, profileImageUrl)
    else SettingCard(item, themeColor, isDark, onClickMenuView)
}

@Composable
fun SettingMenuListViewItem2(
    subItem: SettingMenuHandler, themeColor: Color, isDark: Boolean, switchObject: @Composable (Int) -> Unit,
    onClickMenuView: () -> Unit, moreAppsNavigation: () -> Unit
) = SubscriptionCard(subItem, themeColor, isDark, switchObject, onClickMenuView, moreAppsNavigation)

@Composable
fun SettingMenuListViewItem3(
    item: SettingMenuHandler, menuHighLighterisEnable: String, isDark: Boolean, themeColor: Color,
    onClickMenuView: () -> Unit, menuHighLighter: () -> Unit
) = SettingCard(item, themeColor, isDark, onClickMenuView)

@Composable
fun SettingMenuListViewItem4(isUserLoggedIn: Boolean, onLogoutButtonClick: () -> Unit, isDark: Boolean, themeColor: Color) {
    if (isUserLoggedIn) SettingCard(SettingMenuHandler(101, null, R.drawable.loginicon, "Logout"), themeColor, isDark, onLogoutButtonClick)
}

/** Switches night mode and the settings status bar with it. */
fun toggleDarkTheme(isDark: MutableState<Boolean>, mainActivity: MainActivity, themeStatusbar: MutableState<Int>) {
    isDark.value = !isDark.value
    utils.sharedHelper.putBoolean(mainActivity, utils.dark, isDark.value)
    themeStatusbar.value = android.graphics.Color.parseColor(
        if (isDark.value) "#000000" else utils.sharedHelper.getString(mainActivity, utils.theme)
    )
}

/** Whether exact alarms (the daily verse, the alarms) may be set (always before Android 12). */
fun canExactAlarmsBeScheduled(mainActivity: MainActivity): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            (mainActivity.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms()

/** Opens the system page where the user allows this app's exact alarms. */
fun MainActivity.openReuestAlarmPermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:$packageName")))
    }
}

/** Takes the daily-verse notifications off the screen. */
fun removeDailyverseNotifications(mainActivity: MainActivity) = NotificationManagerCompat.from(mainActivity).cancelAll()

/**
 * Sets the daily-verse notification. The notification itself (its receiver and worker, B10 in the
 * jobs list) is not in the project, so there is nothing to schedule yet.
 */
fun alarmNotification(mainActivity: MainActivity, requestCode: Int, isRepeat: Boolean, isDailyVerse: Boolean) = Unit

/** Asks for the notification permission; either answer closes the prompt. */
@Composable
fun MainActivity.permissionAsk(mainActivity: MainActivity) {
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        permisstionask.value = false
    }
    Card(Modifier.padding(20.dp)) {
        Column(Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text("Allow notifications to get the daily verse and your reminders.")
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                TextButton(onClick = { permisstionask.value = false }) { Text("Cancel") }
                Button(onClick = {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    else permisstionask.value = false
                }) { Text("Allow") }
            }
        }
    }
}

/** Explains why exact alarms are needed: Cancel, or Settings to allow them. */
@Composable
fun alarmPermission(onClickCancel: () -> Unit, onClickSettings: () -> Unit, color: Color, mainActivity: MainActivity, modifier: Modifier = Modifier) {
    Card(modifier.padding(20.dp)) {
        Column(Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text("Allow alarms and reminders so the daily verse and your alarms ring on time.")
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                TextButton(onClick = onClickCancel) { Text("Cancel", color = color) }
                Button(onClick = onClickSettings) { Text("Settings") }
            }
        }
    }
}
