package com.velrovan.rebbible.view.home

import androidx.compose.runtime.State

const val MILLIS_PER_DAY = 24 * 60 * 60 * 1000 // Number of milliseconds in a day
const val MILLIS_PER_HOUR = 60 * 60 * 1000 // Number of milliseconds in an hour
const val MILLIS_PER_MINUTE = 60 * 1000 // Number of milliseconds in a minute

enum class TimeDifference { Days, Minutes }

// Returns the whole days between the two times when T is Int, otherwise the minutes left over after whole hours.
inline fun <reified T> getDuration(current: Long, old: Long): T {
    // Negative when old is later than current; the divisions then truncate toward zero, so both
    // results come out negative.
    val inMillis = current - old

    val inDays = inMillis / (MILLIS_PER_DAY)

    val remainderDay =
        inMillis - (MILLIS_PER_DAY * inDays) // remainder of day in milli seconds

    val inHours = remainderDay / (MILLIS_PER_HOUR)

    val remainderHour =
        remainderDay - (MILLIS_PER_HOUR * inHours).toInt() // remainder of hours in milli seconds

    val remainderInMinutes =
        remainderHour / (MILLIS_PER_MINUTE) // get the remainder in Minutes only

    // Any T other than Int receives the minutes as a Long, so ask for Int or Long. For example,
    // 90,061,000 ms gives 1 day or 1 minute.
    return if (T::class == Int::class) inDays.toInt() as T else remainderInMinutes.toLong() as T
}

fun homeUiLambda6(state: State<VerseScreenUiUpdate>) = state.value

private fun drawerContentThemeFiveLambda38(state: State<NavBarMenuListState>) = state.value

fun bottomPopupViewLambda50(state: State<BottomMenuList>) = state.value
