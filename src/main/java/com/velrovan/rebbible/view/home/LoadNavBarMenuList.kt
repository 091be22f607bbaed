/*
 * After a half-second delay, builds the side navigation menu as a list of parent entries, some
 * holding MenuSetter children, and publishes it through _navBarMenuList. Bible, Testament and
 * Quotes come first, then the enabled common menu items, then Visual Features and the help
 * entries. The Quotes children, and one flag on the Quotes parent, depend on whether the shared
 * preference keys "imagecatid" and "wallcatid" hold a value.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.commonUI.CommonUIObjects
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.view.MenuSetter
import com.velrovan.rebbible.view.utils
import kotlinx.coroutines.delay

suspend fun loadNavBarMenuList(mainActivity: MainActivity) {

    // Wait briefly before building the menu list.
    delay(500)

    val combainedMenuList = mutableListOf<NavBarSubList>()


    val imageQuoteMenu = MenuSetter(3,mainActivity.getString(R.string.quotes),
        R.drawable.n_image_quote,Screen.quotes.route,true)
    // When "imagecatid" is null or empty, a MenuSetter with an empty name stands in, so the filter
    // below can drop it.
    val quotesMenuData = if (utils.sharedHelper.getString(mainActivity, "imagecatid").isNullOrEmpty()) MenuSetter(0,"",R.drawable.placeholder_reading_plan,"",false) else imageQuoteMenu // this menu data will add conditionally based on the respective api parameter

    val wallpaperMenu = MenuSetter(2,mainActivity.getString(R.string.wallpapers),
        R.drawable.n_wallpaper,Screen.wallpapercat.route,true)
    // This checks "wallcatid", so each Quotes child appears or vanishes on its own.
    val wallpaperData = if (utils.sharedHelper.getString(mainActivity, "wallcatid").isNullOrEmpty()) MenuSetter(0,"",R.drawable.placeholder_reading_plan,"",false) else wallpaperMenu // this menu data will add conditionally based on the respective api parameter

    val quotesWallpaperList = listOf(quotesMenuData,
        wallpaperData
    ).filter { !it.menuName.isNullOrEmpty() }

    val testamentList = listOf(MenuSetter(1,mainActivity.getString(R.string.label_newtestment),R.drawable.n_newtestament,"",false),
        MenuSetter(0,mainActivity.getString(R.string.label_oldtestment),R.drawable.n_oldtestament,"",false)
    )

    // For the Quotes parent, the argument after its children is false only when both keys are null
    // or empty; with either key set it is true.
    val bibleTestamentList = listOf(
        // ParentBible
    NavBarSubList(19,R.drawable.n_bible, mainActivity.getString(R.string.bible),false, emptyList(), isScreen = false, screen = ""),
        // Parent Testament
        NavBarSubList(27,R.drawable.themefive_testament, mainActivity.getString(R.string.Testament),true,
            testamentList, isScreen = false, screen = ""),
        // Parent Quotes
        NavBarSubList(28,R.drawable.n_image_quote, mainActivity.getString(R.string.label_Quotes),true,
            quotesWallpaperList,!(utils.sharedHelper.getString(mainActivity, "imagecatid").isNullOrEmpty() && utils.sharedHelper.getString(mainActivity, "wallcatid").isNullOrEmpty()),false,""))

    // Keeps enabled common items whose except list does not contain 5, and turns each into a
    // childless NavBarSubList that keeps its screen flag and route.
    val commonList = CommonUIObjects.commonMenuList.filter { it.isEnable && !it.except.contains(5) }.map {
        NavBarSubList(it.id,it.menuIcon,it.menuName,false, emptyList(), isScreen = it.isScreen, screen = it.screen)
    }

    // Of these children, only Notification and Reset carry routes; Dark mode and Themes have empty
    // routes.
    val visualFeatures = listOf( MenuSetter(30,mainActivity.getString(R.string.darkmode),R.drawable.ic_night_mode,"",false),
        MenuSetter(31,mainActivity.getString(R.string.themes),R.drawable.ic_theme,"",false),
        MenuSetter(32,mainActivity.getString(R.string.notification),R.drawable.ic_notification,Screen.notificationScreen.route,true),
        MenuSetter(33,mainActivity.getString(R.string.reset),R.drawable.ic_reset_1,Screen.resetScreen.route,true))

    val helpAndSupport = listOf(
        // Parent Visual Features
        NavBarSubList(29,R.drawable.visual_features, mainActivity.getString(R.string.visual_Features),true,
            visualFeatures, isScreen = false, screen = ""),
        // Parent Help & Support
        NavBarSubList(21,R.drawable.ic_feedback, mainActivity.getString(R.string.feedback),false, emptyList(),
            isScreen = true, screen = Screen.feedback.route+"/bottomSheet"),
        NavBarSubList(20,R.drawable.ic_rate_us, mainActivity.getString(R.string.label_rate_us),false, emptyList(), isScreen = false, screen = ""),
        NavBarSubList(14,R.drawable.theme5_app_share, mainActivity.getString(R.string.label_share),false, emptyList(), isScreen = false, screen = ""),
        NavBarSubList(22,R.drawable.about_us, mainActivity.getString(R.string.about_us_title),false, emptyList(),
            isScreen = true, screen = Screen.AboutUs.route),
    )

    // The order of these three addAll calls sets the order in which the entries appear in the
    // menu.
    combainedMenuList.addAll(bibleTestamentList) // To show bible, testament and quotes menu
    combainedMenuList.addAll(commonList)
    combainedMenuList.addAll(helpAndSupport)

    // filter the menu which is not enabled
    val finalList = combainedMenuList.filter { it.isMenuEnable }

    // The whole filtered list is assigned at once, with false first and true third.
    _navBarMenuList.value = NavBarMenuListState(false, finalList, true)

}
