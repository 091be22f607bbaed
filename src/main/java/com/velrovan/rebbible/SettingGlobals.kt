package com.velrovan.rebbible

import androidx.compose.runtime.mutableStateOf

/** True while the settings screen asks for the notification permission. */
val permisstionask = mutableStateOf(false)

/** True once the user has switched the daily-verse popup off in the settings. */
val isOffDailyPopup = mutableStateOf(false)
