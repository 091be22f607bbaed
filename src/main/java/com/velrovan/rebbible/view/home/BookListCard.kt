/*
 * Renders one book entry of the home list and reacts to a tap on it. utils.Companion.APPTHEME
 * picks the layout: a flat 50dp card when it equals 8, otherwise a rounded card with a
 * serial-number badge. In both layouts, a tap opens the chapter popup through
 * ChapterCountListPopupState when APPTYPE is not 2. When APPTYPE is 2, the tap instead jumps to
 * the book's first chapter and verse. Each tap writes the top-level chaptercount, tempbooknumber
 * and bookTitle. The jump path also stores the position through sharedHelper and updates the
 * shared states tts_index, verseIndex, chapernum, booknum and text.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrovan.rebbible.Entity.roomEntity.Book
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.subscription.SharedTextComponent
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.BibleSecondViewModel
import com.velrovan.rebbible.viewModel.mark_viewModel
import com.velrovan.rebbible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Book list card: draws a book row in one of two themes and handles taps on it.
@Composable
fun BookListCard(item:Book, mainActivity: MainActivity, scope: CoroutineScope, pagerStateforlazycolumn: LazyListState, verModel: verse_viewModel, marker: mark_viewModel,
                 background_color_object:String, modeColor: Color, bookfontsize: TextUnit, bi_lan_second_bible: BibleSecondViewModel?, ChapterCountListPopupState: (PopUpOpenCloseEvent) -> Unit, backgroundColor: Color, darkmode: Boolean){

    // In theme 8 the whole card is the tap target. Its size changes animate linearly over 800ms.
    if (utils.Companion.APPTHEME== 8){
        Card(modifier = Modifier.padding(10.dp).animateContentSize(animationSpec = tween(
            durationMillis = 800, // * Set the duration of the animation
            easing = LinearEasing
        )).clickable(onClick = {
            if (utils.Companion.APPTYPE!=2){
                // When APPTYPE is not 2, the tap only opens the popup and records which book was
                // tapped. Nothing is written to sharedHelper on this path.
                ChapterCountListPopupState(PopUpOpenCloseEvent.OPEN)
                chaptercount = item.chapter_count
                tempbooknumber = item.book_num
                bookTitle = item.title}else{


                // When APPTYPE is 2, the popup is skipped and the reader moves straight to chapter
                // index 0, verse index 0 of this book.
                chaptercount = item.chapter_count
                tempbooknumber = item.book_num
                bookTitle = item.title

                // Each value is first written to sharedHelper and then read back into its state.
                // The state therefore holds what was stored: here 0 is saved for tts_currentverse,
                // so tts_index becomes 0.
                utils.Companion.sharedHelper.putInt(mainActivity, utils.Companion.tts_currentverse, 0)
                tts_index.value= utils.Companion.sharedHelper.getInt(mainActivity, utils.Companion.tts_currentverse)

                utils.Companion.sharedHelper.putBoolean(mainActivity, "onetimeshowhomescreen", true)

                verseIndex.value=0

                utils.Companion.sharedHelper.putInt(mainActivity,  utils.Companion.chapternum, 0)
                chapernum.value= utils.Companion.sharedHelper.getInt(mainActivity, utils.Companion.chapternum)

                // booknum has to be updated before the verse lookup below, because getverse
                // receives utils.Companion.booknum.value. tempbooknumber was just set to
                // item.book_num, so tapping book 5 stores and reads back 5.
                utils.Companion.sharedHelper.putInt(mainActivity, utils.Companion.booknum_key, tempbooknumber)
                utils.Companion.booknum.value= utils.Companion.sharedHelper.getInt(mainActivity, utils.Companion.booknum_key)

                // Loads verse 0 of the stored book and chapter. If getverse returns null, the
                // literal text "empty" is shown instead.
                text.value = AnnotatedString(verModel.getverse(utils.Companion.booknum.value, chapernum.value,  0)?: "empty")

                // scrollToItem is a suspending call, so it runs in the passed scope and resets the
                // list to its first item.
                scope.launch{pagerStateforlazycolumn.scrollToItem(0)}

            }

        }).fillMaxWidth().height(50.dp),  shape = RoundedCornerShape(4.dp), backgroundColor =backgroundColor,  elevation = 0.dp
        ){

            Row(modifier = Modifier.fillMaxSize().padding(start = 10.dp, end = 10.dp).shadow(elevation = 0.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.fillMaxHeight().weight(1f).padding(top = 2.dp, bottom = 2.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
                    // The title turns white when this book is the current booknum or dark mode is
                    // on. Otherwise it uses a fixed dark blue.
                    Text(text = item.title, modifier = Modifier.padding(start = 6.dp), style = TextStyle(color= if (utils.Companion.booknum.value==item.book_num||darkmode){Color.White}else{
                        Color( 0xFF2C3567)}, fontSize = 16.sp, fontWeight = FontWeight.Bold ))
                }

                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically){
                    // The read-count indicator sits to the left of the chapter-count box.
                    bookchapterreadcount(item, marker,mainActivity,darkmode)

                    Box(modifier = Modifier
                        .fillMaxHeight()
                        .width(58.dp), contentAlignment = Alignment.TopStart){
                        // A 2dp white vertical line on the left edge of the 58dp box separates the
                        // chapter count from the read count.
                        Divider(modifier = Modifier
                            .width(2.dp)
                            .align(Alignment.CenterStart)
                            .fillMaxHeight(),color = Color.White)
                        // The chapter count uses the same highlight rule as the title, with a
                        // different blue for the normal case.
                        Text(text =  item.chapter_count.toString() , modifier = Modifier.align(Alignment.Center).padding(start = 10.dp, end = 6.dp), style = TextStyle(color= if (utils.Companion.booknum.value==item.book_num|| darkmode){Color.White}else{
                            Color( 0xFF00339B)}, fontSize = 14.sp, fontWeight = FontWeight.Bold ))
                    }
                }
            }

        }
    }else{

    // In this theme the current book is marked by a green card background rather than white text.
    // Other books get black in dark mode and white otherwise.
    Card(modifier = Modifier.padding(7.dp),  shape = RoundedCornerShape(10.dp), backgroundColor = if (utils.Companion.booknum.value==item.book_num){Color.Green}else{
        if (darkmode){Color.Black}else{
            Color.White}}
    ){

        // padding comes before clickable, so the 5dp ring around the row does not respond to taps,
        // and the card itself has no click handler. The handler matches the theme 8 one step for
        // step, so a change to either one has to be made in both.
        Row(modifier = Modifier.padding(5.dp).clickable(onClick = {
            if (utils.Companion.APPTYPE!=2){
                ChapterCountListPopupState(PopUpOpenCloseEvent.OPEN)
                chaptercount = item.chapter_count
                tempbooknumber = item.book_num
                bookTitle = item.title}else{

                chaptercount = item.chapter_count
                tempbooknumber = item.book_num
                bookTitle = item.title

                utils.Companion.sharedHelper.putInt(mainActivity, utils.Companion.tts_currentverse, 0)
                tts_index.value= utils.Companion.sharedHelper.getInt(mainActivity, utils.Companion.tts_currentverse)

                utils.Companion.sharedHelper.putBoolean(mainActivity, "onetimeshowhomescreen", true)

                verseIndex.value=0

                utils.Companion.sharedHelper.putInt(mainActivity,  utils.Companion.chapternum, 0)
                chapernum.value= utils.Companion.sharedHelper.getInt(mainActivity, utils.Companion.chapternum)

                utils.Companion.sharedHelper.putInt(mainActivity, utils.Companion.booknum_key, tempbooknumber)
                utils.Companion.booknum.value= utils.Companion.sharedHelper.getInt(mainActivity, utils.Companion.booknum_key)

                text.value = AnnotatedString(verModel.getverse(utils.Companion.booknum.value, chapernum.value,  0)?: "empty")

                scope.launch{pagerStateforlazycolumn.scrollToItem(0)}
            }
        }), verticalAlignment = Alignment.CenterVertically) {
            // The serial-number badge is coloured from background_color_object.
            BookSerialNumber(background_color_object,item)

            Column(modifier = Modifier.weight(1f).padding(top = 2.dp, bottom = 2.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Unlike theme 8, where the title is fixed at 16sp bold, here the colour and size
                // come from modeColor and bookfontsize.
                SharedTextComponent(text = item.title, modifier =  Modifier.padding(start = 9.dp),fontsarray= modeColor, SmallfontSize =  bookfontsize, bold = FontWeight.Bold, textalign = TextAlign.Start ,)
            }

            bookchapterreadcount(item, marker,mainActivity,darkmode)
            // Draws this book's chapter count at the end of the row.
            chaptercountforbookpopup(item)
        }

    }
    } }
