/*
 * Draws the reading bar under a chapter: a left arrow, a mark-as-read or mark-as-unread button in
 * the middle, and a right arrow. Every action reads and writes shared top-level state from the
 * home package (booknum, chapernum, text, verseIndex, markbutton) and also stores the position
 * through sharedHelper preferences. When APPTYPE is 2 the arrows step whole books and pin the
 * chapter to 0; otherwise they step chapters inside the current book. At the first or last
 * chapter, crossing into another book is handed to changeBookChapter. Arrow clicks can also
 * trigger an interstitial, either through AutoIntertialLoadEnbale_DurationCheck when online or
 * through the elapsed-time check against AD_KEY.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.Entity.roomEntity.MarkAsReadEntity
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.view.home.autoScrollController
import com.velrovan.rebbible.view.home.adchanger
import com.velrovan.rebbible.view.home.chapernum
import com.velrovan.rebbible.view.home.intersitial
import com.velrovan.rebbible.view.home.markbutton
import com.velrovan.rebbible.view.home.markusReadRefreshStop
import com.velrovan.rebbible.view.home.popUp_state
import com.velrovan.rebbible.view.home.readName
import com.velrovan.rebbible.view.home.text
import com.velrovan.rebbible.view.home.verseIndex
import com.velrovan.rebbible.view.home.homeViewmodel
import com.velrovan.rebbible.view.utils.Companion.APPTYPE
import com.velrovan.rebbible.view.utils.Companion.AD_KEY
import com.velrovan.rebbible.view.utils.Companion.booknum
import com.velrovan.rebbible.view.utils.Companion.booknum_key
import com.velrovan.rebbible.view.utils.Companion.chapternum
import com.velrovan.rebbible.view.utils.Companion.iconcircle
import com.velrovan.rebbible.view.utils.Companion.interactionSource
import com.velrovan.rebbible.view.utils.Companion.paddingfornext
import com.velrovan.rebbible.view.utils.Companion.sharedHelper
import com.velrovan.rebbible.view.utils.Companion.textcontent
import com.velrovan.rebbible.view.utils.Companion.tts_currentverse
import com.velrovan.rebbible.viewModel.mark_viewModel
import com.velrovan.rebbible.viewModel.verse_viewModel
import java.util.Calendar
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

/**
 * Bar with the previous and next arrows around the mark-as-read / mark-as-unread button.
 */
@Composable
fun CommonMarkAsReadView(darkmode: Boolean, toolbarOffsetHeightPx: MutableState<Int>,
                         mainActivity: MainActivity, indexs: MutableState<Int>,
                         verModel: verse_viewModel,
                         showtop: MutableState<Boolean>, coroutineScope: CoroutineScope,
                         pagerStateforlazycolumn: LazyListState, marker: mark_viewModel,
                         fonterFamily: FontFamily, loadinDialogAds: MutableState<Boolean>,
                         homeViewmodelObj: homeViewmodel) {

    // The Row holds one Box. The Box places the left arrow at CenterStart, the mark button at
    // Center and the right arrow at CenterEnd, so all three share one area rather than being laid
    // out one after another.
    Row(modifier= Modifier.padding(top = 20.dp,bottom=20.dp),horizontalArrangement = Arrangement.Start,verticalAlignment = Alignment.Top){
        // fillMaxSize makes the Box span the whole bar, and each child then positions itself with
        // align.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

            // To display prev arrow
            if (if (APPTYPE == 2) booknum.value.toInt() != 0 else chapernum.value.toInt() != 0){

                val image = painterResource(id = R.drawable.leftarrow)
                // The arrow tint follows darkmode: white when it is true, black otherwise. Every
                // arrow in this bar uses the same rule.
                val colorFilter = if (darkmode) Color.White else Color.Black

                // Reached when the position is not the first one: for APPTYPE 2 the book index is
                // non-zero, otherwise the chapter index is non-zero. indication = null removes the
                // press ripple, while the shared interactionSource still receives the press
                // events.
                Icon(
                    painter = image,
                    contentDescription = "arrow",
                    modifier = Modifier
                        .padding(start = paddingfornext.dp)
                        .align(Alignment.CenterStart)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {


                            // Milliseconds since the timestamp stored under AD_KEY. The chapter
                            // branch of this arrow writes that stamp whenever it shows an
                            // interstitial.
                            val current =
                                Calendar
                                    .getInstance()
                                    .timeInMillis
                            val previousad =
                                sharedHelper.getLong(
                                    mainActivity,
                                    AD_KEY
                                )
                            var durations =
                                current - previousad
                            // Splits the elapsed time into whole days, hours and minutes,
                            // subtracting each part before the next division. Example: 7,500,000
                            // ms gives 0 days, then 2 hours (7,200,000 ms), and the 300,000 ms
                            // left give 5 minutes.
                            var days: Long =
                                (durations / (1000 * 60 * 60 * 24)).toInt().toLong()
                            durations -= days * (1000 * 60 * 60 * 24)
                            // The hour count only sees what remains after whole days are removed,
                            // so it stays between 0 and 23. The minute count likewise stays
                            // between 0 and 59.
                            var hours: Long =
                                (durations / (1000 * 60 * 60)).toInt().toLong()
                            durations -= hours * (1000 * 60 * 60)
                            var minutes: Long =
                                (durations / (1000 * 60)).toInt().toLong()
                            durations -= minutes * (1000 * 60)


                            // Closes any open popup by returning popUp_state to 0 before the
                            // content changes.
                            if (popUp_state.value.toInt() != 0) {
                                popUp_state.value = 0
                            }
                            // Puts the toolbar offset back to 0 so the new text starts with the
                            // toolbar in its reset position.
                            toolbarOffsetHeightPx.value = 0

                            // *** Mean APPTYPE ==2
                            if(APPTYPE==2) {
                                // APPTYPE 2 steps books. The book index drops by one, and the
                                // chapter is fixed at 0 further down.
                                booknum.value = (booknum.value - 1).toInt()
                                // The TTS verse position is stored as 0 and then read back into
                                // indexs, so the in-memory index and the preference agree.
                                sharedHelper.putInt(
                                    mainActivity,
                                    tts_currentverse,
                                    0
                                )
                                indexs.value =
                                    sharedHelper
                                        .getInt(
                                            mainActivity,
                                            tts_currentverse
                                        )
                                // Loads chapter 0, verse 0 of the new book into the shared text
                                // state. booknum was already decremented, so the current value is
                                // passed as is. A null result becomes an empty string here, while
                                // the other arrow paths fall back to "empty".
                                text.value = AnnotatedString(
                                    (verModel.getverse(
                                        booknum.value.toInt(),
                                        0,
                                        0
                                    )
                                        ?: "")
                                )

                                // scrollToItem suspends, so the jump to the first list item runs
                                // in coroutineScope instead of inside the click handler.
                                showtop.value = true
                                coroutineScope.launch {
                                    pagerStateforlazycolumn.scrollToItem(0)
                                }

                                // Persists chapter 0 and the new book index under their preference
                                // keys. This keeps the stored position in step with booknum.
                                sharedHelper.putInt(
                                    mainActivity,
                                    chapternum,
                                    0
                                )
                                sharedHelper.putInt(
                                    mainActivity,
                                    booknum_key,
                                    booknum.value.toInt()
                                )
                                // The verse index restarts at the first verse of the new book.
                                verseIndex.value =
                                    0

                                // DOWNLOAD INTERSTITIAL
                                try {

                                    // An interstitial is only attempted when checkForInternet
                                    // reports a connection.
                                    if (checkForInternet(mainActivity)) {

                                        // The first callback is empty. The second raises
                                        // loadinDialogAds before calling intersitial, the same
                                        // order every ad path in this file uses.
                                        AutoIntertialLoadEnbale_DurationCheck(mainActivity,
                                            {
                                            },
                                            {
                                                loadinDialogAds.value = true
                                                intersitial(mainActivity,loadinDialogAds,coroutineScope)
                                            })
                                    }
                                } catch (e: Exception) {
                                    // An exception from the ad path is printed and swallowed, so
                                    // the navigation already applied above stays in place.
                                    e.printStackTrace()
                                }

                                // **** To Check Mark Status
                                markbutton =
                                    marker.finder(
                                        booknum.value.toInt(),
                                        0

                                    )

                            }

                            // *** Mean APPTYPE !=2
                            else{
                                // Chapter mode: resets the TTS verse position the same way as the
                                // book branch.
                                sharedHelper.putInt(
                                    mainActivity,
                                    tts_currentverse,
                                    0
                                )
                                indexs.value =
                                    sharedHelper
                                        .getInt(
                                            mainActivity,
                                            tts_currentverse
                                        )

                                // chapernum - 1 is passed because chapernum is only decremented
                                // afterwards. For example, on chapter 4 this loads chapter 3, and
                                // chapernum then becomes 3.
                                text.value = AnnotatedString(
                                    (
                                            verModel.getverse(
                                                booknum.value.toInt(),
                                                chapernum.value.toInt() - 1,
                                                0
                                            )
                                                ?: "empty")
                                )

                                // Shows the top area and scrolls the list back to its first item,
                                // as in the book branch.
                                showtop.value = true

                                coroutineScope.launch {
                                    pagerStateforlazycolumn.scrollToItem(0)
                                }

                                // Applies the step and persists the new chapter under the
                                // chapternum key.
                                chapernum.value =
                                    (chapernum.value - 1).toInt()
                                sharedHelper.putInt(
                                    mainActivity,
                                    chapternum,
                                    chapernum.value.toInt()
                                )
                                // The verse index restarts at the first verse of the new chapter.
                                verseIndex.value =
                                    0

                                // A stored stamp of 0L means no interstitial has been recorded
                                // under AD_KEY yet. In that case one is shown at once and the
                                // current time is saved.
                                if (sharedHelper.getLong(
                                        mainActivity,
                                        AD_KEY
                                    ) == 0L
                                ) {
                                    loadinDialogAds.value = true
                                    intersitial(
                                        mainActivity,
                                        loadinDialogAds,
                                        coroutineScope
                                    )
                                    // Saving the current time restarts the interval that the
                                    // elapsed-time check below measures.
                                    sharedHelper.putLong(
                                        mainActivity,
                                        AD_KEY,
                                        Calendar.getInstance().timeInMillis
                                    )
                                } else {
                                    // This compares the total time elapsed using the days, hours
                                    // and minutes computed above, so any whole hour or day passes.
                                    if (days > 0 || hours > 0 || minutes >= 5) {
                                        // Example: a stamp 4 minutes old gives 0 days, 0 hours and
                                        // 4 minutes, so no ad is shown. An age of 5 minutes or
                                        // more, or any whole hour or day, shows one.
                                        loadinDialogAds.value = true
                                        intersitial(
                                            mainActivity,
                                            loadinDialogAds,
                                            coroutineScope
                                        )
                                        // Storing the new stamp means the next interstitial from
                                        // this path needs at least another 5 minutes.
                                        sharedHelper.putLong(
                                            mainActivity,
                                            AD_KEY,
                                            Calendar.getInstance().timeInMillis
                                        )
                                    }
                                }

                                // Refreshes markbutton for the chapter now shown, so the button
                                // below matches it even before the body recomputes it.
                                markbutton =
                                    marker.finder(
                                        booknum.value.toInt(),
                                        chapernum.value.toInt()
                                    )
                            }


                        }
                        .size(iconcircle.dp), tint = colorFilter
                )
            }else {

                // Reached on the first position. The arrow is drawn only when booknum > 0, that
                // is, when an earlier book exists.
                if (booknum.value.toInt() > 0){

                val image = painterResource(id = R.drawable.leftarrow)
                val colorFilter = if (darkmode) Color.White else Color.Black

                Icon(painter = image,
                    contentDescription = "arrow",
                    modifier = Modifier
                        .padding(start = paddingfornext.dp)
                        .align(Alignment.CenterStart)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null // This removes the default ripple effect
                        ) {
                            // Replaces autoScrollController with a copy that keeps its first
                            // component and sets the second to false. The value is reassigned, not
                            // mutated in place.
                            autoScrollController = autoScrollController.copy(autoScrollController.component1(), false)
                            // Puts the toolbar offset back to 0 before moving.
                            toolbarOffsetHeightPx.value = 0

                            if(APPTYPE==2){
                                sharedHelper.putInt(
                                    mainActivity,
                                    tts_currentverse,
                                    0
                                )
                                indexs.value =
                                    sharedHelper
                                        .getInt(
                                            mainActivity,
                                            tts_currentverse
                                        )

                                text.value = AnnotatedString(
                                    (verModel.getverse(
                                        booknum.value.toInt(),
                                        0,
                                        0
                                    )
                                        ?: "empty")
                                )

                                showtop.value = true
                                coroutineScope.launch {
                                    pagerStateforlazycolumn.scrollToItem(0)
                                }

                                booknum.value =
                                    (booknum.value + 1).toInt()
                                sharedHelper.putInt(
                                    mainActivity,
                                    chapternum,
                                    0
                                )
                                sharedHelper.putInt(
                                    mainActivity,
                                    booknum_key,
                                    booknum.value.toInt()
                                )
                                chapernum.value =
                                    sharedHelper.getInt(
                                        mainActivity,
                                        chapternum
                                    )

                                verseIndex.value =
                                    0
                                try {

                                    if (checkForInternet(mainActivity)) {

                                        AutoIntertialLoadEnbale_DurationCheck(mainActivity,
                                            {
                                            },
                                            {
                                                loadinDialogAds.value = true
                                                intersitial(mainActivity,loadinDialogAds,coroutineScope)

                                            })
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                            else {
                                // Chapter mode at chapter 0: moving into the previous book is left
                                // to changeBookChapter. Its last argument is false here and true
                                // in the matching right-arrow branch.
                                changeBookChapter(mainActivity,indexs,verModel,coroutineScope,showtop,false,pagerStateforlazycolumn,false)
                            }
                        }
                        .size(iconcircle.dp), tint = colorFilter)
                }
            }

            // **** To Set to CheckMark Status
            markbutton =
                marker.finder(
                    booknum.value.toInt(),
                    chapernum.value.toInt()
                )



            // markbutton was just recomputed from marker.finder for the current book and chapter.
            // Because this runs on every composition, the choice between the two buttons follows
            // the result finder returns.
            if (!markbutton) {
                // Mark as read: clears markusReadRefreshStop, sets adchanger to false, tags the
                // shared popup with "MarkUsRead" and calls setAdView_BannerAds_popup(null). It
                // then inserts a MarkAsReadEntity for the current book and chapter and asks finder
                // again to update markbutton.
                Button(
                    onClick = {
                        markusReadRefreshStop = 0
                        adchanger.value = false

                        homeViewmodelObj.commonpopupvariable = "MarkUsRead"
                        setAdView_BannerAds_popup(null)
                        val markaRead =
                            MarkAsReadEntity(
                                0,
                                booknum.value.toInt(),
                                chapernum.value.toInt()
                            )
                        marker.insertnewmark(
                            markaRead
                        )

                        markbutton =
                            marker.finder(
                                booknum.value.toInt(),
                                chapernum.value.toInt()
                            )

                    },
                    modifier = Modifier
                        .wrapContentWidth()
                        .align(Alignment.Center),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.Black)
                ) {
                    // The label size comes from textcontent through getNonScaledSp, and the font
                    // comes from the fonterFamily passed in. It is white on the black button.
                    Text(
                        text = mainActivity.resources.getString(R.string.mark_as_read),
                        color = Color.White, fontSize = textcontent.getNonScaledSp(), fontFamily = fonterFamily
                    )
                }

            } else {
                // Mark as unread follows the same order as the read button: it tags the popup with
                // "MarkUsUnRead", deletes the row for this book and chapter through deleter, then
                // re-queries finder. It does not touch markusReadRefreshStop.
                Button(
                    onClick = {
                        adchanger.value = false

                        homeViewmodelObj.commonpopupvariable = "MarkUsUnRead"

                        setAdView_BannerAds_popup(null)

                        marker.deleter(
                            booknum.value.toInt(),
                            chapernum.value.toInt()
                        )
                        markbutton =
                            marker.finder(
                                booknum.value.toInt(),
                                chapernum.value.toInt()
                            )
                    },
                    modifier = Modifier
                        .wrapContentWidth()
                        .align(Alignment.Center),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.Green)
                ) {
                    // The black label on the green button signals that the chapter already has a
                    // stored mark.
                    Text(
                        text = mainActivity.resources.getString(R.string.mark_as_unread),
                        color = Color.Black, fontSize = textcontent.getNonScaledSp(), fontFamily = fonterFamily
                    )
                }
            }

            // show becomes true at the end of the current unit. When true, the plain right arrow
            // is hidden and the book-crossing arrow below is considered instead.
            var show: Boolean
            if (APPTYPE==2){
                // APPTYPE 2: true on the last entry of readName. For example, with 10 entries it
                // turns true once booknum reaches 9.
                show = booknum.value.toInt() >= readName.size-1

            }else{
                // Chapter mode: true once chapernum reaches chapter_count - 1 of the matching
                // readName entry, so chapters count from 0. For example, chapter_count 50 makes 49
                // the last. The elvis binds tighter than >=, so a book missing from readName uses
                // a threshold of 1.
                show =  chapernum.value.toInt() >= readName.find {
                    it.book_num == booknum.value.toInt()
                }?.chapter_count?.minus(1) ?: 1

            }


            // Right arrow for stepping inside the current unit. Its clickable gets only the
            // handler, so it keeps the default indication, unlike the left arrows.
            if (!show) {

                val image = painterResource(id = R.drawable.rightarrow)
                val colorFilter = if (darkmode) Color.White else Color.Black

                Icon(painter = image,
                    contentDescription = "arrow",
                    modifier = Modifier
                        .padding(end = paddingfornext.dp)
                        .clickable(
                        ) {

                            val current =
                                Calendar
                                    .getInstance()
                                    .timeInMillis
                            val previousad =
                                sharedHelper.getLong(
                                    mainActivity,
                                    AD_KEY
                                )
                            var durations =
                                current - previousad
                            var days: Long =
                                (durations / (1000 * 60 * 60 * 24)).toInt().toLong()
                            durations -= days * (1000 * 60 * 60 * 24)
                            var hours: Long =
                                (durations / (1000 * 60 * 60)).toInt().toLong()
                            durations -= hours * (1000 * 60 * 60)
                            var minutes: Long =
                                (durations / (1000 * 60)).toInt().toLong()
                            durations -= minutes * (1000 * 60)


                            // Same resets as the left arrow: closes any popup and puts the toolbar
                            // offset back to 0.
                            if (popUp_state.value.toInt() != 0) {
                                popUp_state.value = 0
                            }
                            toolbarOffsetHeightPx.value = 0


                            // *** Mean APPTYPE ==2
                            if(APPTYPE==2){
                                // APPTYPE 2: moves to the next book at chapter 0, first resetting
                                // the TTS verse position and indexs.
                                sharedHelper.putInt(
                                    mainActivity,
                                    tts_currentverse,
                                    0
                                )
                                indexs.value =
                                    sharedHelper
                                        .getInt(
                                            mainActivity,
                                            tts_currentverse
                                        )

                                // booknum + 1 is passed because the increment only happens after
                                // the text is loaded. From book 3 this loads book 4, chapter 0.
                                text.value = AnnotatedString(
                                    (verModel.getverse(
                                        booknum.value.toInt() + 1,
                                        0,
                                        0
                                    )
                                        ?: "empty")
                                )


                                showtop.value = true
                                coroutineScope.launch {
                                    pagerStateforlazycolumn.scrollToItem(0)
                                }

                                // After the increment, chapter 0 and the new book index are
                                // persisted. chapernum is then read back from the chapternum
                                // preference, so it takes the value just stored.
                                booknum.value =
                                    (booknum.value + 1).toInt()
                                sharedHelper.putInt(
                                    mainActivity,
                                    chapternum,
                                    0
                                )
                                sharedHelper.putInt(
                                    mainActivity,
                                    booknum_key,
                                    booknum.value.toInt()
                                )
                                chapernum.value =
                                    sharedHelper.getInt(
                                        mainActivity,
                                        chapternum
                                    )

                                // The verse index restarts at the first verse of the new book.
                                verseIndex.value =
                                    0

                                // DOWNLOAD INTERSTITIAL
                                try {

                                    // Ads on this arrow go only through
                                    // AutoIntertialLoadEnbale_DurationCheck when online, not
                                    // through the AD_KEY check the left arrow's chapter branch
                                    // uses.
                                    if (checkForInternet(mainActivity)) {

                                        AutoIntertialLoadEnbale_DurationCheck(mainActivity,
                                            {
                                            },
                                            {
                                                loadinDialogAds.value = true
                                                intersitial(mainActivity,loadinDialogAds,coroutineScope)
                                            })
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }


                            }
                            // *** Mean APPTYPE !=2
                            else{
                                // Chapter mode: moves to the next chapter of the same book.
                                sharedHelper.putInt(
                                    mainActivity,
                                    tts_currentverse,
                                    0
                                )
                                indexs.value =
                                    sharedHelper
                                        .getInt(
                                            mainActivity,
                                            tts_currentverse
                                        )


                                // chapernum + 1 is fetched before chapernum is incremented below.
                                // For example, from chapter 3 this loads chapter 4.
                                text.value = AnnotatedString(
                                    (
                                            verModel.getverse(
                                                booknum.value.toInt(),
                                                chapernum.value.toInt() + 1,
                                                0
                                            )
                                                ?: "empty")
                                )


                                showtop.value = true
                                coroutineScope.launch {
                                    pagerStateforlazycolumn.scrollToItem(0)
                                }

                                // The incremented chapter is stored and then read back from
                                // preferences into chapernum, so the state holds whatever the
                                // chapternum key now contains.
                                chapernum.value =
                                    (chapernum.value + 1).toInt()
                                sharedHelper.putInt(
                                    mainActivity,
                                    chapternum,
                                    chapernum.value.toInt()
                                )
                                chapernum.value =
                                    sharedHelper.getInt(
                                        mainActivity,
                                        chapternum
                                    )
                                // The verse index restarts at the first verse of the new chapter.
                                verseIndex.value =
                                    0

                                // Same network-gated interstitial attempt as the book branch.
                                // Errors are printed and do not undo the step.
                                try {

                                    if (checkForInternet(mainActivity)) {

                                        AutoIntertialLoadEnbale_DurationCheck(mainActivity,
                                            {
                                            },
                                            {
                                                loadinDialogAds.value = true
                                                intersitial(mainActivity,loadinDialogAds,coroutineScope)
                                            })
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }


                        }
                        .align(Alignment.CenterEnd)
                        .size(iconcircle.dp), tint = colorFilter)

            }else {

                // At the end of the unit, this arrow is drawn only if readName has a later book,
                // that is, when booknum < readName.size - 1.
                if (booknum.value.toInt() < readName.size-1){

                    val image = painterResource(id = R.drawable.rightarrow)
                    val colorFilter = if (darkmode) Color.White else Color.Black

                    Icon(painter = image,
                        contentDescription = "arrow",
                        modifier = Modifier
                            .padding(end = paddingfornext.dp)
                            .clickable(
                            ) {
                                // This arrow only resets the toolbar offset before moving. It
                                // leaves popUp_state as it is.
                                toolbarOffsetHeightPx.value = 0

                                if (APPTYPE==2){
                                    sharedHelper.putInt(
                                        mainActivity,
                                        tts_currentverse,
                                        0
                                    )
                                    indexs.value =
                                        sharedHelper
                                            .getInt(
                                                mainActivity,
                                                tts_currentverse
                                            )

                                    text.value = AnnotatedString(
                                        (verModel.getverse(
                                            booknum.value.toInt(),
                                            0,
                                            0
                                        )
                                            ?: "empty")
                                    )

                                    showtop.value = true
                                    coroutineScope.launch {
                                        pagerStateforlazycolumn.scrollToItem(0)
                                    }

                                    booknum.value =
                                        (booknum.value + 1).toInt()
                                    sharedHelper.putInt(
                                        mainActivity,
                                        chapternum,
                                        0
                                    )
                                    sharedHelper.putInt(
                                        mainActivity,
                                        booknum_key,
                                        booknum.value.toInt()
                                    )
                                    chapernum.value =
                                        sharedHelper.getInt(
                                            mainActivity,
                                            chapternum
                                        )

                                    verseIndex.value =
                                        0
                                    try {

                                        if (checkForInternet(mainActivity)) {

                                            AutoIntertialLoadEnbale_DurationCheck(mainActivity,
                                                {
                                                },
                                                {
                                                    loadinDialogAds.value = true
                                                    intersitial(mainActivity,loadinDialogAds,coroutineScope)
                                                })
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                }else{
                                    // Chapter mode at the last chapter: changeBookChapter moves
                                    // into the next book. Its last argument is true here, where
                                    // the matching left arrow passes false.
                                    changeBookChapter(mainActivity,indexs,verModel,coroutineScope,showtop,false,pagerStateforlazycolumn,true)

                                }


                            }
                            .align(Alignment.CenterEnd)
                            .size(iconcircle.dp), tint = colorFilter)
                }
            }


        }

    }
}
