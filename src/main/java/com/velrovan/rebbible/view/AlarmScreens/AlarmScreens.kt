/*
 * Schedules, edits, lists and rings the app's alarms. The edit screen checks the typed time and
 * the chosen days, saves the row with its next ring time from nextRing, and then calls
 * scheduleAlarm. scheduleAlarm reads the on flag and the stored time from the row it is given, so
 * each caller writes the database first and schedules second. AlarmReceiver gets only a
 * primarykey, looks the row up again, reschedules it or switches it off, and publishes it through
 * ringingAlarm for the trigger screen. editAlarmId is the only link from the list screen to the
 * edit screen.
 */
package com.velrovan.rebbible.view.AlarmScreens

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.rebbible.Entity.roomEntity.alarmclock.alarmclockentity
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.dao.BibleDatabase
import com.velrovan.rebbible.dao.alarmclock_dao
import com.velrovan.rebbible.view.DismissAlarmPermissionDialog
import com.velrovan.rebbible.view.RequestAlarmPermissionAction
import com.velrovan.rebbible.view.alarmPermission
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.alarmScreenviewmodel.alarmclock_viewModel
import java.util.Calendar

// The Bible alarm clock: alarms at a time, once or on weekdays, set with AlarmManager; AlarmReceiver
// rings them (the trigger screen with a verse) and sets a repeat again for its next day.

/** The alarm the edit screen opens (its primarykey; 0 adds one) and the alarm ringing (0: none). */
var editAlarmId = 0
/**
 * This is Compose state and editAlarmId is not: a write from the receiver notifies any composable
 * reading ringingAlarm, while editAlarmId is read just once, when the edit screen first composes.
 */
val ringingAlarm = mutableStateOf(0)

/** The day names of the edit screen, Sunday first as Calendar.DAY_OF_WEEK counts them (1..7). */
val alarmDays = listOf("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat")

/** The app's clock: now, in epoch milliseconds. */
fun alarmNow(): Long = System.currentTimeMillis()

/** The weekdays (1 Sunday .. 7 Saturday) an alarm repeats on; empty for a one-time alarm. */
fun alarmWeekdays(a: alarmclockentity) = listOf(a.IsSundayEnable, a.IsMondayEnable, a.IsTuesdayEnable, a.IsWednesdayEnable,
    a.IsThursdayEnable, a.IsFridayEnable, a.IsSaturdayEnable).withIndex().filter { it.value }.map { it.index + 1 }

/** The next time after now the alarm rings: its hour and minute, on one of its weekdays if it repeats. */
fun nextRing(a: alarmclockentity, now: Long): Long {
    val days = alarmWeekdays(a)
    // Starts from today's date at the alarm's hour and minute, with seconds cleared, so the result
    // falls exactly on the minute.
    val c = Calendar.getInstance().apply { timeInMillis = now; set(Calendar.HOUR_OF_DAY, a.hour); set(Calendar.MINUTE, a.mins); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
    // Steps forward a day at a time until the time is in the future and, for a repeat, on a chosen
    // weekday. For example, now is Wednesday 10:00 and the alarm is 07:30 on Monday and Friday,
    // days [2, 6]. Wednesday 07:30 has passed, Thursday (5) is not in the list, so the result is
    // Friday 07:30. A one-time 07:30 alarm would give Thursday 07:30.
    while (c.timeInMillis <= now || (days.isNotEmpty() && c[Calendar.DAY_OF_WEEK] !in days)) c.add(Calendar.DAY_OF_MONTH, 1)
    return c.timeInMillis
}

/** The enabled alarms that ring on a weekday (1 Sunday .. 7 Saturday). */
fun alarmsOfDay(dao: alarmclock_dao, day: Int): List<alarmclockentity> = when (day) {
    // Calendar.SUNDAY..SATURDAY are 1..7, the same numbering alarmWeekdays uses. Any other value
    // falls through to the Saturday list.
    Calendar.SUNDAY -> dao.getSundayActiveAlarmList(true, true)
    Calendar.MONDAY -> dao.getMondayActiveAlarmList(true, true)
    Calendar.TUESDAY -> dao.getTuedayActiveAlarmList(true, true)
    Calendar.WEDNESDAY -> dao.getWeddayActiveAlarmList(true, true)
    Calendar.THURSDAY -> dao.getthusdayActiveAlarmList(true, true)
    Calendar.FRIDAY -> dao.getfridayActiveAlarmList(true, true)
    else -> dao.getsatdayActiveAlarmList(true, true)
}

/** Whether another enabled alarm already rings at this time on one of these days (or once, for a one-time alarm). */
fun alarmClashes(dao: alarmclock_dao, hour: Int, mins: Int, days: List<Int>, id: Int): Boolean =
    if (days.isEmpty()) dao.isAnyRepeatAlarmisAvilableOntime(true, hour, mins, false, id)
    else days.any { day -> alarmsOfDay(dao, day).any { it.hour == hour && it.mins == mins && it.notification_id != id } }

/**
 * The request code is the alarm's notification_id, so each alarm has its own PendingIntent, and
 * building it again gives a match that cancel can remove. FLAG_UPDATE_CURRENT refreshes the
 * primarykey extra, and Android 12+ requires a mutability flag.
 */
private fun alarmIntent(context: Context, a: alarmclockentity) = PendingIntent.getBroadcast(context, a.notification_id,
    Intent(context, AlarmReceiver::class.java).putExtra("alarm", a.primarykey), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

/** Sets the alarm with AlarmManager at its time_in_stamp (exact when the app may), or cancels it when it is off. */
fun scheduleAlarm(context: Context, a: alarmclockentity) {
    val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // Cancelling first means a rescheduled alarm replaces its old trigger, and an alarm that is
    // off is left with none.
    manager.cancel(alarmIntent(context, a))
    if (!a.isAlreadyRing) return
    // canScheduleExactAlarms exists only from API 31. Without the permission, the inexact set may
    // deliver the alarm later than time_in_stamp.
    if (Build.VERSION.SDK_INT < 31 || manager.canScheduleExactAlarms()) manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, a.time_in_stamp, alarmIntent(context, a))
    else manager.set(AlarmManager.RTC_WAKEUP, a.time_in_stamp, alarmIntent(context, a))
}

/** Rings an enabled alarm: a repeat is set again for its next day, a one-time alarm switches off; the trigger screen opens. */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val dao = BibleDatabase.getDatabase(context).alarmclock_dao()
        // A missing extra reads as 0. A deleted alarm matches no row, so the broadcast is dropped.
        val a = dao.showAllAlarms().firstOrNull { it.primarykey == intent.getIntExtra("alarm", 0) } ?: return
        // An alarm switched off after it was scheduled does not ring.
        if (!a.isAlreadyRing) return
        // The database is updated before scheduling, so the stored time_in_stamp matches the
        // trigger that is set. nextRing skips the minute that has just rung because it is not
        // after now.
        if (a.isrepeat) a.copy(time_in_stamp = nextRing(a, alarmNow())).let { dao.updateAlarm(it); scheduleAlarm(context, it) }
        else dao.whenNotificationTrigger(a.primarykey, false)
        ringingAlarm.value = a.primarykey
        // The receiver's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // one.
        if (utils.activity == null) context.startActivity(Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/**
 * Pads to two digits: hour 7, mins 5 gives "07:05". The edit screen's pattern accepts this form.
 */
private fun timeText(a: alarmclockentity) = "%02d:%02d".format(a.hour, a.mins)

@Composable
private fun alarmTopBar(title: String, navController: NavHostController) = TopAppBar(title = { Text(title) }, navigationIcon = {
    IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.Filled.ArrowBack, "Back") }
})

/** The alarms: each with its days, an on/off switch and delete; a tap edits it. */
@Composable
fun alarmHomeScreen(mainActivity: MainActivity, navController: NavHostController) {
    // The view model is scoped to the activity, so every screen gets the same instance and DAO.
    val model = ViewModelProvider(mainActivity)[alarmclock_viewModel::class.java]
    val refresh = remember { mutableStateOf(0) }
    // Reading the counter subscribes this screen to it. The alarms are read straight from the DAO
    // during composition, so each handler bumps refresh after a write to redraw the list.
    refresh.value
    val manager = mainActivity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // When alarms are set exactly, one-time alarms whose time has passed while they were on have rung: they show off.
    if (Build.VERSION.SDK_INT < 31 || manager.canScheduleExactAlarms()) model.dao.getNonRepeatingObjects(false, alarmNow(), true).forEach { model.dao.whenNotificationTrigger(it.primarykey, false) }
    // This is remembered, so the check runs once per entry. The dialog appears only on API 31+
    // when exact alarms are not allowed and some alarm is active.
    val ask = remember { mutableStateOf(Build.VERSION.SDK_INT >= 31 && !manager.canScheduleExactAlarms() && model.dao.getActiveAlarmList().isNotEmpty()) }
    // Sorts by minute of the day: 07:30 gives 450 and comes before 21:00, which gives 1260.
    val alarms = model.dao.showAllAlarms().sortedBy { it.hour * 60 + it.mins }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        alarmTopBar(mainActivity.getString(R.string.alarmclock), navController)
        LazyColumn(Modifier.weight(1f)) {
            items(alarms) { a ->
                Row(Modifier.fillMaxWidth().clickable { editAlarmId = a.primarykey; navController.navigate("alarmEditScreen") }.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(timeText(a), fontSize = 28.sp)
                        // Day numbers 1..7 index alarmDays at it - 1. No days shows "Once".
                        Text(alarmWeekdays(a).joinToString(", ") { alarmDays[it - 1] }.ifEmpty { "Once" }, color = Color.Gray)
                    }
                    CustomToggleButton(a.isAlreadyRing, Modifier.semantics { contentDescription = "Switch " + timeText(a) }, {
                        val on = !a.isAlreadyRing
                        // Switching on computes a fresh ring time from now, because the stored one
                        // may have passed. Switching off keeps the old time.
                        model.dao.updateAlarm(a.copy(isAlreadyRing = on, time_in_stamp = if (on) nextRing(a, alarmNow()) else a.time_in_stamp))
                        // Re-reading the row gives scheduleAlarm the values just stored.
                        scheduleAlarm(mainActivity, model.dao.getDetailsById(a.primarykey)); refresh.value++
                    }, Color(0xFF3E54AF), Color.Gray, false)
                    // Passing a copy marked off makes scheduleAlarm only cancel the trigger, which
                    // it finds by notification_id, before the row is deleted.
                    IconButton(onClick = { scheduleAlarm(mainActivity, a.copy(isAlreadyRing = false)); model.dao.deleteAlreadyUsingIds(listOf(a.primarykey)); refresh.value++ }) {
                        Icon(painterResource(R.drawable.alarm_deleteicon), "Delete " + timeText(a), tint = Color.Unspecified)
                    }
                }
                Divider()
            }
        }
        Button(onClick = { editAlarmId = 0; navController.navigate("alarmEditScreen") }, Modifier.fillMaxWidth().padding(16.dp)) { Text("Add alarm") }
    }
    // Cancel switches off all active alarms through the DAO, closes the dialog and redraws the
    // list.
    if (ask.value) alarmPermission(onClickCancel = { disableAllActiveAlarmsWhenClickCancel(model, mainActivity); DismissAlarmPermissionDialog(ask)(); refresh.value++ },
        onClickSettings = RequestAlarmPermissionAction(mainActivity, ask), Color(0xFF3E54AF), mainActivity)
}

/** A new alarm or the one to edit: its time (HH:MM) and the weekdays it repeats on (none: once). */
@Composable
fun alarmEditScreen(mainActivity: MainActivity, navController: NavHostController) {
    val dao = ViewModelProvider(mainActivity)[alarmclock_viewModel::class.java].dao
    // Remembered, so editAlarmId is read and the row loaded only on the screen's first
    // composition.
    val old = remember { if (editAlarmId == 0) null else dao.getDetailsById(editAlarmId) }
    val time = remember { mutableStateOf(old?.let { timeText(it) } ?: "") }
    val days = remember { mutableStateOf(old?.let { alarmWeekdays(it) } ?: emptyList()) }
    val error = remember { mutableStateOf("") }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        alarmTopBar(if (old == null) "Add alarm" else "Edit alarm", navController)
        OutlinedTextField(time.value, { time.value = it }, Modifier.padding(16.dp), label = { Text("Time (HH:MM)") })
        Text("Repeat on", Modifier.padding(horizontal = 16.dp))
        Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
            alarmDays.forEachIndexed { i, name ->
                val on = (i + 1) in days.value
                Text(name, Modifier.background(if (on) Color(0xFF3E54AF) else Color.Transparent).clickable {
                    // Adds or removes the day number. The order of the list does not matter, since
                    // only membership is checked.
                    days.value = if (on) days.value - (i + 1) else days.value + (i + 1)
                }.padding(6.dp), color = if (on) Color.White else Color.Black, fontWeight = FontWeight.Bold)
            }
        }
        if (error.value.isNotEmpty()) Text(error.value, Modifier.padding(16.dp), color = Color.Red)
        // The pattern needs one or two hour digits and exactly two minute digits: "7:30" gives [7,
        // 30], while "7:5" fails. "24:00" passes the pattern but is rejected by the range check. A
        // new alarm takes the largest notification_id plus one, or 1 when there are none. The
        // clash check passes this id so that the alarm does not clash with itself.
        Button(onClick = {
            val hm = Regex("(\\d{1,2}):(\\d{2})").matchEntire(time.value.trim())?.groupValues?.drop(1)?.map { it.toInt() }
            val id = old?.notification_id ?: ((dao.showAllAlarms().maxOfOrNull { it.notification_id } ?: 0) + 1)
            if (hm == null || hm[0] > 23 || hm[1] > 59) error.value = "Enter the time as HH:MM"
            else if (alarmClashes(dao, hm[0], hm[1], days.value, id)) error.value = "An alarm is already set at this time"
            else {
                val d = days.value
                // The day flags are passed in the order Monday (2) through Saturday (7), then
                // Sunday (1). The repeat flags are true when any day is chosen.
                val a = alarmclockentity(old?.primarykey ?: 0, hm[0], hm[1], 0, id, true, d.isNotEmpty(), d.isNotEmpty(), 2 in d, 3 in d, 4 in d, 5 in d, 6 in d, 7 in d, 1 in d)
                if (old == null) dao.addNewAlarm(a.copy(time_in_stamp = nextRing(a, alarmNow()))) else dao.updateAlarm(a.copy(time_in_stamp = nextRing(a, alarmNow())))
                // The row is found by notification_id because a new alarm was passed primarykey 0.
                // first throws if no row has that id.
                scheduleAlarm(mainActivity, dao.showAllAlarms().first { it.notification_id == id })
                navController.popBackStack()
            }
        }, Modifier.fillMaxWidth().padding(16.dp)) { Text("Save") }
    }
}

/** The ringing alarm: its time and a verse of the day, until dismissed. */
@Composable
fun alarmTriggerScreen(mainActivity: MainActivity, navController: NavHostController) {
    val db = BibleDatabase.getDatabase(mainActivity)
    // The ringing alarm is read once. If it no longer exists, the time shows empty.
    val a = remember { db.alarmclock_dao().showAllAlarms().firstOrNull { it.primarykey == ringingAlarm.value } }
    // The verse of the day is the day of the year modulo the verse count. With 30 verses, day 40
    // gives index 10. An empty list shows no verse.
    val verse = remember { db.verse_dao().displayAllverseList().let { if (it.isEmpty()) null else it[Calendar.getInstance()[Calendar.DAY_OF_YEAR] % it.size] } }
    Column(Modifier.fillMaxSize().background(Color(0xFF3E54AF)).padding(24.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(mainActivity.getString(R.string.alarmclock), color = Color.White)
        Text(a?.let { timeText(it) } ?: "", color = Color.White, fontSize = 56.sp)
        if (verse != null) {
            Text(verse.content, Modifier.padding(vertical = 24.dp), color = Color.White, fontSize = 20.sp)
            val book = ViewModelProvider(mainActivity)[BibleViewModel::class.java].getBookname(verse.book_num) ?: ""
            // Chapter and verse numbers are shown plus one, so a stored 0 reads as 1.
            Text("$book ${verse.chapter_num + 1}:${verse.verse_num + 1}", color = Color.White)
        }
        // Setting ringingAlarm back to 0 marks that no alarm is ringing before leaving the screen.
        Button(onClick = { ringingAlarm.value = 0; navController.popBackStack() }, Modifier.padding(top = 32.dp)) { Text("Dismiss") }
    }
}
