/*
 * Draws the chapter navigation bar under the reading view: a previous arrow on the left, a
 * mark-as-read or mark-as-unread toggle in the centre and a next arrow on the right. When
 * utils.APPTYPE is 2 the arrows move between whole books through utils.booknum. Otherwise they
 * move between chapters, and the change is handed to changeBookChapter. The type-2 path writes the
 * new position into utils.sharedHelper (verse 0, chapter 0 and the book). It then reloads indexs
 * and chapernum from storage, resets verseIndex, shows the first verse in text, scrolls the list
 * to the top and, when online, runs the interstitial check. The centre button reads and writes
 * marks through mark_viewModel and keeps markbutton in step with the stored mark for the current
 * book and chapter.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.rounded.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.core.graphics.toColorInt
import com.velrovan.rebbible.Entity.roomEntity.MarkAsReadEntity
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.nonScaledSp
import com.velrovan.rebbible.navigation.timerViewModel
import com.velrovan.rebbible.view.home.autoScrollController
import com.velrovan.rebbible.view.home.adchanger
import com.velrovan.rebbible.view.home.chapernum
import com.velrovan.rebbible.view.home.markbutton
import com.velrovan.rebbible.view.home.markusReadRefreshStop
import com.velrovan.rebbible.view.home.readName
import com.velrovan.rebbible.view.home.text
import com.velrovan.rebbible.view.home.verseIndex
import com.velrovan.rebbible.view.home.homeViewmodel
import com.velrovan.rebbible.viewModel.mark_viewModel
import com.velrovan.rebbible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Mark-as-read bar with the previous and next chapter arrows.
@Composable
fun NewDesignForAllinOneBibleMarkAsReadView(
    darkmode: Boolean,
    toolbarOffsetHeightPx: MutableState<Int>,
    mainActivity: MainActivity,
    indexs: MutableState<Int>,
    verModel: verse_viewModel,
    showtop: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    pagerStateforlazycolumn: LazyListState,
    marker: mark_viewModel,
    fonterFamily: FontFamily,
    theme: String,
    loadinDialogAds: MutableState<Boolean>,
    homeViewmodelObj: homeViewmodel
) {
    // The Row pads 25dp on each side and 20dp above and below. Its only child is a Box that fills
    // the remaining space, so the Row's Center arrangement has one child to place and the three
    // controls position themselves.
    Row(
        modifier = Modifier
            .padding(start = 25.dp, top = 20.dp, end = 25.dp, bottom = 20.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The previous arrow, the mark button and the next arrow are all children of this Box.
        // Each is placed by its own align modifier (CenterStart, Center, CenterEnd) rather than
        // laid out in sequence.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The outlined previous arrow appears when there is an earlier item in the current
            // scope. For APPTYPE 2 that means any book after the first (booknum 1 shows it, 0 does
            // not). For other types it means any chapter after the first of the current book.
            // Example: APPTYPE 1, booknum 3, chapernum 0 falls through to the else branch.
            if (if (utils.APPTYPE == 2) utils.booknum.value != 0  else chapernum.value != 0) {
                // This arrow passes utils.interactionSource with indication = null, so a tap draws
                // no ripple. The filled arrows use clickable's default indication.
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .clickable(
                            interactionSource = utils.interactionSource,
                            indication = null,
                            onClick = {
                                autoScrollController = autoScrollController.copy(isScrolling = false)

                                toolbarOffsetHeightPx.value = 0
                                if (utils.APPTYPE == 2) {
                                    // booknum is greater than 0 here because of the check at the
                                    // branch above, so the new value is at least 0. Example: 4
                                    // becomes 3.
                                    utils.booknum.value = utils.booknum.value - 1
                                    // The text-to-speech verse position is stored as 0 first.
                                    // indexs is then reloaded from that same key rather than
                                    // assigned directly, so it follows the persisted value.
                                    utils.sharedHelper.putInt(mainActivity!!,
                                        utils.tts_currentverse, 0)
                                    indexs.value = utils.sharedHelper.getInt(mainActivity!!,
                                        utils.tts_currentverse)
                                    // The verse is loaded after the decrement, so it is chapter 0,
                                    // verse 0 of the book just opened. If getverse returns null,
                                    // an empty string is shown.
                                    text.value = AnnotatedString(
                                        verModel.getverse(
                                            utils.booknum.value,
                                            0,
                                            0
                                        ) ?: ""
                                    )
                                    // showtop is set at once. scrollToItem is a suspend call, so
                                    // it runs in coroutineScope and may complete after the rest of
                                    // this handler has updated the state.
                                    showtop.value = true
                                    coroutineScope.launch {
                                        pagerStateforlazycolumn.scrollToItem(0)
                                    }

                                    // A newly opened book always starts at chapter 0. The book
                                    // index is saved under booknum_key next to it, so both keys
                                    // describe the same position.
                                    utils.sharedHelper.putInt(mainActivity!!,
                                        utils.chapternum, 0)
                                    utils.sharedHelper.putInt(mainActivity!!,
                                        utils.booknum_key, utils.booknum.value)


                                    // chapernum is read back from the key written just above, so
                                    // for this path it takes the stored chapter, 0, and matches
                                    // storage.
                                    chapernum.value = utils.sharedHelper.getInt(mainActivity!!,
                                        utils.chapternum)
                                    // The verse highlight or position goes back to the first verse
                                    // of the new book.
                                    verseIndex.value = 0
                                    // The ad check runs only when checkForInternet reports a
                                    // connection. A successful load clears adchanger; otherwise
                                    // adRetryAction gets loadinDialogAds and coroutineScope. Any
                                    // exception is printed and swallowed, so the navigation
                                    // already applied above stays in effect.
                                    try {
                                        if (checkForInternet(mainActivity!!)) {
                                            AutoIntertialLoadEnbale_DurationCheck(
                                                mainActivity,
                                                onLoadSuccess = {
                                                    adchanger.value = false
                                                },
                                                elseCondition = {
                                                    adRetryAction(
                                                        mainActivity,
                                                        loadinDialogAds,
                                                        coroutineScope
                                                    )
                                                }
                                            )
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    // markbutton is refreshed for chapter 0 of the new book right
                                    // away. The mark button block below also recomputes it on
                                    // every composition.
                                    markbutton =
                                        marker.finder(utils.booknum.value, 0)
                                } else {
                                    // For types other than 2, changeBookChapter performs the whole
                                    // move. Across the four arrows the last argument is false for
                                    // both previous arrows and true for both next arrows. The
                                    // sixth argument is true for the outlined arrows and false for
                                    // the filled ones.
                                    changeBookChapter(
                                        mainActivity!!,
                                        indexs,
                                        verModel,
                                        coroutineScope,
                                        showtop,
                                        true,
                                        pagerStateforlazycolumn,
                                        false
                                    )
                                }

                            }
                        )
                        .align(Alignment.CenterStart)
                        .border(
                            width = 1.dp,
                            color = Color(0xFFCCCCCC),
                            shape = CircleShape
                        )
                        .shadow(
                            elevation = 0.dp,
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // On a tablet the circle is 25dp of icon plus 8dp padding on each side, 41dp
                    // across; elsewhere it is 18 + 5 × 2 = 28dp. The circle has no fill, so the
                    // tint is white in dark mode and the theme colour otherwise.
                    Icon(
                        imageVector = Icons.Rounded.KeyboardArrowLeft,
                        contentDescription = "arrow",
                        modifier = Modifier
                            .padding(if (utils.isTabDevice(mainActivity!!)) 8.dp else 5.dp)
                            .align(Alignment.Center)
                            .size(if (utils.isTabDevice(mainActivity!!)) 25.dp else 18.dp),
                        tint = if (darkmode) Color.White else Color(theme.toColorInt()),
                    )
                }
            } else {
                // This branch is reached when the check above fails. For types other than 2 that
                // means chapter 0, and a booknum above 0 means an earlier book exists, so a filled
                // arrow is drawn; at book 0, chapter 0 nothing is drawn. For APPTYPE 2 the branch
                // is reached only with booknum 0, so this guard is false and no previous arrow
                // appears.
                if (utils.booknum.value > 0) {
                    // Unlike the outlined arrow, this circle is filled with the theme colour,
                    // drawn through background after the clip, and it appears only at the first
                    // chapter of a book.
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .align(Alignment.CenterStart)
                            .clickable(
                                onClick = {
                                    autoScrollController = autoScrollController.copy(isScrolling = false)
                                    toolbarOffsetHeightPx.value = 0
                                    if (utils.APPTYPE == 2) {
                                        utils.sharedHelper.putInt(mainActivity!!,
                                            utils.tts_currentverse, 0)
                                        indexs.value = utils.sharedHelper.getInt(mainActivity!!,
                                            utils.tts_currentverse)
                                        text.value = AnnotatedString(
                                            verModel.getverse(
                                                utils.booknum.value,
                                                0,
                                                0
                                            ) ?: "empty"
                                        )
                                        showtop.value = true
                                        coroutineScope.launch {
                                            pagerStateforlazycolumn.scrollToItem(0)
                                        }

                                        utils.booknum.value = utils.booknum.value + 1
                                        utils.sharedHelper.putInt(mainActivity!!,
                                            utils.chapternum, 0)
                                        utils.sharedHelper.putInt(mainActivity!!,
                                            utils.booknum_key, utils.booknum.value)
                                        chapernum.value = utils.sharedHelper.getInt(mainActivity!!,
                                            utils.chapternum)


                                        verseIndex.value = 0
                                        try {
                                            if (checkForInternet(mainActivity!!)) {
                                                AutoIntertialLoadEnbale_DurationCheck(
                                                    mainActivity,
                                                    onLoadSuccess = {
                                                        adchanger.value = false
                                                    },
                                                    elseCondition = {
                                                        adRetryAction(
                                                            mainActivity,
                                                            loadinDialogAds,
                                                            coroutineScope
                                                        )
                                                    }
                                                )
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    } else {
                                        // Here the sixth argument is false, where the outlined
                                        // previous arrow passes true. The last argument is false,
                                        // as on the other previous arrow.
                                        changeBookChapter(
                                            mainActivity!!,
                                            indexs,
                                            verModel,
                                            coroutineScope,
                                            showtop,
                                            false,
                                            pagerStateforlazycolumn,
                                            false
                                        )
                                    }

                                }
                            )
                            .background(Color(theme.toColorInt()))
                            .border(
                                width = 1.dp,
                                color = Color(0xFFCCCCCC),
                                shape = CircleShape
                            )
                            .shadow(
                                elevation = 0.dp,
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Same size rule as the outlined arrow. The tint is fixed to white because
                        // the circle behind it is filled with the theme colour, which toColorInt
                        // parses and which throws if the string is not a recognised colour.
                        Icon(
                            imageVector = Icons.Rounded.KeyboardArrowLeft,
                            contentDescription = "arrow",
                            modifier = Modifier
                                .padding(if (utils.isTabDevice(mainActivity!!)) 8.dp else 5.dp)
                                .align(Alignment.Center)
                                .size(if (utils.isTabDevice(mainActivity!!)) 25.dp else 18.dp),
                            tint = Color.White,
                        )
                    }
                }
            }

            // Recomputed on each composition from marker.finder for the current book and chapter,
            // so the centre button always picks the state finder reports. chapernum.value!! throws
            // NullPointerException if chapernum holds null.
            markbutton = (marker.finder(utils.booknum.value, chapernum.value!!))
            // An unmarked chapter shows the outlined "mark as read" button; a marked one shows the
            // filled "mark as unread" button.
            if (!markbutton) {
                // On click it calls holdAdsPopupisOpen when timerViewModel is not null, zeroes
                // markusReadRefreshStop, clears adchanger, sets commonpopupvariable to
                // "MarkUsRead" and nulls adView_BannerAds_popup. It then inserts a
                // MarkAsReadEntity whose first field is 0, using the book and chapter read at
                // click time. Finally it re-queries markbutton so the flag reflects the insert.
                OutlinedButton(
                    onClick = {

                        timerViewModel?.holdAdsPopupisOpen()

                        markusReadRefreshStop = 0
                        adchanger.value = false
                        homeViewmodelObj.commonpopupvariable = "MarkUsRead"
                        adView_BannerAds_popup = null
                        (marker.insertnewmark(
                            MarkAsReadEntity(
                                0,
                                utils.booknum.value,
                                chapernum.value!!
                            )
                        ))
                        markbutton = (marker.finder(
                            utils.booknum.value,
                            chapernum.value!!
                        ))

                    },
                    modifier = Modifier
                        .wrapContentWidth()
                        .align(Alignment.Center),
                    border = BorderStroke(
                        width = 1.dp,
                        color = Color(theme.toColorInt())
                    ),
                ) {
                    // The label comes from a string resource. The size is utils.textcontent on
                    // tablets and 15 otherwise, both through nonScaledSp. mainActivity!! throws if
                    // the activity is null.
                    Text(
                        mainActivity!!.resources.getString(R.string.mark_as_read),
                        color = Color(theme.toColorInt()),
                        fontSize = if (utils.isTabDevice(mainActivity)) utils.textcontent.nonScaledSp else 15.nonScaledSp,
                        fontFamily = fonterFamily
                    )
                }
            } else {
                // The unmark path follows the mark path but sets "MarkUsUnRead" and deletes by
                // book and chapter instead of inserting. It leaves markusReadRefreshStop
                // untouched.
                Button(
                    onClick = {
                        timerViewModel?.holdAdsPopupisOpen()
                        adchanger.value = false
                        homeViewmodelObj.commonpopupvariable = "MarkUsUnRead"
                        adView_BannerAds_popup = null
                        marker.deleter(utils.booknum.value, chapernum.value!!)
                        markbutton = (marker.finder(
                            utils.booknum.value,
                            chapernum.value!!
                        ))
                    },
                    modifier = Modifier
                        .wrapContentWidth()
                        .align(Alignment.Center),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(theme.toColorInt())),
                ) {
                    // White text on a button filled with the theme colour, the reverse of the
                    // outlined mark button.
                    Text(
                        mainActivity!!.resources.getString(R.string.mark_as_unread),
                        color = Color.White,
                        fontSize = if (utils.isTabDevice(mainActivity)) utils.textcontent.nonScaledSp else 15.nonScaledSp
                        ,fontFamily = fonterFamily
                    )
                }
            }
            // canShowNext selects the outlined next arrow. When it is false, the else-if below can
            // still offer a filled arrow into the following book.
            val canShowNext: Boolean = if (utils.APPTYPE != 2) {
                // Chapters are 0-based, so the last index is chapter_count - 1. Example with
                // chapter_count 50: chapernum 48 gives true, 49 gives false. If no readName entry
                // has this book_num, the limit is 1, so only chapter 0 gets a next arrow.
                chapernum.value < (readName.find { it.book_num == utils.booknum.value }?.let { it.chapter_count - 1} ?: 1)
            } else {
                // Books are 0-based too. With readName of size 10, the arrow shows for booknum 0
                // through 8 and hides at 9.
                utils.booknum.value < (readName.size - 1)
            }

            // For APPTYPE 2 this condition and the else-if condition are the same test, so the
            // filled next arrow never appears there. At the last chapter of the last book no next
            // arrow is drawn at all.
            if (canShowNext) {
                // The outlined next arrow uses clickable's default indication, unlike the outlined
                // previous arrow.
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .align(Alignment.CenterEnd)
                        .clickable(
                            onClick = {

                                autoScrollController = autoScrollController.copy(isScrolling = false)

                                toolbarOffsetHeightPx.value = 0
                                if (utils.APPTYPE == 2) {
                                    // The type-2 next path repeats the previous-arrow sequence:
                                    // store verse 0, reload indexs, load text, scroll to the top
                                    // and persist the position.
                                    utils.sharedHelper.putInt(mainActivity!!,
                                        utils.tts_currentverse, 0)
                                    indexs.value = utils.sharedHelper.getInt(mainActivity!!,
                                        utils.tts_currentverse)
                                    // The text is loaded for booknum + 1 before the increment
                                    // below, so it is the first verse of the book being opened. A
                                    // null result shows "empty".
                                    text.value = AnnotatedString(
                                        verModel.getverse(
                                            utils.booknum.value + 1,
                                            0,
                                            0
                                        ) ?: "empty"
                                    )
                                    showtop.value = true
                                    coroutineScope.launch {
                                        pagerStateforlazycolumn.scrollToItem(0)
                                    }

                                    // The increment comes after the text load. canShowNext
                                    // guarantees the result is at most readName.size - 1.
                                    utils.booknum.value = utils.booknum.value + 1
                                    utils.sharedHelper.putInt(mainActivity!!,
                                        utils.chapternum, 0)
                                    utils.sharedHelper.putInt(mainActivity!!,
                                        utils.booknum_key, utils.booknum.value)
                                    // chapernum is reloaded from the chapter key just stored,
                                    // which is 0.
                                    chapernum.value = utils.sharedHelper.getInt(mainActivity!!,
                                        utils.chapternum)


                                    verseIndex.value = 0
                                    // Same online-only ad check as the previous arrow. Failures
                                    // are printed and do not undo the move.
                                    try {
                                        if (checkForInternet(mainActivity!!)) {
                                            AutoIntertialLoadEnbale_DurationCheck(
                                                mainActivity,
                                                onLoadSuccess = {
                                                    adchanger.value = false
                                                },
                                                elseCondition = {
                                                    adRetryAction(
                                                        mainActivity,
                                                        loadinDialogAds,
                                                        coroutineScope
                                                    )
                                                }
                                            )
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                } else {

                                    // Both flags are true here: the outlined style (sixth
                                    // argument) and the next direction (last argument).
                                    changeBookChapter(
                                        mainActivity!!,
                                        indexs,
                                        verModel,
                                        coroutineScope,
                                        showtop,
                                        true,
                                        pagerStateforlazycolumn,
                                        true
                                    )
                                }


                            }
                        )
                        .border(
                            width = 1.dp,
                            color = Color(0xFFCCCCCC),
                            shape = CircleShape
                        )
                        .shadow(
                            elevation = 0.dp,
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Same 41dp or 28dp sizing and the same dark-mode tint rule as the outlined
                    // previous arrow.
                    Icon(
                        imageVector = Icons.Rounded.KeyboardArrowRight,
                        contentDescription = "arrow",
                        modifier = Modifier
                            .padding(if (utils.isTabDevice(mainActivity!!)) 8.dp else 5.dp)
                            .align(Alignment.Center)
                            .size(if (utils.isTabDevice(mainActivity!!)) 25.dp else 18.dp),
                        tint = if (darkmode) Color.White else Color(theme.toColorInt()),
                    )
                }
            } else if (utils.booknum.value < (readName.size - 1)) {
                // Filled next arrow, drawn at the last chapter of a book when another book
                // follows. Example: readName size 10, booknum 3 at its last chapter shows it;
                // booknum 9 shows none.
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .align(Alignment.CenterEnd)
                        .clickable(
                            onClick = {
                                autoScrollController = autoScrollController.copy(isScrolling = false)

                                toolbarOffsetHeightPx.value = 0
                                if (utils.APPTYPE == 2) {
                                    utils.sharedHelper.putInt(mainActivity!!,
                                        utils.tts_currentverse, 0)
                                    indexs.value = utils.sharedHelper.getInt(mainActivity!!,
                                        utils.tts_currentverse)
                                    text.value = AnnotatedString(
                                        verModel.getverse(
                                            utils.booknum.value,
                                            0,
                                            0
                                        ) ?: "empty"
                                    )
                                    showtop.value = true
                                    coroutineScope.launch {
                                        pagerStateforlazycolumn.scrollToItem(0)
                                    }

                                    utils.booknum.value = utils.booknum.value + 1
                                    utils.sharedHelper.putInt(mainActivity!!,
                                        utils.chapternum, 0)
                                    utils.sharedHelper.putInt(mainActivity!!,
                                        utils.booknum_key, utils.booknum.value)
                                    chapernum.value = utils.sharedHelper.getInt(mainActivity!!,
                                        utils.chapternum)


                                    verseIndex.value = 0
                                    try {
                                        if (checkForInternet(mainActivity!!)) {
                                            AutoIntertialLoadEnbale_DurationCheck(
                                                mainActivity,
                                                onLoadSuccess = {
                                                    adchanger.value = false
                                                },
                                                elseCondition = {
                                                    adRetryAction(
                                                        mainActivity,
                                                        loadinDialogAds,
                                                        coroutineScope
                                                    )
                                                }
                                            )
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                } else {
                                    // The sixth argument is false for the filled style and the
                                    // last is true for the next direction.
                                    changeBookChapter(
                                        mainActivity!!,
                                        indexs,
                                        verModel,
                                        coroutineScope,
                                        showtop,
                                        false,
                                        pagerStateforlazycolumn,
                                        true
                                    )
                                }

                            }
                        )
                        .background(Color(theme.toColorInt()))
                        .border(
                            width = 1.dp,
                            color = Color(0xFFCCCCCC),
                            shape = CircleShape
                        )
                        .shadow(
                            elevation = 0.dp,
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // White tint because the circle is filled with the theme colour. Sizing
                    // matches the other arrows.
                    Icon(
                        imageVector = Icons.Rounded.KeyboardArrowRight,
                        contentDescription = "arrow",
                        modifier = Modifier
                            .padding(if (utils.isTabDevice(mainActivity!!)) 8.dp else 5.dp)
                            .align(Alignment.Center)
                            .size(if (utils.isTabDevice(mainActivity!!)) 25.dp else 18.dp),
                        tint = Color.White,
                    )
                }
            }
        }
    }
}
