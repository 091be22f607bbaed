package com.velrovan.rebbible.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.velrovan.rebbible.MainActivity

/**
 * The app's NavHost: every destination class of this package, each under its route with the
 * argument pattern its callers' navigate(...) strings use. Starts at the splash.
 */
@Composable
fun SetUpNavigation(navController: NavHostController, mainActivity: MainActivity) {
    NavHost(navController = navController, startDestination = Screen.splash.route) {
        composable(Screen.splash.route) { SplashComposable(navController, mainActivity)(this, it, currentComposer, 0) }
        composable(Screen.home.route + "/{counter}/{chap}/{bookname}/{versecount}") { SetUpNavgitionKt_SetUpNavigation_2_1_8(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.themeschange.route) { SetUpNavgitionKt_SetUpNavigation_2_1_78(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.bibleList.route) { BibleListDestination(mainActivity, navController).invoke(this, it) }
        composable(Screen.fontDecorationScreen.route) { FontDecorationDestination(mainActivity, navController).invoke(this, it) }
        composable(Screen.themesixhomeScreen.route) { SetUpNavgitionKtSetUpNavigation2_1_38(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.newSettingScreen.route) { NewSettingDestination(mainActivity, navController).invoke(this, it) }
        composable(Screen.menu.route) { SetUpNavigationScreen3(navController, mainActivity)(this, it) }
        composable(Screen.loginscreen.route) { SetUpNavigationComposable61(mainActivity, navController)(this, it) }
        composable(Screen.search.route) { com.velrovan.rebbible.view.theme_Five_search(mainActivity, navController) }
        composable(Screen.themeColorSelectScreen.route) { ThemeColorSelectDestination(mainActivity, navController).invoke(this, it) }
        composable(Screen.readingplanshome.route) { SetUpNavigationScreen31(mainActivity, navController)(this, it) }
        composable(Screen.readingplansdesc.route) { SetUpNavigationScreen32(mainActivity, navController)(this, it) }
        composable(Screen.overAllreadingPlans.route) { SetUpNavigationScreen33(mainActivity, navController)(this, it) }
        composable(Screen.plansbycategory.route) { SetUpNavigationScreen34(mainActivity, navController)(this, it) }
        composable(Screen.readingplansearchScreen.route) { SetUpNavgitionKtSetUpNavigation2_1_35(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.activePlanScreen.route) { SetUpNavgitionKtSetUpNavigation2_1_36(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.completedPlans.route) { SetUpNavgitionKtSetUpNavigation2_1_37(mainActivity, navController)(this, it, currentComposer, 0) }
    }
}

/** Back to the previous screen. */
fun navigateBack(navController: NavHostController) {
    navController.popBackStack()
}

/** Opens the reader at the given book, chapter and verse. */
fun navigateToHomeScreen(navController: NavHostController, booknum: String, chapter: String, bookname: String, verse: String) {
    navController.navigate(Screen.home.route + "/$booknum/$chapter/$bookname/$verse")
}
