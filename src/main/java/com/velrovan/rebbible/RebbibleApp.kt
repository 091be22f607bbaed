package com.velrovan.rebbible

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/** The application class that Hilt needs for the activity and the Hilt view models. */
@HiltAndroidApp(Application::class)
class RebbibleApp : Hilt_RebbibleApp()
