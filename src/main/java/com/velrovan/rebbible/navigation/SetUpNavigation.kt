/*
 * Registers every screen of the app in one NavHost, mapping each route string, often with path
 * placeholders such as {counter}, to a destination class or a view composable that receives the
 * activity and controller. Before the graph, a LaunchedEffect keyed on the ringing-alarm state
 * navigates to "alarmTriggerScreen" whenever that value is non-zero. Each content lambda
 * constructs a new destination instance every time it runs. It then calls the destination in one
 * of three shapes: four-argument invoke, two-argument invoke, or an AnimatedContentScope extension
 * reached through with or run. The two helpers at the end pop the back stack or build the path the
 * home route's pattern expects.
 */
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
    // The splash route is where the graph opens; every other screen is reached only through
    // navigate calls whose strings match one of the patterns below exactly, spaces included.
    NavHost(navController = navController, startDestination = Screen.splash.route) {
        // currentComposer and 0 fill the composer and changed parameters of the four-argument
        // invoke shape; those destinations take them but do not use them.
        composable(Screen.splash.route) { SplashComposable(navController, mainActivity)(this, it, currentComposer, 0) }
        // The four placeholders are filled by navigateToHomeScreen, one path segment each, in the
        // order book number, chapter, book name, verse.
        composable(Screen.home.route + "/{counter}/{chap}/{bookname}/{versecount}") { HomeDestination(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.themeschange.route) { ThemesChangeDestination(mainActivity, navController)(this, it, currentComposer, 0) }
        // This two-argument form passes the content lambda's AnimatedContentScope receiver as this
        // and the back stack entry as it.
        composable(Screen.bibleList.route) { BibleListDestination(mainActivity, navController).invoke(this, it) }
        composable(Screen.fontDecorationScreen.route) { FontDecorationDestination(mainActivity, navController).invoke(this, it) }
        composable(Screen.themesixhomeScreen.route) { ThemeSixHomeDestination(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.newSettingScreen.route) { NewSettingDestination(mainActivity, navController).invoke(this, it) }
        composable(Screen.menu.route) { MenuDestination(navController, mainActivity)(this, it) }
        // with brings the destination into scope so that its AnimatedContentScope extension invoke
        // can bind to the lambda's own receiver.
        composable(Screen.hambarMenuScreen.route) { with(MenuHomeDestination(navController, mainActivity)) { invoke(it) } }
        composable(Screen.loginscreen.route) { LoginDestination(mainActivity, navController)(this, it) }
        composable(Screen.subscription.route) { with(SubscriptionScreenContent(mainActivity)) { Content(it) } }
        // No wrapper class is used, so no shared utils fields are set here before the search view
        // composes.
        composable(Screen.search.route) { com.velrovan.rebbible.view.theme_Five_search(mainActivity, navController) }
        composable(Screen.themeColorSelectScreen.route) { ThemeColorSelectDestination(mainActivity, navController).invoke(this, it) }
        composable(Screen.resetScreen.route) { ResetDestination(mainActivity, navController).invoke(this, it) }
        composable(Screen.rateusscreen.route) { RateusDestination(mainActivity, navController).invoke(this, it) }
        composable(Screen.feedback.route + "/{screenName}") { FeedbackComposable(navController, mainActivity)(this, it, currentComposer, 0) }
        // The space before the slash is part of the pattern, so a navigate string must contain it
        // for this entry to match and for "screentype" to be read.
        composable(Screen.talktosupport.route + " /{screentype}") { TalkToSupportDestination(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.AboutUs.route) { AboutUsComposable(navController, mainActivity)(this, it, currentComposer, 0) }
        composable(Screen.settingMenuprivacyandterms.route) { PrivacyAndTermsMenuDestination(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.privacy.route) { PrivacyComposable(navController, mainActivity)(this, it, currentComposer, 0) }
        composable(Screen.termsandCondition.route) { TermsAndConditionComposable(navController, mainActivity)(this, it, currentComposer, 0) }
        composable(Screen.AppActivity.route) { AppActivityDestination(mainActivity, navController)(this, it) }
        composable(Screen.Donation.route) { FundDonationDestination(mainActivity, navController)(this, it) }
        composable(Screen.onboard.route) { OnboardingDestination(navController, mainActivity)(this, it, currentComposer, 0) }
        composable(Screen.daily_verse.route) { with(DailyVerseScreenContent(mainActivity, navController)) { Content(it) } }
        composable(Screen.notificationScreen.route) { NotificationDestination(mainActivity, navController).invoke(this, it) }
        composable(Screen.NotificationHistory.route) { with(NotificationHistoryDestination(mainActivity, navController)) { invoke(it) } }
        composable(Screen.versecompare.route) { VersecompareDestination(mainActivity, navController).invoke(this, it) }
        // VerseCommentDestination reads these three keys as strings, and an absent key reaches
        // commentview as the text "null".
        composable(Screen.commentview.route + "/{booknum}/{chapternum}/{versenum}") { with(VerseCommentDestination(mainActivity, navController)) { invoke(it) } }
        composable(Screen.Requestview.route) { PrayerRequestDestination(mainActivity, navController)(this, it, currentComposer, 0) }
        // Twelve placeholders, each one path segment, so a navigate string has to supply exactly
        // twelve segments in this order for the route to match.
        composable(Screen.PrayerDetailview.route + "/{name}/{post_id}/{time_of_post_status}/{count_of_amen}/{count_of_praying}/{count_of_command}/{post_text}/{tags_ids}/{fromprayerreq}/{edit_status}/{index}/{user_id}") { PrayerDetailDestination(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.MyPrayer.route) { MyPrayerDestination(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.Comment.route) { PrayerCommentDestination(mainActivity, navController)(this, it, currentComposer, 0) }
        // run makes the destination the receiver, and this@composable supplies the
        // AnimatedContentScope that its Content extension needs.
        composable(Screen.mylib.route + "/{TabIndex}") { MyLibraryScreenContent(mainActivity, navController).run { this@composable.Content(it) } }
        composable(Screen.CalendarScreen.route) { CalendarComposable(mainActivity, navController)(this, it, currentComposer, 0) }
        // This route is a literal rather than a Screen route, so callers must use this exact
        // spelling.
        composable("FestivalDetailsScreen") { FestivalDetailsComposable(navController, mainActivity)(this, it, currentComposer, 0) }
        composable(Screen.alarmHomeScreen.route) { AlarmHomeDestination(mainActivity, navController)(this, it, currentComposer, 0) }
        composable("alarmEditScreen") { AlarmEditDestination(mainActivity, navController)(this, it, currentComposer, 0) }
        // This literal is the same string the alarm LaunchedEffect above navigates to, so the two
        // must change together.
        composable("alarmTriggerScreen") { AlarmTriggerDestination(mainActivity, navController)(this, it, currentComposer, 0) }
        // The reading-plan destinations from here to the search screen each write their own route
        // into shared utils fields before composing, so those fields reflect the plan screen
        // composed most recently.
        composable(Screen.readingplanshome.route) { ReadingPlansHomeDestination(mainActivity, navController)(this, it) }
        composable(Screen.readingplansdesc.route) { ReadingPlanDescriptionDestination(mainActivity, navController)(this, it) }
        composable(Screen.overAllreadingPlans.route) { OverallReadingPlansDestination(mainActivity, navController)(this, it) }
        composable(Screen.plansbycategory.route) { PlansByCategoryDestination(mainActivity, navController)(this, it) }
        // Unlike its sibling plan screens, this destination uses the four-argument shape, so it is
        // passed currentComposer and 0.
        composable(Screen.readingplansearchScreen.route) { ReadingPlanSearchDestination(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.activePlanScreen.route) { ActivePlansDestination(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.miracelHome.route) { with(MiracleHomeScreenContent(mainActivity, navController)) { Content(it) } }
        composable(Screen.description.route + "/{index}") { MiraclePrayerDescriptionComposable(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.popularverse_category.route) { with(PopularVerseCategoryDestination(mainActivity, navController)) { invoke(it) } }
        // Both the route and its two placeholders are written inline here and not built from
        // Screen.
        composable("popularverse/{category}/{categoryname}") { with(PopularVerseDestination(mainActivity, navController)) { invoke(it) } }
        composable(Screen.bibleStoryHomeScreen.route) { BibleStoryHomeDestination(navController, mainActivity).invoke(this, it) }
        composable("bibleStorySearchScreen") { BibleStorySearchDestination(mainActivity, navController).invoke(this, it) }
        composable("biblestory_mylibrary") { BibleStoryMyLibraryDestination(mainActivity, navController)(this, it) }
        // Both placeholders are plain path segments, so qid and index each take one segment.
        composable("search_page/{qid}/{index}") { BibleStorySearchPageDestination(mainActivity, navController)(this, it) }
        composable("detailScreen/{qid}/{index}/{is_sub_category_avalilable}/{subcatindex}/{question_version}") { BibleStoryDetailDestination(mainActivity, navController)(this, it) }
        composable("markasread_list/{index}") { MarkAsReadListDestination(mainActivity, navController)(this, it) }
        composable(Screen.description_page.route) { NearbyChurchDescriptionDestination(mainActivity, navController)(this, it) }
        composable("FHomeScreen") { NearbyChurchHomeDestination(mainActivity, navController)(this, it) }
        composable("nearbychurchDescriptionFromMyLib") { NearbyChurchFromMyLibraryDestination(mainActivity, navController)(this, it) }
        // Product screens take only the controller; their destinations never see the activity.
        composable(Screen.bibleproductCategoryScreen.route) { with(ProductHomeDestination(navController)) { invoke(it) } }
        composable("ProductFavourite") { with(ProductFavouriteDestination(navController)) { invoke(it) } }
        composable("FavouriteDetail") { with(FavouriteDetailDestination(navController)) { invoke(it) } }
        composable("ProductDetails") { with(ProductDetailsDestination(navController)) { invoke(it) } }
        composable(Screen.Praises_homeScreen.route) { with(PraisesHomeDestination(mainActivity, navController)) { invoke(it) } }
        composable("ParisesList") { with(PraisesListDestination(mainActivity, navController)) { invoke(it) } }
        composable(Screen.quotes.route) { with(QuotesScreenContent(mainActivity, navController)) { Content(it) } }
        composable(Screen.imageshow.route + "/{imagecategoryid}/{imagecategoryname}") { with(ImageShowScreenContent(mainActivity, navController)) { Content(it) } }
        composable(Screen.singleimage.route + "/{imageList}/{index}/{value}") { with(SingleImageScreenContent(mainActivity, navController)) { Content(it) } }
        composable(Screen.wallpapercat.route) { com.velrovan.rebbible.view.wallpaper.wallpapercategory(mainActivity, navController) }
        composable(Screen.wallapaperfav.route + "/{index}") { WallpaperFavComposable(navController, mainActivity)(this, it, currentComposer, 0) }
        composable(Screen.fav.route + "/{index}") { FavouriteQuotesDestination(navController, mainActivity)(this, it) }
        composable(Screen.videocategory.route) { with(VideoCategoryScreenContent(navController, mainActivity)) { Content(it) } }
        composable(Screen.videoshow.route + "/{category_id}/{category_name}") { with(VideoShowScreenContent(navController, mainActivity)) { Content(it) } }
        composable(Screen.videoplay.route + "/{index}/{video_id}/{category_name1}") { VideoPlayComposable(mainActivity, navController)(this, it, currentComposer, 0) }
        // Each placeholder is preceded by a space that belongs to the pattern, so navigate strings
        // must reproduce those spaces.
        composable(Screen.videofav.route + " /{videoimage} /{id}") { FavVideoPlayDestination(mainActivity, navController).invoke(this, it) }
        // orEmpty turns a missing argument into an empty string, unlike the destinations that use
        // toString and receive "null" instead.
        composable(Screen.ChapterwiseVideoDetailScreen.route + "/{videoDetails}") { com.velrovan.rebbible.view.chapterwise_video.ChapterwiseVideoDetailScreen(navController, mainActivity, it.arguments?.getString("videoDetails").orEmpty()) }
        composable(Screen.ViewAllVideos.route + "/{videoList}") { com.velrovan.rebbible.view.chapterwise_video.ViewAllVideos(navController, mainActivity, it.arguments?.getString("videoList").orEmpty()) }
        composable(Screen.FMselector.route) { FmSelectorDestination(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.FM.route) { FmRadioDestination(mainActivity, navController)(this, it, currentComposer, 0) }
        // The route comes from a constant in the FM view package, so renaming it there changes
        // this entry's route as well.
        composable(com.velrovan.rebbible.view.FM.FMfavoriteRoute) { FmFavouriteDestination(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.completedPlans.route) { CompletedPlansDestination(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.Background_music.route) { BackgroundMusicDestination(mainActivity, navController)(this, it, currentComposer, 0) }
        composable(Screen.only_downloaded_item.route) { com.velrovan.rebbible.view.backgroundMusic.OnlyDownloadedItem(mainActivity, navController) }
        composable(Screen.copyright_web_view.route + "/{id}") { com.velrovan.rebbible.view.backgroundMusic.CopyRightWebView(mainActivity, navController, it.arguments?.getString("id").orEmpty()) }
        // Both verse-image destinations use !! on the arguments bundle, so this pattern, spaces
        // included, must match for the screen to get its keys.
        composable(Screen.quotesImagecategory.route + " /{index} /{booknum} /{chapternum}") { VerseImageFromCategoryDestination(mainActivity, navController)(this, it) }
        // The first placeholder is named indextext; VerseImageDestination reads that key and hands
        // it on as the index.
        composable("quotesImage /{indextext} /{booknum} /{chapternum}") { VerseImageDestination(mainActivity, navController)(this, it) }
        composable("Imageedit /{index} /{indextext} /{booknum} /{chapternum}") { ImageEditorDestination(navController, mainActivity)(this, it) }
        // The three placeholders are read as strings by TextQuotesEditorDestination, and a missing
        // one becomes "null".
        composable(Screen.textquoteseditor.route + "/{imagecategoryid}/{imagecategoryname}/{index}") { TextQuotesEditorDestination(mainActivity, navController)(this, it) }
    }
}

/** Back to the previous screen. */
fun navigateBack(navController: NavHostController) {
    // The Boolean result of popBackStack is dropped, so callers cannot tell whether an entry was
    // actually removed.
    navController.popBackStack()
}

/** Opens the reader at the given book, chapter and verse. */
fun navigateToHomeScreen(navController: NavHostController, booknum: String, chapter: String, bookname: String, verse: String) {
    // The path is built by string concatenation: booknum "1", chapter "3", bookname "Genesis" and
    // verse "5" give the home route plus "/1/3/Genesis/5", which matches the four-placeholder
    // pattern registered above.
    navController.navigate(Screen.home.route + "/$booknum/$chapter/$bookname/$verse")
}
