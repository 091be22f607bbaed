package com.velrovan.rebbible.Entity.roomEntity.alarmclock

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An alarm at hour:mins. time_in_stamp is its next ring time in epoch milliseconds. isAlreadyRing
 * is the on/off flag that the DAO's isActive/isenable arguments read and write. isrepeat marks a
 * repeating alarm, repeat_day the weekday-repeat mode that the Is*Enable days belong to.
 */
@Entity(tableName = "alarmclock")
data class alarmclockentity(
    @PrimaryKey(autoGenerate = true) val primarykey: Int = 0,
    val hour: Int,
    val mins: Int,
    val time_in_stamp: Long,
    val notification_id: Int,
    val isAlreadyRing: Boolean = true,
    val isrepeat: Boolean = false,
    val repeat_day: Boolean = false,
    val IsMondayEnable: Boolean = false,
    val IsTuesdayEnable: Boolean = false,
    val IsWednesdayEnable: Boolean = false,
    val IsThursdayEnable: Boolean = false,
    val IsFridayEnable: Boolean = false,
    val IsSaturdayEnable: Boolean = false,
    val IsSundayEnable: Boolean = false,
)
