package com.velrovan.rebbible

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import coil.compose.AsyncImage
import com.velrovan.rebbible.Entity.roomEntity.dailyverseEntity
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.dailyverse_viewmodel
import com.velrovan.rebbible.viewModel.popupimageEntity_viewmodel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Calendar

// Popups shared by several screens: the short message alert, the popup pictures and the
// verse-of-the-day popup of the reader's auto-popup chain (J20).

/**
 * While [state] is true, shows utils.ALERTCONTENT in a small dialog that closes itself after two
 * seconds (or on a tap outside); closing sets [state] false and then runs [onDone].
 */
@Composable
fun alerttoast(state: MutableState<Boolean>, mainActivity: MainActivity, onDone: () -> Unit = {}) {
    if (!state.value) return
    val close = { state.value = false; onDone() }
    LaunchedEffect(Unit) {
        delay(2000)
        close()
    }
    Dialog(onDismissRequest = close) {
        Text(
            utils.ALERTCONTENT,
            Modifier.background(Color(0xEE333333), RoundedCornerShape(12.dp)).padding(16.dp),
            color = Color.White, textAlign = TextAlign.Center
        )
    }
}

/** The next popup picture kept from the server (each popup shows the following one), or the backup picture. */
@Composable
fun imagechangeforAlert(modifier: Modifier, mainActivity: MainActivity, popupimageEntity_viewmodel: popupimageEntity_viewmodel) =
    popupPicture(modifier, mainActivity, popupimageEntity_viewmodel, ContentScale.Fit)

/** The same picture, filling the plan-completed card. */
@Composable
fun imagechangeforAlertJesus(modifier: Modifier, mainActivity: MainActivity, popupimageEntity_viewmodel: popupimageEntity_viewmodel) =
    popupPicture(modifier, mainActivity, popupimageEntity_viewmodel, ContentScale.Crop)

@Composable
private fun popupPicture(modifier: Modifier, mainActivity: MainActivity, viewmodel: popupimageEntity_viewmodel, scale: ContentScale) {
    val picture = remember {
        val images = viewmodel.allImages
        if (images.isEmpty()) null else {
            val next = utils.sharedHelper.getInt(mainActivity, "POPUP_IMAGE_INDEX")
            utils.sharedHelper.putInt(mainActivity, "POPUP_IMAGE_INDEX", next + 1)
            images[next % images.size]
        }
    }
    val backup = painterResource(R.drawable.popup_backupimage)
    AsyncImage(picture?.image, picture?.image_name, modifier, placeholder = backup, error = backup, fallback = backup, contentScale = scale)
}

/** One verse range of the day, in the verse table's numbering. */
internal class DayVerse(val book: Int, val chapter: Int, val start: Int, val end: Int, val text: String)

/** The morning, afternoon or evening verse by the time of day; another enabled one if that one is off. */
internal fun todaysVerse(d: dailyverseEntity): DayVerse? {
    val parts = listOf(
        listOf(d.mrg_verse_enable, d.book_number_mrg, d.chapter_number_mrg, d.start_verse_number_mrg, d.end_verse_number_mrg, d.mrg_verse),
        listOf(d.aft_verse_enable, d.book_number_aft, d.chapter_number_aft, d.start_verse_number_aft, d.end_verse_number_aft, d.aft_verse),
        listOf(d.eve_verse_enable, d.book_number_eve, d.chapter_number_eve, d.start_verse_number_eve, d.end_verse_number_eve, d.eve_verse),
    )
    val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
    val now = if (hour < 12) 0 else if (hour < 17) 1 else 2
    return (listOf(parts[now]) + parts).firstNotNullOfOrNull { (enable, book, chapter, start, end, text) ->
        val b = book.toIntOrNull(); val c = chapter.toIntOrNull(); val s = start.toIntOrNull()
        if (enable == "0" || text.isBlank() || b == null || c == null || s == null) null
        else DayVerse(b, c, s, end.toIntOrNull() ?: s, text)
    }
}

private operator fun <T> List<T>.component6() = this[5]

/**
 * The verse of the day (today's row of the dailyverse table), once a day. "Read" opens its chapter
 * in the reader at the verse; either button ends the popup with [onCLose]. With no verse for today,
 * or once it was shown today, [onCLose] runs at once.
 */
@Composable
fun dailyversealert(
    mainActivity: MainActivity,
    booknum: MutableState<Int>,
    chapernum: MutableState<Int>,
    pagerStateforlazycolumn: LazyListState,
    themefiveLazyRowstate: LazyListState,
    onCLose: () -> Unit,
) {
    val today = remember { utils.CurrentDate() }
    val verse = remember {
        if (utils.sharedHelper.getString(mainActivity, "DAILY_VERSE_POPUP_DATE") == today) null
        else ViewModelProvider(mainActivity)[dailyverse_viewmodel::class.java].getTodayverse(today)?.let(::todaysVerse)
    }
    if (verse == null) {
        LaunchedEffect(Unit) { onCLose() }
        return
    }
    val reference = remember {
        val title = ViewModelProvider(mainActivity)[BibleViewModel::class.java].getBookname(verse.book) ?: ""
        "$title ${verse.chapter + 1}:${verse.start + 1}" + if (verse.end > verse.start) "-${verse.end + 1}" else ""
    }
    val close = {
        utils.sharedHelper.putString(mainActivity, "DAILY_VERSE_POPUP_DATE", today)
        onCLose()
    }
    Dialog(onDismissRequest = close) {
        Card(shape = RoundedCornerShape(16.dp)) {
            Column(Modifier.padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(stringResource(R.string.dailyverse), fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text(verse.text, Modifier.padding(vertical = 12.dp), fontSize = 17.sp, textAlign = TextAlign.Center)
                Text(reference, fontWeight = FontWeight.SemiBold)
                Row(Modifier.fillMaxWidth().padding(top = 12.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                    TextButton(onClick = close) { Text("Close") }
                    TextButton(onClick = {
                        booknum.value = verse.book
                        chapernum.value = verse.chapter
                        utils.sharedHelper.putInt(mainActivity, utils.booknum_key, verse.book)
                        utils.sharedHelper.putInt(mainActivity, utils.chapternum, verse.chapter)
                        // The chapter loads after the state change; the verse is scrolled to once it is shown.
                        mainActivity.lifecycleScope.launch {
                            themefiveLazyRowstate.scrollToItem(0)
                            delay(500)
                            pagerStateforlazycolumn.scrollToItem(verse.start)
                        }
                        close()
                    }) { Text("Read") }
                }
            }
        }
    }
}
