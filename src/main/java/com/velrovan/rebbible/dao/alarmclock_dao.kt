/*
 * Room access to the alarmclock table, where isAlreadyRing serves as the active flag that most
 * queries filter on. Alarms are keyed by primarykey and are also found by exact time_in_stamp, by
 * hour and minute, by notification_id, or by one of seven per-weekday enable columns. Paired
 * existence checks for each weekday report whether an active alarm already uses the same time: the
 * variant that takes an id excludes that notification_id, and the withoutId variant counts every
 * match. Bulk updates and deletes take lists of primary keys or timestamps.
 */
package com.velrovan.rebbible.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrovan.rebbible.Entity.roomEntity.alarmclock.alarmclockentity

@Dao
interface alarmclock_dao {
    /**
     * REPLACE deletes any row whose key clashes and inserts the new one, so re-adding an alarm
     * with an existing primarykey overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addNewAlarm(alarmclockentity: alarmclockentity)

    /**
     * Returns rows matching one hour, minute and isAlreadyRing value. They all share mins, so the
     * sort does not order them further.
     */
    @Query("select * from alarmclock where isAlreadyRing = :isActive and hour = :hour and mins = :minite order by mins asc")
    fun getSameTypeData(
        isActive: Boolean,
        hour: Int,
        minite: Int
    ): List<alarmclockentity>

    /**
     * True when an alarm with this state, time and isrepeat value exists; notification_id !=
     * notifiyId keeps an alarm from matching itself.
     */
    @Query("select EXISTS (select * from alarmclock where isAlreadyRing = :isActive and hour = :hour and mins = :minite and isrepeat = :isrepeat and notification_id != :notifiyId)")
    fun isAnyRepeatAlarmisAvilableOntime(
        isActive: Boolean,
        hour: Int,
        minite: Int,
        isrepeat: Boolean,
        notifiyId: Int
    ): Boolean

    /**
     * Narrows getSameTypeData to one notification_id.
     */
    @Query("select * from alarmclock where isAlreadyRing = :isActive and hour = :hour and mins = :minite and notification_id = :notificationid order by mins asc")
    fun getSameTypeData1(
        isActive: Boolean,
        hour: Int,
        minite: Int,
        notificationid: Int
    ): List<alarmclockentity>

    /**
     * Sets isAlreadyRing on every row matching the hour, minute, notification_id and isrepeat, so
     * duplicates at that time change together.
     */
    @Query("update alarmclock set isAlreadyRing = :isenable where hour = :hours and mins = :minites and notification_id = :notfication_id and isrepeat = :isrepeat")
    fun disableSameTimeAlarm(
        isenable: Boolean,
        hours: Int,
        minites: Int,
        notfication_id: Int,
        isrepeat: Boolean
    )

    /**
     * Exact match on time_in_stamp; several alarms may share one stamp.
     */
    @Query("Select * from alarmclock where time_in_stamp = :timestamp")
    fun getAllReapeatTimeStamp(
        timestamp: Long
    ): List<alarmclockentity>

    /**
     * When several rows share the timestamp, the ORDER BY cannot separate them, so SQLite decides
     * which primarykey comes back.
     */
    @Query("Select primarykey from alarmclock where time_in_stamp = :timestamp order by time_in_stamp asc")
    fun getPrimaryId(timestamp: Long): Int

    /**
     * Returns the first row at that hour and minute, whatever its isAlreadyRing value.
     */
    @Query("select * from alarmclock where hour = :hour and mins = :minite")
    fun getalarmdetails(hour: Int, minite: Int): alarmclockentity

    /**
     * Returns alarms with the given isAlreadyRing and Monday flag, sorted by minute only, so 7:05
     * sorts before 6:30.
     */
    @Query("select * from alarmclock where isAlreadyRing = :isActive and IsMondayEnable = :enableday order by mins asc")
    fun getMondayActiveAlarmList(
        isActive: Boolean,
        enableday: Boolean
    ): List<alarmclockentity>

    /**
     * Returns rows whose isrepeat matches, whose time_in_stamp is strictly before now and whose
     * isAlreadyRing matches. With (false, now, true), these are one-shot alarms still marked
     * active after their time.
     */
    @Query("select * from alarmclock where isrepeat = :isRepeatEnable_N and time_in_stamp < :now and isAlreadyRing = :isActive")
    fun getNonRepeatingObjects(
        isRepeatEnable_N: Boolean,
        now: Long,
        isActive: Boolean
    ): List<alarmclockentity>

    /**
     * Tuesday version of getMondayActiveAlarmList, with the same minute-only sort.
     */
    @Query("select * from alarmclock where isAlreadyRing = :isActive and IsTuesdayEnable = :enableday order by mins asc")
    fun getTuedayActiveAlarmList(
        isActive: Boolean,
        enableday: Boolean
    ): List<alarmclockentity>

    /**
     * Wednesday version of getMondayActiveAlarmList.
     */
    @Query("select * from alarmclock where isAlreadyRing = :isActive and IsWednesdayEnable = :enableday order by mins asc")
    fun getWeddayActiveAlarmList(
        isActive: Boolean,
        enableday: Boolean
    ): List<alarmclockentity>

    /**
     * Thursday version of getMondayActiveAlarmList.
     */
    @Query("select * from alarmclock where isAlreadyRing = :isActive and IsThursdayEnable = :enableday order by mins asc")
    fun getthusdayActiveAlarmList(
        isActive: Boolean,
        enableday: Boolean
    ): List<alarmclockentity>

    /**
     * Friday version; IsFriDayEnable and IsFridayEnable name one column, because SQLite column
     * names ignore case.
     */
    @Query("select * from alarmclock where isAlreadyRing = :isActive and IsFriDayEnable = :enableday order by mins asc")
    fun getfridayActiveAlarmList(
        isActive: Boolean,
        enableday: Boolean
    ): List<alarmclockentity>

    /**
     * Saturday version of getMondayActiveAlarmList.
     */
    @Query("select * from alarmclock where isAlreadyRing = :isActive and IsSaturdayEnable = :enableday order by mins asc")
    fun getsatdayActiveAlarmList(
        isActive: Boolean,
        enableday: Boolean
    ): List<alarmclockentity>

    /**
     * Sunday version of getMondayActiveAlarmList.
     */
    @Query("select * from alarmclock where isAlreadyRing = :isActive and IsSundayEnable = :enableday order by mins asc")
    fun getSundayActiveAlarmList(
        isActive: Boolean,
        enableday: Boolean
    ): List<alarmclockentity>

    /**
     * True when an alarm other than notification_id id shares the state, hour, minute and Monday
     * flag. The isrepeat argument is compared with repeat_day, not with the isrepeat column.
     */
    @Query("select EXISTS (select * from alarmclock where isAlreadyRing = :isActive and hour = :hour and mins = :minite and repeat_day = :isrepeat and IsMondayEnable = :enable and notification_id != :id)")
    fun isMondayEnableForthisTime(
        isActive: Boolean,
        hour: Int,
        minite: Int,
        isrepeat: Boolean,
        enable: Boolean,
        id: Int
    ): Boolean

    /**
     * Same test without excluding any notification_id, so an alarm already saved at this time
     * matches itself.
     */
    @Query("select EXISTS (select * from alarmclock where isAlreadyRing = :isActive and hour = :hour and mins = :minite and repeat_day = :isrepeat and IsMondayEnable = :enable )")
    fun isMondayEnableForthisTimewithoutId(
        isActive: Boolean,
        hour: Int,
        minite: Int,
        isrepeat: Boolean,
        enable: Boolean
    ): Boolean

    /**
     * Tuesday counterpart of isMondayEnableForthisTime, excluding notification_id id.
     */
    @Query("select EXISTS (select * from alarmclock where isAlreadyRing = :isActive and hour = :hour and mins = :minite and repeat_day = :isrepeat and IsTuesdayEnable = :enable and notification_id != :id)")
    fun isTuedayEnableForthisTime(
        isActive: Boolean,
        hour: Int,
        minite: Int,
        isrepeat: Boolean,
        enable: Boolean,
        id: Int
    ): Boolean

    /**
     * Tuesday counterpart that excludes no alarm.
     */
    @Query("select EXISTS (select * from alarmclock where isAlreadyRing = :isActive and hour = :hour and mins = :minite and repeat_day = :isrepeat and IsTuesdayEnable = :enable)")
    fun isTuedayEnableForthisTimewithoutId(
        isActive: Boolean,
        hour: Int,
        minite: Int,
        isrepeat: Boolean,
        enable: Boolean
    ): Boolean

    /**
     * Wednesday counterpart, excluding notification_id id.
     */
    @Query("select EXISTS (select * from alarmclock where isAlreadyRing = :isActive and hour = :hour and mins = :minite and repeat_day = :isrepeat and IsWednesdayEnable = :enable and notification_id != :id)")
    fun isWeddayEnableForthisTime(
        isActive: Boolean,
        hour: Int,
        minite: Int,
        isrepeat: Boolean,
        enable: Boolean,
        id: Int
    ): Boolean

    /**
     * Wednesday counterpart that excludes no alarm.
     */
    @Query("select EXISTS (select * from alarmclock where isAlreadyRing = :isActive and hour = :hour and mins = :minite and repeat_day = :isrepeat and IsWednesdayEnable = :enable)")
    fun isWeddayEnableForthisTimewithoutId(
        isActive: Boolean,
        hour: Int,
        minite: Int,
        isrepeat: Boolean,
        enable: Boolean
    ): Boolean

    /**
     * Thursday counterpart, excluding notification_id id.
     */
    @Query("select EXISTS (select * from alarmclock where isAlreadyRing = :isActive and hour = :hour and mins = :minite and repeat_day = :isrepeat and IsThursdayEnable = :enable and notification_id != :id)")
    fun isThusdayEnableForthisTime(
        isActive: Boolean,
        hour: Int,
        minite: Int,
        isrepeat: Boolean,
        enable: Boolean,
        id: Int
    ): Boolean

    /**
     * Thursday counterpart that excludes no alarm.
     */
    @Query("select EXISTS (select * from alarmclock where isAlreadyRing = :isActive and hour = :hour and mins = :minite and repeat_day = :isrepeat and IsThursdayEnable = :enable)")
    fun isThusdayEnableForthisTimewithoutId(
        isActive: Boolean,
        hour: Int,
        minite: Int,
        isrepeat: Boolean,
        enable: Boolean
    ): Boolean

    /**
     * Friday counterpart, excluding notification_id id.
     */
    @Query("select EXISTS (select * from alarmclock where isAlreadyRing = :isActive and hour = :hour and mins = :minite and repeat_day = :isrepeat and IsFridayEnable = :enable and notification_id != :id)")
    fun isFridayEnableForthisTime(
        isActive: Boolean,
        hour: Int,
        minite: Int,
        isrepeat: Boolean,
        enable: Boolean,
        id: Int
    ): Boolean

    /**
     * Friday counterpart that excludes no alarm.
     */
    @Query("select EXISTS (select * from alarmclock where isAlreadyRing = :isActive and hour = :hour and mins = :minite and repeat_day = :isrepeat and IsFridayEnable = :enable)")
    fun isFridayEnableForthisTimewithoutId(
        isActive: Boolean,
        hour: Int,
        minite: Int,
        isrepeat: Boolean,
        enable: Boolean
    ): Boolean

    /**
     * Saturday counterpart, excluding notification_id id.
     */
    @Query("select EXISTS (select * from alarmclock where isAlreadyRing = :isActive and hour = :hour and mins = :minite and repeat_day = :isrepeat and IsSaturdayEnable = :enable and notification_id != :id)")
    fun issatdayEnableForthisTime(
        isActive: Boolean,
        hour: Int,
        minite: Int,
        isrepeat: Boolean,
        enable: Boolean,
        id: Int
    ): Boolean

    /**
     * Saturday counterpart that excludes no alarm.
     */
    @Query("select EXISTS (select * from alarmclock where isAlreadyRing = :isActive and hour = :hour and mins = :minite and repeat_day = :isrepeat and IsSaturdayEnable = :enable)")
    fun issatdayEnableForthisTimewithoutId(
        isActive: Boolean,
        hour: Int,
        minite: Int,
        isrepeat: Boolean,
        enable: Boolean
    ): Boolean

    /**
     * Sunday counterpart, excluding notification_id id.
     */
    @Query("select EXISTS (select * from alarmclock where isAlreadyRing = :isActive and hour = :hour and mins = :minite and repeat_day = :isrepeat and IsSundayEnable = :enable and notification_id != :id)")
    fun isSundayEnableForthisTime(
        isActive: Boolean,
        hour: Int,
        minite: Int,
        isrepeat: Boolean,
        enable: Boolean,
        id: Int
    ): Boolean

    /**
     * Sunday counterpart that excludes no alarm.
     */
    @Query("select EXISTS (select * from alarmclock where isAlreadyRing = :isActive and hour = :hour and mins = :minite and repeat_day = :isrepeat and IsSundayEnable = :enable)")
    fun isSundayEnableForthisTimewithoutId(
        isActive: Boolean,
        hour: Int,
        minite: Int,
        isrepeat: Boolean,
        enable: Boolean
    ): Boolean

    /**
     * Same REPLACE insert as addNewAlarm: the row with a matching key is deleted and the given one
     * inserted, so no column is carried over from the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateAlarm(alarmclockentity: alarmclockentity)

    /**
     * Deletes by primarykey; an empty list matches no row.
     */
    @Query("Delete from alarmclock where primarykey in (:idList)")
    fun deleteAlreadyUsingIds(idList: List<Int>)

    /**
     * Sets isAlreadyRing for each listed primarykey in one statement.
     */
    @Query("update alarmclock set isAlreadyRing = :isenable where primarykey in (:idList)")
    fun disableListOfAlarms(
        idList: List<Int>,
        isenable: Boolean
    )

    @Query("select * from alarmclock")
    fun showAllAlarms(): List<alarmclockentity>

    @Query("select * from alarmclock where primarykey = :id")
    fun getDetailsById(id: Int): alarmclockentity

    /**
     * Sets isAlreadyRing for one alarm, found by primarykey.
     */
    @Query("Update alarmclock set isAlreadyRing = :isenable where primarykey = :alarmid")
    fun whenNotificationTrigger(alarmid: Int, isenable: Boolean)

    @Query("select * from alarmclock where time_in_stamp = :timestamp")
    fun checkIsUpdateOrInsert(timestamp: Long): Boolean

    /**
     * Returns alarms with the given isAlreadyRing, default true, earliest time_in_stamp first.
     */
    @Query("select * from alarmclock where isAlreadyRing = :isActive order by time_in_stamp asc")
    fun getActiveAlarmList(isActive: Boolean = true): List<alarmclockentity>

    /**
     * Deletes every alarm whose exact time_in_stamp is listed.
     */
    @Query("Delete from alarmclock where time_in_stamp in (:listOfSelectedTimeStamp)")
    fun deleteSelectedAlarm(listOfSelectedTimeStamp: List<Long>)

    /**
     * Changes every row whose flag equals isActive_enable to isActive_disable; (false, true)
     * switches all active alarms off.
     */
    @Query("update alarmclock set isAlreadyRing = :isActive_disable where isAlreadyRing = :isActive_enable")
    fun disableAllActivieAlarm(isActive_disable: Boolean,isActive_enable: Boolean)

    /**
     * Sets isAlreadyRing, default true, on alarms with the listed timestamps. Because the default
     * comes first, listOfSelectedTimeStamp must be passed by name to use it.
     */
    @Query("update alarmclock set isAlreadyRing = :enable where time_in_stamp in (:listOfSelectedTimeStamp)")
    fun enableListOfSelectAlarm(enable: Boolean = true,
                                listOfSelectedTimeStamp: List<Long>)

    /**
     * Filters on isrepeat = 1 only, so it returns repeating alarms whether or not isAlreadyRing is
     * set.
     */
    @Query("select * from alarmclock where isrepeat = 1")
    fun getActiveAlarms() :List<alarmclockentity>

}
