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
    // A ringing alarm (its receiver) opens the trigger screen.
    androidx.compose.runtime.LaunchedEffect(com.velrovan.rebbible.view.AlarmScreens.ringingAlarm.value) { if (com.velrovan.rebbible.view.AlarmScreens.ringingAlarm.value != 0) navController.navigate("alarmTriggerScreen") }
    NavHost(navController = navController, startDestination = Screen.splash.route) {
        composable(Screen.splash.route) { SplashComposable(navController, mainActivity)(this, it, currentComposer, 0) }
        composable(Screen.home.route + "/{counter}/{chap}/{bookname}/{versecount}") { SetUpNavgitionKt_SetUpNavigation_2_1_8(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.themeschange.route) { SetUpNavgitionKt_SetUpNavigation_2_1_78(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.bibleList.route) { BibleListDestination(mainActivity, navController).invoke(this, it) }
        composable(Screen.fontDecorationScreen.route) { FontDecorationDestination(mainActivity, navController).invoke(this, it) }
        composable(Screen.themesixhomeScreen.route) { SetUpNavgitionKtSetUpNavigation2_1_38(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.newSettingScreen.route) { NewSettingDestination(mainActivity, navController).invoke(this, it) }
        composable(Screen.menu.route) { SetUpNavigationScreen3(navController, mainActivity)(this, it) }
        composable(Screen.hambarMenuScreen.route) { with(SetUpNavigationComposable7(navController, mainActivity)) { invoke(it) } }
        composable(Screen.loginscreen.route) { SetUpNavigationComposable61(mainActivity, navController)(this, it) }
        composable(Screen.subscription.route) { with(SubscriptionScreenContent(mainActivity)) { Content(it) } }
        composable(Screen.search.route) { com.velrovan.rebbible.view.theme_Five_search(mainActivity, navController) }
        composable(Screen.themeColorSelectScreen.route) { ThemeColorSelectDestination(mainActivity, navController).invoke(this, it) }
        composable(Screen.resetScreen.route) { ResetDestination(mainActivity, navController).invoke(this, it) }
        composable(Screen.rateusscreen.route) { RateusDestination(mainActivity, navController).invoke(this, it) }
        composable(Screen.feedback.route + "/{screenName}") { FeedbackComposable(navController, mainActivity)(this, it, currentComposer, 0) }
        composable(Screen.talktosupport.route + " /{screentype}") { SetUpNavgitionKtSetUpNavigation2_1_40(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.AboutUs.route) { AboutUsComposable(navController, mainActivity)(this, it, currentComposer, 0) }
        composable(Screen.settingMenuprivacyandterms.route) { SetUpNavgitionKtSetUpNavigation2_1_39(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.privacy.route) { PrivacyComposable(navController, mainActivity)(this, it, currentComposer, 0) }
        composable(Screen.termsandCondition.route) { TermsAndConditionComposable(navController, mainActivity)(this, it, currentComposer, 0) }
        composable(Screen.AppActivity.route) { SetUpNavigationComposable62(mainActivity, navController)(this, it) }
        composable(Screen.Donation.route) { SetUpNavigationComposable63(mainActivity, navController)(this, it) }
        composable(Screen.onboard.route) { SetUpNavgitionKtSetUpNavigation2_1_4(navController, mainActivity)(this, it, currentComposer, 0) }
        composable(Screen.daily_verse.route) { with(DailyVerseScreenContent(mainActivity, navController)) { Content(it) } }
        composable(Screen.notificationScreen.route) { NotificationDestination(mainActivity, navController).invoke(this, it) }
        composable(Screen.NotificationHistory.route) { with(SetUpNavigationComposable70(mainActivity, navController)) { invoke(it) } }
        composable(Screen.versecompare.route) { VersecompareDestination(mainActivity, navController).invoke(this, it) }
        composable(Screen.commentview.route + "/{booknum}/{chapternum}/{versenum}") { with(SetUpNavigationComposable73(mainActivity, navController)) { invoke(it) } }
        composable(Screen.Requestview.route) { SetUpNavgitionKt_SetUpNavigation_2_1_74(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.PrayerDetailview.route + "/{name}/{post_id}/{time_of_post_status}/{count_of_amen}/{count_of_praying}/{count_of_command}/{post_text}/{tags_ids}/{fromprayerreq}/{edit_status}/{index}/{user_id}") { SetUpNavgitionKt_SetUpNavigation_2_1_75(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.MyPrayer.route) { SetUpNavgitionKt_SetUpNavigation_2_1_76(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.Comment.route) { SetUpNavgitionKt_SetUpNavigation_2_1_77(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.mylib.route + "/{TabIndex}") { MyLibraryScreenContent(mainActivity, navController).run { this@composable.Content(it) } }
        composable(Screen.CalendarScreen.route) { CalendarComposable(mainActivity, navController)(this, it, currentComposer, 0) }
        composable("FestivalDetailsScreen") { FestivalDetailsComposable(navController, mainActivity)(this, it, currentComposer, 0) }
        composable(Screen.alarmHomeScreen.route) { SetUpNavgitionKtSetUpNavigation2_1_41(mainActivity, navController)(this, it, currentComposer, 0) }
        composable("alarmEditScreen") { SetUpNavgitionKtSetUpNavigation2_1_42(mainActivity, navController)(this, it, currentComposer, 0) }
        composable("alarmTriggerScreen") { SetUpNavgitionKtSetUpNavigation2_1_43(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.readingplanshome.route) { SetUpNavigationScreen31(mainActivity, navController)(this, it) }
        composable(Screen.readingplansdesc.route) { SetUpNavigationScreen32(mainActivity, navController)(this, it) }
        composable(Screen.overAllreadingPlans.route) { SetUpNavigationScreen33(mainActivity, navController)(this, it) }
        composable(Screen.plansbycategory.route) { SetUpNavigationScreen34(mainActivity, navController)(this, it) }
        composable(Screen.readingplansearchScreen.route) { SetUpNavgitionKtSetUpNavigation2_1_35(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.activePlanScreen.route) { SetUpNavgitionKtSetUpNavigation2_1_36(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.miracelHome.route) { with(MiracleHomeScreenContent(mainActivity, navController)) { Content(it) } }
        composable(Screen.description.route + "/{index}") { MiraclePrayerDescriptionComposable(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.popularverse_category.route) { with(SetUpNavigationComposable71(mainActivity, navController)) { invoke(it) } }
        composable("popularverse/{category}/{categoryname}") { with(SetUpNavigationComposable72(mainActivity, navController)) { invoke(it) } }
        composable(Screen.bibleStoryHomeScreen.route) { BibleStoryHomeDestination(navController, mainActivity).invoke(this, it) }
        composable("bibleStorySearchScreen") { BibleStorySearchDestination(mainActivity, navController).invoke(this, it) }
        composable("biblestory_mylibrary") { SetUpNavigationComposable54(mainActivity, navController)(this, it) }
        composable("search_page/{qid}/{index}") { SetUpNavigationComposable55(mainActivity, navController)(this, it) }
        composable("detailScreen/{qid}/{index}/{is_sub_category_avalilable}/{subcatindex}/{question_version}") { SetUpNavigationComposable56(mainActivity, navController)(this, it) }
        composable("markasread_list/{index}") { SetUpNavigationComposable57(mainActivity, navController)(this, it) }
        composable(Screen.description_page.route) { SetUpNavigationComposable60(mainActivity, navController)(this, it) }
        composable("FHomeScreen") { SetUpNavigationComposable59(mainActivity, navController)(this, it) }
        composable("nearbychurchDescriptionFromMyLib") { SetUpNavigationComposable58(mainActivity, navController)(this, it) }
        composable(Screen.bibleproductCategoryScreen.route) { with(SetUpNavigationComposable64(navController)) { invoke(it) } }
        composable("ProductFavourite") { with(SetUpNavigationComposable65(navController)) { invoke(it) } }
        composable("FavouriteDetail") { with(SetUpNavigationComposable66(navController)) { invoke(it) } }
        composable("ProductDetails") { with(SetUpNavigationComposable67(navController)) { invoke(it) } }
        composable(Screen.Praises_homeScreen.route) { with(SetUpNavigationComposable68(mainActivity, navController)) { invoke(it) } }
        composable("ParisesList") { with(SetUpNavigationComposable69(mainActivity, navController)) { invoke(it) } }
        composable(Screen.quotes.route) { with(QuotesScreenContent(mainActivity, navController)) { Content(it) } }
        composable(Screen.imageshow.route + "/{imagecategoryid}/{imagecategoryname}") { with(ImageShowScreenContent(mainActivity, navController)) { Content(it) } }
        composable(Screen.singleimage.route + "/{imageList}/{index}/{value}") { with(SingleImageScreenContent(mainActivity, navController)) { Content(it) } }
        composable(Screen.wallpapercat.route) { com.velrovan.rebbible.view.wallpaper.wallpapercategory(mainActivity, navController) }
        composable(Screen.wallapaperfav.route + "/{index}") { WallpaperFavComposable(navController, mainActivity)(this, it, currentComposer, 0) }
        composable(Screen.fav.route + "/{index}") { SetUpNavigationComposable6(navController, mainActivity)(this, it) }
        composable(Screen.videocategory.route) { with(VideoCategoryScreenContent(navController, mainActivity)) { Content(it) } }
        composable(Screen.videoshow.route + "/{category_id}/{category_name}") { with(VideoShowScreenContent(navController, mainActivity)) { Content(it) } }
        composable(Screen.videoplay.route + "/{index}/{video_id}/{category_name1}") { VideoPlayComposable(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.videofav.route + " /{videoimage} /{id}") { FavVideoPlayDestination(mainActivity, navController).invoke(this, it) }
        composable(Screen.ChapterwiseVideoDetailScreen.route + "/{videoDetails}") { com.velrovan.rebbible.view.chapterwise_video.ChapterwiseVideoDetailScreen(navController, mainActivity, it.arguments?.getString("videoDetails").orEmpty()) }
        composable(Screen.ViewAllVideos.route + "/{videoList}") { com.velrovan.rebbible.view.chapterwise_video.ViewAllVideos(navController, mainActivity, it.arguments?.getString("videoList").orEmpty()) }
        composable(Screen.FMselector.route) { SetUpNavgitionKt_SetUpNavigation_2_1_80(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.FM.route) { SetUpNavgitionKt_SetUpNavigation_2_1_79(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(com.velrovan.rebbible.view.FM.FMfavoriteRoute) { SetUpNavgitionKt_SetUpNavigation_2_1_81(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.completedPlans.route) { SetUpNavgitionKtSetUpNavigation2_1_37(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.Background_music.route) { SetUpNavgitionKt_SetUpNavigation_2_1_82(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.only_downloaded_item.route) { com.velrovan.rebbible.view.backgroundMusic.OnlyDownloadedItem(mainActivity, navController) }
        composable(Screen.copyright_web_view.route + "/{id}") { com.velrovan.rebbible.view.backgroundMusic.CopyRightWebView(mainActivity, navController, it.arguments?.getString("id").orEmpty()) }
        composable(Screen.quotesImagecategory.route + " /{index} /{booknum} /{chapternum}") { SetUpNavigationScreen27(mainActivity, navController)(this, it) }
        composable("quotesImage /{indextext} /{booknum} /{chapternum}") { SetUpNavigationScreen28(mainActivity, navController)(this, it) }
        composable("Imageedit /{index} /{indextext} /{booknum} /{chapternum}") { SetUpNavigationScreen29(navController, mainActivity)(this, it) }
        composable(Screen.textquoteseditor.route + "/{imagecategoryid}/{imagecategoryname}/{index}") { SetUpNavigationScreen30(mainActivity, navController)(this, it) }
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
