package com.velrovan.rebbible.view.AlarmScreens

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.viewModel.alarmScreenviewmodel.alarmclock_viewModel

/**
 * Cancel on the exact-alarm permission dialog: without the permission no alarm can ring, so every
 * active alarm is switched off.
 */
fun disableAllActiveAlarmsWhenClickCancel(model: alarmclock_viewModel, mainActivity: MainActivity) {
    model.dao.disableAllActivieAlarm(false, true)
}
