package com.velrovan.rebbible.view

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.rebbible.Entity.roomEntity.dailyverseEntity
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.dao.BibleDatabase
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.todaysVerse
import com.velrovan.rebbible.viewModel.BibleViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

// J20 daily verse and J32 notifications: today's verse and the earlier ones from the dailyverse
// table, the daily-verse notification (AlarmManager, once a day) and its history.

/** The day's verse text and its reference (book title, chapter:verse), or null when the day has none. */
fun verseOfDay(context: Context, d: dailyverseEntity): Pair<String, String>? = todaysVerse(d)?.let { v ->
    val title = ViewModelProvider.AndroidViewModelFactory.getInstance(context.applicationContext as android.app.Application)
        .create(BibleViewModel::class.java).getBookname(v.book) ?: ""
    v.text to "$title ${v.chapter + 1}:${v.start + 1}" + if (v.end > v.start) "-${v.end + 1}" else ""
}

/** The days whose verse has been shown (up to now), newest first: the last 30 days. */
fun shownDays(context: Context, now: Long = System.currentTimeMillis()): List<dailyverseEntity> =
    BibleDatabase.getDatabase(context).dailyverseEntity_dao().NotificationHistoryHandle(now - 30L * 24 * 3600 * 1000, now)

@Composable
private fun VerseCard(mainActivity: MainActivity, day: dailyverseEntity) {
    val verse = remember(day) { verseOfDay(mainActivity, day) } ?: return
    Card(Modifier.fillMaxWidth().padding(16.dp), elevation = 4.dp) {
        Column(Modifier.padding(16.dp)) {
            Text(day.date_at, fontWeight = FontWeight.Bold)
            Text(verse.first, Modifier.padding(vertical = 10.dp), fontSize = 17.sp)
            Text(verse.second, fontWeight = FontWeight.SemiBold)
        }
    }
}

/** Rows of days: the date and the verse's reference; a tap runs [onClick]. */
@Composable
private fun DayList(mainActivity: MainActivity, days: List<dailyverseEntity>, onClick: (dailyverseEntity) -> Unit) {
    LazyColumn {
        items(days) { day ->
            Column(Modifier.fillMaxWidth().clickable { onClick(day) }.padding(16.dp)) {
                Text(day.date_at, fontWeight = FontWeight.Bold)
                Text(remember(day) { verseOfDay(mainActivity, day)?.second ?: "" })
            }
            Divider()
        }
    }
}

/** Today's verse on top (or the earlier one the user picked), the earlier days below. */
@Composable
fun daily_verse(mainActivity: MainActivity, navController: NavHostController) {
    val days = remember { shownDays(mainActivity) }
    val shown = remember { mutableStateOf(days.firstOrNull { it.date_at == utils.CurrentDate() }) }
    SettingPage(mainActivity, navController, barTitle(mainActivity.getString(R.string.dailyverse))) {
        shown.value?.let { VerseCard(mainActivity, it) } ?: Text("No verse for today yet.", Modifier.padding(16.dp))
        Text("Earlier verses", Modifier.padding(horizontal = 16.dp), fontWeight = FontWeight.Bold)
        DayList(mainActivity, days.filter { it.date_at != utils.CurrentDate() }) { shown.value = it }
    }
}

/** The daily-verse notification on or off, and the way to its history. */
@Composable
fun notificationScreen(mainActivity: MainActivity, navController: NavHostController) {
    val on = remember { mutableStateOf(!utils.sharedHelper.getBoolean(mainActivity, "NOTIFICATION_OFF")) }
    SettingPage(mainActivity, navController, barTitle(mainActivity.getString(R.string.notification))) {
        Row(Modifier.fillMaxWidth().clickable { on.value = !on.value; setDailyVerseNotification(mainActivity, on.value) }.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Daily verse notification", Modifier.weight(1f), fontSize = 17.sp)
            Switch(on.value, { on.value = it; setDailyVerseNotification(mainActivity, it) })
        }
        Divider()
        Text("Notification history", Modifier.fillMaxWidth().clickable(onClick = OpenNotificationHistoryAction(navController)).padding(16.dp), fontSize = 17.sp)
    }
}

/** The daily verses the notification has shown, newest first; a tap opens the daily verse. */
@Composable
fun NotificationHistory(mainActivity: MainActivity, navController: NavHostController) {
    val days = remember { shownDays(mainActivity) }
    SettingPage(mainActivity, navController, barTitle("Notification History")) {
        if (days.isEmpty()) Text("No notifications yet.", Modifier.padding(16.dp))
        DayList(mainActivity, days) { navController.navigate(Screen.daily_verse.route) }
    }
}

private fun alarmIntent(context: Context) =
    PendingIntent.getBroadcast(context, 7, Intent(context, DailyVerseReceiver::class.java), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

/** Schedules (next 8:00, then every day) or cancels the daily-verse notification and keeps the choice. */
fun setDailyVerseNotification(context: Context, on: Boolean) {
    utils.sharedHelper.putBoolean(context, "NOTIFICATION_OFF", !on)
    val alarms = context.getSystemService(AlarmManager::class.java)!!
    if (!on) return alarms.cancel(alarmIntent(context))
    val next = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 8); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0)
        if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_YEAR, 1)
    }
    alarms.setRepeating(AlarmManager.RTC_WAKEUP, next.timeInMillis, AlarmManager.INTERVAL_DAY, alarmIntent(context))
}

/** Posts today's verse as a notification when the daily alarm fires. */
class DailyVerseReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val day: dailyverseEntity = BibleDatabase.getDatabase(context).dailyverseEntity_dao().getTodayverse(utils.CurrentDate()) as dailyverseEntity? ?: return
        val (text, reference) = verseOfDay(context, day) ?: return
        val manager = context.getSystemService(NotificationManager::class.java)!!
        manager.createNotificationChannel(NotificationChannel("daily_verse", "Daily verse", NotificationManager.IMPORTANCE_DEFAULT))
        val open = PendingIntent.getActivity(context, 0, Intent(context, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
        manager.notify(1, android.app.Notification.Builder(context, "daily_verse").setSmallIcon(R.drawable.notification_bell)
            .setContentTitle(context.getString(R.string.dailyverse) + " · " + reference).setContentText(text)
            .setStyle(android.app.Notification.BigTextStyle().bigText(text)).setContentIntent(open).setAutoCancel(true).build())
    }
}

/** Midnight of a dd-MM-yyyy date, in milliseconds (0 when unreadable). */
fun dayMillis(date: String): Long = runCatching { SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(date)!!.time }.getOrDefault(0L)
