package com.velrovan.rebbible.view.AlarmScreens

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import com.velrovan.rebbible.MainActivity

/** An on/off switch in the theme colour; a tap calls onToggle. */
@Composable
fun CustomToggleButton(isOn: Boolean, modifier: Modifier = Modifier, onToggle: () -> Unit, onColor: Color, offColor: Color, isDark: Boolean) =
    Switch(
        checked = isOn, onCheckedChange = { onToggle() }, modifier = modifier,
        colors = SwitchDefaults.colors(checkedThumbColor = onColor, uncheckedThumbColor = if (isDark) Color.White else offColor)
    )

/** Whether the app may post notifications (always before Android 13). */
fun isPostNotificationpermissionEnabledHome(mainActivity: MainActivity): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
