
/*
 * Draws the bottom action bar, using theme 8's themeEightBottomBarView or a row of round buttons
 * for every other theme. Which buttons appear is decided again on each composition from the theme
 * number, stored preferences read through utils.sharedHelper, and a live connectivity check.
 * Navigation buttons write shared state such as objectForNavigationHelper and the search fields
 * before they call navigate. Both speech buttons only set chooseaudiotexttospeechsheet and never
 * navigate. Button colors come from parsing theme.value on every composition, with the fixed grey
 * "#5C5C5C" used in dark mode.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.view.ReadingScreenButtonAdView
import com.velrovan.rebbible.view.booknum_for_search
import com.velrovan.rebbible.view.checkForInternet
import com.velrovan.rebbible.view.searchByTopicCategoryId
import com.velrovan.rebbible.view.setAdView_CollapsibleBannerAds_DailyVerse
import com.velrovan.rebbible.view.setAdView_CollapsibleBannerAds_My_Libarary
import com.velrovan.rebbible.view.tabIndex
import com.velrovan.rebbible.view.themeEightBottomBarView
import com.velrovan.rebbible.view.readingplans.setReadingplanhomescreenLazyListStatereinitialize
import com.velrovan.rebbible.view.utils

/**
 * Must be assigned before bottombarhide first composes, or reading theme.value throws
 * UninitializedPropertyAccessException. Its value goes straight to
 * android.graphics.Color.parseColor, so it must be a color string such as "#RRGGBB"; anything else
 * makes parseColor throw IllegalArgumentException during composition.
 */

@Composable
fun bottombarhide(
    mainActivity: MainActivity,
    navController: NavHostController,
    toolbarOffsetHeightPx: MutableState<Int>,
    pagerStateforlazycolumn: LazyListState,
    modelBottomSheetState: (Boolean) -> Unit,
    bottomBarModifier: Modifier,
    isDark: Boolean
) {
    // TopStart is only the default. The Row of the non-8 themes places itself with
    // Modifier.align(Alignment.BottomCenter), and the ad lambda's Modifier.align resolves against
    // this Box's scope, so both sit at the bottom edge.
    Box(contentAlignment = Alignment.TopStart) {

        // Theme 8 hands the whole bar to themeEightBottomBarView. The toolbarOffsetHeightPx scroll
        // offset and the settings sheet callback shape only the Row used by the other themes.
        if (utils.APPTHEME == 8) {

            // Each navigation action calls setObjectForNavigationHelper(1) and changes shared
            // state before navigate. Search also resets tabIndex to 0 and searchByTopicCategoryId
            // and booknum_for_search to -1, so the search screen never starts from values left by
            // an earlier search.
            themeEightBottomBarView(
                onClickSearchView = {

                    searchByTopicCategoryId.value = -1
                    objectForNavigationHelper = 1
                    tabIndex = 0
                    booknum_for_search = -1
                    navController.navigate(Screen.search.route)

                },
                onClickmyLibraryView = {
                    objectForNavigationHelper = 1
                    setAdView_CollapsibleBannerAds_My_Libarary(null)
                    navController.navigate(Screen.mylib.route + "/" + 0)

                    utils.themeSixPageHalder = ""
                },
                onClickDailyverseView = {
                    setAdView_CollapsibleBannerAds_DailyVerse(null)
                    objectForNavigationHelper = 1
                    navController.navigate(Screen.daily_verse.route)

                },
                theme = Color(
                    android.graphics.Color.parseColor(
                        theme.value
                    )
                ),
                isDark,
                onClickAudioBibleMenu = { chooseaudiotexttospeechsheet.value = true },
                isEnbableAudioBible = ((utils.sharedHelper.getString(
                    utils.activity!!,
                    utils.texttospeechisenable
                ).let {
                    // Text-to-speech counts as enabled only when three things hold:
                    // texttospeechisenable is non-empty, texttospeechlanguagecode is non-empty,
                    // and texttospeechisenable is not "0". Any other non-empty flag, for example
                    // "1", means enabled. Every read here goes through utils.activity!!, so a null
                    // activity throws NullPointerException while composing.
                    if (it.isNullOrEmpty()) {
                        // An empty or missing flag ends the text-to-speech test here, so the
                        // language code is never read in that case and the Audio Bible half of the
                        // || decides.
                        false
                    } else {
                        // Reached only with a non-empty flag. From here the result depends first
                        // on the language code and then on the exact value of the flag.
                        utils.sharedHelper.getString(
                            utils.activity!!,
                            utils.texttospeechlanguagecode
                        ).let {
                            // The inner it is the language code. A flag of "1" with an empty code
                            // still yields false at this point.
                            if (it.isNullOrEmpty()) {
                                // This false lets the || go on, so the Audio Bible preferences
                                // alone decide whether the audio menu is offered.
                                false
                            } else {
                                // This let introduces no new value. The Boolean from the if below
                                // becomes the result of every enclosing let and of the left side
                                // of the ||.
                                it.let {
                                    // The `it` in scope here is the language code, not the flag,
                                    // so the flag is read again to compare it with "0".
                                    if (utils.sharedHelper.getString(
                                            utils.activity!!,
                                            utils.texttospeechisenable
                                        ) == "0"
                                    ) {
                                        // A flag of "0" with a non-empty language code ends here.
                                        // It is the only way a stored flag with a language still
                                        // reads as disabled.
                                        false
                                    } else {
                                        // Example: flag "1" and code "en" give true here. Because
                                        // || short-circuits, none of the Audio Bible keys are read
                                        // on this composition.
                                        true
                                    }
                                }
                            }
                        }
                    }
                }) || (utils.sharedHelper.getString(
                    utils.activity!!,
                    utils.audiobibleisenable
                ).let {
                    // Audio Bible counts as enabled only when audiobibleisenable,
                    // audio_bible_baseurl and audio_bible_basepath_type are all non-empty and the
                    // flag is not "0". A flag set without a base URL or path type still counts as
                    // disabled.
                    if (it.isNullOrEmpty() || utils.sharedHelper.getString(
                            utils.activity!!,
                            utils.audio_bible_baseurl
                        ).isNullOrEmpty() || utils.sharedHelper.getString(
                            utils.activity!!,
                            utils.audio_bible_basepath_type
                        ).isNullOrEmpty()
                    ) {
                        // The || checks left to right, so the base URL is read only when the flag
                        // is non-empty. The path type is read only when the base URL is non-empty
                        // too.
                        false
                    } else {
                        // The flag is read again instead of reusing it. "1" with a base URL and
                        // path type present gives true, and "0" gives false.
                        utils.sharedHelper.getString(
                            utils.activity!!,
                            utils.audiobibleisenable
                        ) != "0"
                    }
                })),
                isOnline = checkForInternet(context = mainActivity),
                pagerStateforlazycolumn = pagerStateforlazycolumn,
                modifier = bottomBarModifier,
                AdComponent = { it ->

                    ReadingScreenButtonAdView(
                        mainActivity = mainActivity,
                        modifier = Modifier.align(Alignment.BottomCenter),
                        pagerStateforhtml = pagerStateforlazycolumn,
                        isDark = isDark,
                    )

                })

        } else {

            // The bar moves up by toolbarOffsetHeightPx.value, applied as dp. The 70dp gradient
            // runs from transparent to the page color (black in dark mode, white otherwise), so
            // content scrolled behind its top edge stays visible.
            Row(
                modifier = Modifier
                    .offset(0.dp, -(toolbarOffsetHeightPx.value).dp)
                    .align(Alignment.BottomCenter)
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                if (isDark) Color.Black else Color.White,
                            )
                        )
                    )
                    .height(70.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Bottom
            )
            {

                // Theme 5 shows at most one button, the speech button, and only while online.
                // There is no search, reading-plan or settings button in this theme.
                if (utils.APPTHEME == 5) {
                    // This check goes through utils.activity, not the mainActivity parameter. When
                    // offline, theme 5 shows no button, and the Row still draws its 70dp gradient.
                    if (checkForInternet(context = utils.activity!!)) {

                        // Text-to-speech is tested before Audio Bible, and the two branches are
                        // exclusive. When both are enabled, exactly one button appears, and both
                        // branches use the same ic_text_to_speech icon.
                        if (
                            (utils.sharedHelper.getString(utils.activity!!, utils.texttospeechisenable).let {
                                // The text-to-speech rule appears three times in this function: in
                                // the theme 8 expression, here, and in the block for the remaining
                                // themes. A change to the rule has to be made in all three copies.
                                if (it.isNullOrEmpty()) {
                                    // An empty flag gives false here, and control moves on to the
                                    // Audio Bible test in the else if.
                                    false
                                } else {
                                    // From here on, it means the language code. The flag is no
                                    // longer reachable through it in the nested blocks.
                                    utils.sharedHelper.getString(utils.activity!!, utils.texttospeechlanguagecode).let {
                                        if (it.isNullOrEmpty()) {
                                            // A non-empty flag with an empty language code also
                                            // falls through to the Audio Bible test below.
                                            false
                                        } else {
                                            it.let {
                                                // The flag is read a third time in this test so it
                                                // can be compared with "0".
                                                if (utils.sharedHelper.getString(
                                                        utils.activity!!,
                                                        utils.texttospeechisenable
                                                    ) == "0"
                                                ) {
                                                    // A flag of "0" lands here, so even with
                                                    // text-to-speech switched off, an enabled Audio
                                                    // Bible still shows the speech button.
                                                    false
                                                } else {
                                                    // Returning true here means the Audio Bible
                                                    // preferences in the else if are not read on this
                                                    // composition.
                                                    true
                                                }
                                            }
                                        }
                                    }
                                }
                            })
                        ) {

                            // In dark mode every button uses the fixed grey "#5C5C5C" instead of
                            // the theme color. The tint is white in both modes.
                            FloatingActionButton(
                                onClick = { chooseaudiotexttospeechsheet.value = true },
                                modifier = Modifier.size(utils.iconcircle.dp),
                                backgroundColor = Color(
                                    android.graphics.Color.parseColor(if (!isDark) theme.value else "#5C5C5C")
                                ),
                                content = {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_text_to_speech),
                                        contentDescription = "Listen",
                                        modifier = Modifier.size(28.dp),
                                        colorFilter = ColorFilter.tint(
                                            if (isDark) Color.White else Color.White
                                        )
                                    )
                                }
                            )


                        } else if (
                            (utils.sharedHelper.getString(utils.activity!!, utils.audiobibleisenable).let {
                                // Same Audio Bible rule as in the theme 8 expression: the flag,
                                // base URL and path type must all be non-empty, and the flag must
                                // not be "0".
                                if (it.isNullOrEmpty() || utils.sharedHelper.getString(
                                        utils.activity!!,
                                        utils.audio_bible_baseurl
                                    ).isNullOrEmpty() || utils.sharedHelper.getString(
                                        utils.activity!!,
                                        utils.audio_bible_basepath_type
                                    ).isNullOrEmpty()
                                ) {
                                    // Example: flag "1" with an empty base URL gives false. With
                                    // text-to-speech also off, theme 5 shows an empty Row.
                                    false
                                } else {
                                    // Only the exact value "0" disables here. Any other non-empty
                                    // flag counts as enabled once the URL and path type are set.
                                    utils.sharedHelper.getString(
                                        utils.activity!!,
                                        utils.audiobibleisenable
                                    ) != "0"
                                }
                            })
                        ) {

                            // This button matches the one above in onClick, size, colors and icon.
                            // The two tests only decide whether a speech button shows, not what it
                            // does.
                            FloatingActionButton(
                                onClick = { chooseaudiotexttospeechsheet.value = true },
                                modifier = Modifier.size(utils.iconcircle.dp),
                                backgroundColor = Color(
                                    android.graphics.Color.parseColor(if (!isDark) theme.value else "#5C5C5C")
                                ),
                                content = {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_text_to_speech),
                                        contentDescription = "Listen",
                                        modifier = Modifier.size(28.dp),
                                        colorFilter = ColorFilter.tint(
                                            if (isDark) Color.White else Color.White
                                        )
                                    )
                                }
                            )

                        }

                    }
                } else {
                    // Theme 4 skips the reading-plan, search and settings buttons. Only the online
                    // speech button can appear in that theme.
                    if (utils.APPTHEME != 4) {
                        // The reading-plan button appears only when "readingplanisenable" is
                        // stored as the Int 1. Any other stored value hides it, and so does a
                        // missing key unless getInt defaults to 1.
                        if (utils.sharedHelper.getInt(mainActivity, "readingplanisenable") == 1) {
                            // The reading-plan list state is reset to 0 before navigate runs, so
                            // the reading plans home screen composes with the reset state.
                            FloatingActionButton(
                                onClick = {
                                    setReadingplanhomescreenLazyListStatereinitialize(0)
                                    objectForNavigationHelper = 1
                                    navController.navigate(Screen.readingplanshome.route)
                                },
                                modifier = Modifier
                                    .offset { IntOffset.Zero }
                                    .size(utils.iconcircle.dp),
                                backgroundColor = Color(
                                    android.graphics.Color.parseColor(
                                        if (isDark) "#5C5C5C" else theme.value
                                    )
                                ),
                                content = {
                                    androidx.compose.material.Icon(
                                        painter = painterResource(id = R.drawable.ic_reading_plans),
                                        contentDescription = "",
                                        modifier = Modifier.size(28.dp),
                                        tint = if (isDark) Color.White else Color.White
                                    )
                                }
                            )
                        }

                    }

                    // Search has its own APPTHEME check, separate from the reading-plan block, so
                    // it shows even when the reading-plan preference is not 1.
                    if (utils.APPTHEME != 4) {
                        // The click writes the same three search resets and
                        // objectForNavigationHelper as theme 8's onClickSearchView, in a different
                        // order. All four writes still finish before navigate runs.
                        FloatingActionButton(
                            onClick = {
                                searchByTopicCategoryId.value = -1
                                tabIndex = 0
                                booknum_for_search = -1
                                objectForNavigationHelper = 1
                                navController.navigate(Screen.search.route)
                            },
                            modifier = Modifier
                                .offset { IntOffset.Zero }
                                .size(utils.iconcircle.dp),
                            backgroundColor = Color(
                                android.graphics.Color.parseColor(
                                    if (isDark) "#5C5C5C" else theme.value
                                )
                            ),
                            content = {
                                Image(
                                    painter = painterResource(id = R.drawable.bs_search),
                                    contentDescription = "",
                                    modifier = Modifier.size(28.dp),
                                    colorFilter = ColorFilter.tint(
                                        if (isDark) Color.White else Color.White
                                    )
                                )
                            }
                        )
                    }



                    // Connectivity is checked each time this Row composes. The speech button sits
                    // between search and settings, and SpaceEvenly spreads however many buttons
                    // are present across the full width.
                    if (checkForInternet(context = utils.activity!!)) {

                        // This is the third copy of both speech tests. It runs for theme 4 as well
                        // as for the other non-5, non-8 themes, with the same text-to-speech-first
                        // order.
                        if (
                            (utils.sharedHelper.getString(utils.activity!!, utils.texttospeechisenable).let {
                                // With an empty flag, the else if below alone decides whether a
                                // speech button appears.
                                if (it.isNullOrEmpty()) {
                                    false
                                } else {
                                    // The flag and the language code must both be non-empty. For
                                    // example, flag "1" with code "" gives false.
                                    utils.sharedHelper.getString(utils.activity!!, utils.texttospeechlanguagecode).let {
                                        if (it.isNullOrEmpty()) {
                                            false
                                        } else {
                                            it.let {
                                                // The flag is reread for the "0" comparison because
                                                // the nearest it is the language code.
                                                if (utils.sharedHelper.getString(
                                                        utils.activity!!,
                                                        utils.texttospeechisenable
                                                    ) == "0"
                                                ) {
                                                    // A flag of "0" falls through to the Audio Bible
                                                    // test, the same as in the theme 5 copy.
                                                    false
                                                } else {
                                                    // True here skips the Audio Bible reads and shows
                                                    // the text-to-speech button.
                                                    true
                                                }
                                            }
                                        }
                                    }
                                }
                            })
                        ) {

                            // The click only sets chooseaudiotexttospeechsheet.value to true.
                            // Unlike the navigation buttons, it does not write
                            // objectForNavigationHelper or call navigate.
                            FloatingActionButton(
                                onClick = { chooseaudiotexttospeechsheet.value = true },
                                modifier = Modifier
                                    .offset { IntOffset.Zero }
                                    .size(utils.iconcircle.dp),
                                backgroundColor = Color(
                                    android.graphics.Color.parseColor(if (isDark) "#5C5C5C" else theme.value)
                                ),
                                content = {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_text_to_speech),
                                        contentDescription = "Listen",
                                        modifier = Modifier.size(28.dp),
                                        colorFilter = ColorFilter.tint(
                                            if (isDark) Color.White else Color.White
                                        )
                                    )
                                }
                            )


                        } else if (
                            (utils.sharedHelper.getString(utils.activity!!, utils.audiobibleisenable).let {
                                // Each empty key ends this test as false. At most three keys are
                                // read before the flag is read a second time in the else branch.
                                if (it.isNullOrEmpty() || utils.sharedHelper.getString(
                                        utils.activity!!,
                                        utils.audio_bible_baseurl
                                    ).isNullOrEmpty() || utils.sharedHelper.getString(
                                        utils.activity!!,
                                        utils.audio_bible_basepath_type
                                    ).isNullOrEmpty()
                                ) {
                                    // All three Audio Bible keys must be set, so an empty path
                                    // type alone is enough to hide the button.
                                    false
                                } else {
                                    // Any non-empty flag other than "0", such as "1", counts as
                                    // enabled here.
                                    utils.sharedHelper.getString(
                                        utils.activity!!,
                                        utils.audiobibleisenable
                                    ) != "0"
                                }
                            })
                        ) {

                            // This is the same button as in the text-to-speech branch. Any change
                            // to its look or click needs to be copied to the branch above to keep
                            // the two identical.
                            FloatingActionButton(
                                onClick = { chooseaudiotexttospeechsheet.value = true },
                                modifier = Modifier
                                    .offset { IntOffset.Zero }
                                    .size(utils.iconcircle.dp),
                                backgroundColor = Color(
                                    android.graphics.Color.parseColor(if (isDark) "#5C5C5C" else theme.value)
                                ),
                                content = {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_text_to_speech),
                                        contentDescription = "Listen",
                                        modifier = Modifier.size(28.dp),
                                        colorFilter = ColorFilter.tint(
                                            if (isDark) Color.White else Color.White
                                        )
                                    )
                                }
                            )

                        }

                    }

                    // remember is keyed on modelBottomSheetState, so the same click lambda is
                    // reused across recompositions and rebuilt only when a different callback is
                    // passed in. Clicking opens the sheet by passing true.
                    if (utils.APPTHEME != 4) {

                        // Opens the settings bottom sheet
                        val modelBottomSheetStateLibResume = remember(modelBottomSheetState) {
                            {
                                // Nothing in this function passes false, so closing the sheet is
                                // left to whoever supplies modelBottomSheetState.
                                modelBottomSheetState.invoke(true)
                            }
                        }
                        // Settings is the last child, so it sits at the right end. With every
                        // button present, the order is reading plans, search, speech, settings.
                        // Its `!isDark` color test picks the same colors as the `isDark` form used
                        // by the other buttons.
                        FloatingActionButton(
                            onClick = modelBottomSheetStateLibResume,
                            modifier = Modifier
                                .offset { IntOffset.Zero }
                                .size(utils.iconcircle.dp),
                            backgroundColor = Color(
                                android.graphics.Color.parseColor(if (!isDark) theme.value else "#5C5C5C")
                            ),
                            content = {
                                Image(
                                    painter = painterResource(
                                        id = R.drawable.ic_settings
                                    ),
                                    contentDescription = "",
                                    modifier = Modifier.size(28.dp),
                                    colorFilter = ColorFilter.tint(
                                        if (isDark) Color.White else Color.White
                                    )
                                )
                            }
                        )

                    }

                }

            }
        }
    }

}
