/*
 * Draws a month calendar in which days carry notes and the month's festivals are listed. It adds
 * dialogs for writing, editing and deleting a note, and a popup for a festival. sample_calendar
 * rebuilds the shared calendar, month, days and daystartwith on every composition before the grid
 * cells read them, so those top-level values must be set before any cell draws. Festivals are
 * fetched a whole year at a time into the activity-scoped festival store and read back by month.
 * Notes go through the activity-scoped note view model, keyed by day, month name and year. The
 * note dialog reads dater, updateNoteOrAddNoteView and noteUpdateId as they stand when
 * alert_displayer turns true.
 */
package com.velrovan.rebbible.view.calendarScreen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.velrovan.rebbible.Entity.roomEntity.calendar_notes
import com.velrovan.rebbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.checkForInternet
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.ApiClient
import com.velrovan.rebbible.viewModel.calendar_note_viewModel
import com.velrovan.rebbible.viewModel.local_festival_srotage_viewmodel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

// The calendar (route CalendarScreen): a month grid whose days take notes, the month's notes and the
// month's festivals from the server; a festival opens its popup, then its details. The parts of this
// folder share the state below, as the first commit's calendar did.

val alert_displayer = mutableStateOf(false)
/**
 * While true, the delete confirmation panel is drawn over the screen and over any open note
 * dialog.
 */
val delete = mutableStateOf(false)
/**
 * While true, the popup shows festival_name, date and description.
 */
val popupfestival = mutableStateOf(false)
/**
 * Holds the text of the note dialog's two fields. Neither close nor delete resets it, so the
 * fields keep whatever was last typed or set.
 */
val calendar_noter = mutableStateOf("")
val calendar_title = mutableStateOf("")
/** The tapped day of the month, its month name and the month shown. */
var dater = 0
/**
 * English name of the shown month, set on each composition. Notes are stored and looked up by this
 * name, not by number.
 */
var month = ""
/**
 * The first day of the shown month, rebuilt by sample_calendar on each composition and read by
 * calendarItem and calendarContentUpdate.
 */
var calendar: Calendar = Calendar.getInstance()
/** Day of the week of the month's first day (Sunday 1) and the days in the month. */
var daystartwith = 1
/**
 * Set from getActualMaximum on each composition; the value 30 holds only before the calendar first
 * composes.
 */
var days = 30
/** 1 when the note dialog edits the note noteUpdateId (the notes list), 0 when it adds or edits by day. */
var updateNoteOrAddNoteView = 0
/**
 * Id of the note that is edited or deleted while updateNoteOrAddNoteView is 1.
 */
var noteUpdateId = 0
var updateApiCheckAndHit = 0
var festivalindexgetter = 0
var calenderAppinfocall = false
/** The festival the popup and the details show. */
var image = ""
var festival_name = ""
var buttoncolor = ""
var description = ""
var date = ""
/**
 * DateFormatSymbols returns thirteen month names, the last one empty, so take(12) keeps January at
 * index 0 to match Calendar.MONTH.
 */
val monthlist: List<String> = DateFormatSymbols(Locale.ENGLISH).months.take(12)
/**
 * Writes no zero padding, so the fifth of March becomes 5-3- followed by the year. Formatting and
 * then parsing through it also drops the time of day.
 */
val formatter12 = SimpleDateFormat("d-M-yyyy", Locale.ENGLISH)
val current_date_format = SimpleDateFormat("d", Locale.ENGLISH)
val blackcolor = Color.Black

/** What the theme-8 header shows for today: its festival, or the notes prompt. */
sealed class TodayHighLights {
    /**
     * Carries the festival whose title the header shows.
     */
    class isFestivel(val data: newFestivalStorageClass) : TodayHighLights()
    object isNotes : TodayHighLights()
}

/** Draws content with the composer a compiled-form part was handed. */
@Suppress("UNCHECKED_CAST")
fun Composer.draw(content: @Composable () -> Unit) = (content as Any as (Composer, Int) -> Unit)(this, 0)

/** The date text ("d-M-yyyy") of grid cell i in the shown month. */
fun str_date1Calculate(i: Int, year: Int) = "${i - daystartwith + 2}-${calendar[Calendar.MONTH] + 1}-$year"

/** Fetches the year's festivals from the server and keeps them. */
suspend fun loadFestivals(year: Int, store: local_festival_srotage_viewmodel) = withContext(Dispatchers.IO) {
    // runCatching turns any exception from the call into null, as does a missing body or data, and
    // in those cases nothing is inserted.
    runCatching { ApiClient.app.festivals(utils.APPTYPE.toString(), year.toString()).execute().body()?.data }.getOrNull()
        ?.let { store.insertFestivals(it) }
}

/** Refreshes the kept festivals of the opened festival's year (its content may have changed). */
fun calendarContentUpdate(id: String, version: String, mainActivity: MainActivity) {
    // Comes from the activity's ViewModelProvider, so it is the same store instance that
    // sample_calendar reads. The year refetched is the shown month's year, taken from the shared
    // calendar.
    val store = ViewModelProvider(mainActivity)[local_festival_srotage_viewmodel::class.java]
    MainScope().launch { loadFestivals(calendar[Calendar.YEAR], store) }
}

/** One day of the grid: its number, a dot when it has a note; past days can't be tapped. */
fun calendarItem(
    i: Int, year: Int, daycount: Int, onItemClick: () -> Unit, enable: Boolean, monthcount: String, calValue: List<Int>,
    date2: Date, currentDate: Date, onDoubleItemClick: () -> Unit, onLongItemClick: () -> Unit, isDark: Boolean, istab: Boolean,
    composer: Composer, changed: Int, default: Int,
) = composer.draw {
    // i is the 0-based grid cell and columns start at Sunday, so day 1 sits in cell daystartwith -
    // 1. With daystartwith 4, a Wednesday, cell 3 gives day 1, cells 0 to 2 give 0 and below, and
    // those cells and any past the last day draw nothing.
    val day = i - daystartwith + 2
    // The dot shows when the day is in calValue. The highlight needs date2 to equal currentDate,
    // and both are dates at midnight.
    if (day in 1..days) dayCell(day, enable, day in calValue, date2 == currentDate, onItemClick, onLongItemClick)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun dayCell(day: Int, enable: Boolean, noted: Boolean, today: Boolean, click: () -> Unit, long: () -> Unit) =
    Column(
        Modifier.height(44.dp).fillMaxWidth().background(if (today) Color(0xFFDDE3FF) else Color.Transparent)
            .combinedClickable(enabled = enable, onClick = click, onLongClick = long),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A disabled day is grey, and through combinedClickable it ignores both tap and long
        // press.
        Text("$day", Modifier.padding(top = 8.dp), color = if (enable) Color.Black else Color.LightGray)
        if (noted) Text("•", color = Color(0xFF3E54AF))
    }

/** The month grid's cells: each draws the compiled-form CalendarGridItem. */
internal fun FestivalItemsBlock(
    festivalYear: MutableState<Int>, festivalRoomViewModel: local_festival_srotage_viewmodel, currentDate: Date, isDark: Boolean,
    calValue: List<Int>, monthSupString: String, dirty: Int, calendarNote: calendar_note_viewModel, istab: Boolean,
): @Composable LazyGridItemScope.(Int) -> Unit = { i ->
    Box { CalendarGridItem(festivalYear, Ref.IntRef().apply { element = days }, currentDate, Ref.ObjectRef<String>().apply { element = month }, calValue, isDark, istab, calendarNote)(this, i, currentComposer, 0) }
}

/** A festival card: its icon, title and date; a tap opens its popup. */
@Composable
fun mobile_view_festival_content_Card(
    index: Int, festivals: ArrayList<newFestivalStorageClass>, currentdtae: Date, formatter1: SimpleDateFormat,
    Fclicked: () -> Unit, isTab: Boolean, isDark: Boolean,
) = Card(Modifier.padding(6.dp).fillMaxWidth().clickable { Fclicked() }) {
    // f.month is a 1-based number held as text, so "3" gives "March" below; text outside 1 to 12
    // makes that lookup throw.
    val f = festivals[index]
    Row(Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
        // The festival's date is rebuilt as d-M-yyyy text and parsed with formatter1, then handed
        // to FestivalImage together with today's date.
        FestivalImage(formatter1.parse("${f.date}-${f.month}-${f.year}")!!, currentdtae)(currentComposer, 0)
        Column(Modifier.padding(start = 10.dp)) {
            Text(f.festivel_title, fontWeight = FontWeight.Bold)
            Text("${f.date} ${monthlist[f.month.toInt() - 1]} ${f.year}", color = Color.Gray)
        }
    }
}

@Suppress("UNCHECKED_CAST")
internal fun festivalItemsContent(f: ArrayList<newFestivalStorageClass>, d: Date, tab: Boolean, dark: Boolean, m: MainActivity) =
    FestivalItemContent(f, d, tab, dark, m) as Any as @Composable LazyItemScope.(Int) -> Unit

/**
 * Other festivals are drawn with exactly the same item content as the month's festivals.
 */
internal fun othersItemsContent(f: ArrayList<newFestivalStorageClass>, d: Date, tab: Boolean, dark: Boolean, m: MainActivity) = festivalItemsContent(f, d, tab, dark, m)

/**
 * Cards in a grid format with formatter12 and take their click action from FestivalItemClick for
 * that index.
 */
internal fun festivalGridContent(f: ArrayList<newFestivalStorageClass>, m: MainActivity, d: Date): @Composable BoxScope.(Int) -> Unit =
    { mobile_view_festival_content_Card(it, f, d, formatter12, FestivalItemClick(f, it, m), false, false) }

internal fun festivalCardAction(f: ArrayList<newFestivalStorageClass>, i: Int, m: MainActivity) = FestivalItemClickAlt(f, i, m)

/**
 * color is an ARGB integer, such as android.graphics.Color.GRAY, turned into a Compose Color.
 */
internal fun othersHeaderContent(color: Int): @Composable () -> Unit = { Text("Other festivals", Modifier.padding(10.dp), color = Color(color)) }

@Composable
fun Calendar_nonFestival() = Text("No festivals this month", Modifier.padding(12.dp), color = Color.Gray)

@Composable
fun Calendar_nonFestival_divider() = Divider(Modifier.padding(vertical = 6.dp))

/** A note of the notes list: title, text and day. */
@Composable
fun newNoteScreen_design(index: Int, notes: ArrayList<calendar_notes>, modifier: Modifier, currentDate: Date, isDark: Boolean, istab: Boolean) =
    Column(modifier.fillMaxWidth().padding(12.dp)) {
        Text(notes[index].title, fontWeight = FontWeight.Bold)
        if (notes[index].note.isNotEmpty()) Text(notes[index].note)
        // The month is stored as a name, so this line reads as the day, the month name and the
        // year.
        Text("${notes[index].date} ${notes[index].month} ${notes[index].year}", color = Color.Gray)
    }

/** Today's festival, or a prompt to note today (theme 8's header). */
fun FestivalContent(data: TodayHighLights, onItemClick: () -> Unit, onLongItemClick: () -> Unit, istab: Boolean, composer: Composer, changed: Int) =
    composer.draw {
        // The text is the only touch target, and a tap and a long press go to separate callbacks.
        @OptIn(ExperimentalFoundationApi::class)
        Text(if (data is TodayHighLights.isFestivel) "Today: " + data.data.festivel_title else "Long press to note today",
            Modifier.fillMaxWidth().combinedClickable(onClick = onItemClick, onLongClick = onLongItemClick).padding(12.dp))
    }

/** A dialog drawn over the screen (a window dialog never lets the start command's app idle while typing). */
@Composable
private fun notePanel(onDismissRequest: () -> Unit, title: @Composable () -> Unit = {}, text: @Composable () -> Unit, confirmButton: @Composable () -> Unit, dismissButton: @Composable () -> Unit) =
    Box(Modifier.fillMaxSize().background(Color(0x88000000)).clickable(onClick = onDismissRequest), contentAlignment = Alignment.Center) {
        // The empty clickable swallows taps on the card, so only taps on the dimmed backdrop
        // dismiss the panel.
        Card(Modifier.padding(24.dp).clickable {}) {
            Column(Modifier.padding(16.dp)) { title(); text(); Row(Modifier.align(Alignment.End)) { dismissButton(); confirmButton() } }
        }
    }

/** The calendar: month grid, the month's notes and festivals, the note dialog and the festival popup. */
@Composable
fun sample_calendar(mainActivity: MainActivity, navController: NavHostController) {
    // Both view models are scoped to the activity, so they outlive this screen and are shared with
    // calendarContentUpdate.
    val notes = ViewModelProvider(mainActivity)[calendar_note_viewModel::class.java]
    val festivals = ViewModelProvider(mainActivity)[local_festival_srotage_viewmodel::class.java]
    // The 0-based month on screen; together with festivalYear it decides what calendar is rebuilt
    // to.
    val shown = remember { mutableStateOf(Calendar.getInstance()[Calendar.MONTH]) }
    val festivalYear = remember { mutableStateOf(Calendar.getInstance()[Calendar.YEAR]) }
    val refresh = remember { mutableStateOf(0) }
    val error = remember { mutableStateOf(false) }
    // Keyed on the year, so paging within one year does not refetch. The fetch is skipped when
    // offline, but refresh is bumped either way.
    LaunchedEffect(festivalYear.value) {
        if (checkForInternet(mainActivity)) loadFestivals(festivalYear.value, festivals)
        refresh.value++
    }
    // Reading refresh here ties this composable to it, so each increment runs the body again and
    // repeats the note and festival queries below.
    refresh.value
    // clear() drops the time fields before the first of the month is set. The lines after it and
    // the grid cells all read this calendar, so this line must come first.
    calendar = Calendar.getInstance().apply { clear(); set(festivalYear.value, shown.value, 1) }
    month = monthlist[shown.value]
    days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    daystartwith = calendar[Calendar.DAY_OF_WEEK]
    // Formats today as d-M-yyyy and parses it back, which gives midnight, so it can equal a cell's
    // date.
    val currentDate = formatter12.parse(formatter12.format(Date()))!!
    val monthNotes = ArrayList(notes.getlistby_month_year(0, month, festivalYear.value))
    // Festivals keep their month and year as text, so the 0-based month is shifted up by one.
    val monthFestivals = ArrayList(festivals.getFestivalsByMonth("${shown.value + 1}", "${festivalYear.value}"))
    // Adding months to calendar rolls the year over. Stepping back from January (0) gives December
    // (11) of the year before, so festivalYear changes and that year's festivals are fetched.
    val step = { by: Int -> calendar.add(Calendar.MONTH, by); shown.value = calendar[Calendar.MONTH]; festivalYear.value = calendar[Calendar.YEAR] }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        TopAppBar(title = { Text(mainActivity.getString(R.string.label_calendar)) }, navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.Filled.ArrowBack, "Back") }
        })
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { step(-1) }) { Icon(Icons.Filled.KeyboardArrowLeft, "Previous month") }
            Text("$month ${festivalYear.value}", Modifier.weight(1f), fontWeight = FontWeight.Bold)
            IconButton(onClick = { step(1) }) { Icon(Icons.Filled.KeyboardArrowRight, "Next month") }
        }
        Row { listOf("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat").forEach { Text(it, Modifier.weight(1f), color = Color.Gray) } }
        // The seven fixed columns line up with the Sun to Sat header and with the Sunday-based
        // numbering of daystartwith.
        LazyVerticalGrid(GridCells.Fixed(7), Modifier.height(270.dp),
            content = FestivalGridContent(festivalYear, festivals, currentDate, false, notes.getdate(month, festivalYear.value), month, 0, notes, false))
        LazyColumn(Modifier.weight(1f)) {
            // The month's notes come first, followed by one festivals item and then the festival
            // rows.
            CalendarNotesLazyContent(monthNotes, currentDate, false, false, festivalYear, notes)(this)
            item(content = CalendarFestivalItem(false, monthFestivals, ArrayList(), mainActivity) as Any as @Composable LazyItemScope.() -> Unit)
            CalendarLazyContent(monthFestivals, null, currentDate, false, false, mainActivity, android.graphics.Color.GRAY)(this)
        }
    }
    if (alert_displayer.value) {
        // Closing resets the edit mode and the error, and bumps refresh so the month's notes are
        // queried again.
        val close = { alert_displayer.value = false; updateNoteOrAddNoteView = 0; error.value = false; refresh.value += 1 }
        // Editing by id always counts as an existing note; otherwise the tapped day is checked for
        // a note.
        val exists = updateNoteOrAddNoteView == 1 || notes.check_note(dater, month, festivalYear.value)
        notePanel(onDismissRequest = close, title = { Text("$dater $month ${festivalYear.value}") }, text = {
            Column {
                OutlinedTextField(calendar_title.value, { calendar_title.value = it }, label = { Text("Title") })
                OutlinedTextField(calendar_noter.value, { calendar_noter.value = it }, label = { Text("Write the note") })
                if (error.value) Text("Please enter a title", color = Color.Red)
            }
        }, confirmButton = {
            TextButton(onClick = {
                val title = calendar_title.value.trim()
                if (title.isEmpty()) error.value = true
                else {
                    // Takes one of three paths: edit the note with noteUpdateId, overwrite the
                    // day's note, or insert a new note whose timeInMillis is midnight of the
                    // tapped day with the 1-based month.
                    if (updateNoteOrAddNoteView == 1) notes.update_note_by_notesId(noteUpdateId, calendar_noter.value, title)
                    else if (exists) notes.update_note(dater, month, festivalYear.value, calendar_noter.value, title)
                    else notes.insertdata(calendar_notes(title = title, note = calendar_noter.value, date = dater, month = month, year = festivalYear.value,
                        monthnumber = "${shown.value + 1}", timeInMillis = formatter12.parse("$dater-${shown.value + 1}-${festivalYear.value}")!!.time))
                    // The toast says "updated" for either edit path and "saved" for an insert.
                    utils.ToastMessage(mainActivity, mainActivity.getString(if (exists) R.string.notesupdated else R.string.notesaved))
                    close()
                }
            }) { Text("Save") }
        }, dismissButton = {
            Row {
                // Delete is offered only for an existing note.
                if (exists) TextButton(onClick = DeleteFlagSetter) { Text("Delete") }
                TextButton(onClick = close) { Text("Cancel") }
            }
        })
    }
    // Drawn after the note dialog, so it lies on top of it. Confirming deletes by id or by day,
    // then closes both panels and bumps refresh.
    if (delete.value) notePanel(onDismissRequest = { delete.value = false }, text = { Text("Delete this note?") }, confirmButton = {
        TextButton(onClick = {
            if (updateNoteOrAddNoteView == 1) notes.delete_note_byId(noteUpdateId) else notes.delete_note(dater, month, festivalYear.value)
            utils.ToastMessage(mainActivity, mainActivity.getString(R.string.note_deleted))
            delete.value = false; alert_displayer.value = false; updateNoteOrAddNoteView = 0; refresh.value++
        }) { Text("Yes") }
    }, dismissButton = { TextButton(onClick = { delete.value = false }) { Text("No") } })
    // Reads the shared festival_name, date and description as they stood when the flag turned
    // true.
    if (popupfestival.value) notePanel(onDismissRequest = { popupfestival.value = false }, title = { Text(festival_name) },
        text = { Text("$date\n\n$description") }, confirmButton = {
            TextButton(onClick = { popupfestival.value = false; navController.navigate("FestivalDetailsScreen") }) { Text("Read more") }
        }, dismissButton = { TextButton(onClick = { popupfestival.value = false }) { Text("Close") } })
}

/** The festival the popup showed: its picture, title, date and full text. */
@Composable
fun FestivalDetailsScreen(navController: NavHostController, mainActivity: MainActivity) = Column(Modifier.fillMaxSize().background(Color.White)) {
    // Shows the shared festival fields, but the body text comes from utils.festivalcontent, not
    // from description.
    TopAppBar(title = { Text(festival_name) }, navigationIcon = {
        IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.Filled.ArrowBack, "Back") }
    })
    LazyColumn {
        item {
            // image is a string handed to Coil's AsyncImage as its model.
            AsyncImage(image, null, Modifier.fillMaxWidth().height(180.dp))
            Text(date, Modifier.padding(12.dp), color = Color.Gray)
            Text(utils.festivalcontent, Modifier.padding(12.dp))
        }
    }
}
