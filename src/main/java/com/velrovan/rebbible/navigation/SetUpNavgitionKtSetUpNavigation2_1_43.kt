package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.AlarmScreens.alarmTriggerScreen
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

/**
 * Content for the alarm trigger destination. Scope, entry, composer and changed go unread.
 */
internal class SetUpNavgitionKtSetUpNavigation2_1_43(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) : Lambda(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // No arguments or utils fields are touched, so alarmTriggerScreen depends only on the
        // activity and controller passed in.
        alarmTriggerScreen(mainActivity, navController)
    }
}
