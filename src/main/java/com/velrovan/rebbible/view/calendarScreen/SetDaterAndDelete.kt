package com.velrovan.rebbible.view.calendarScreen

import com.velrovan.rebbible.Entity.roomEntity.calendar_notes

// Remembers the day of allvaluegetter[index] and asks for delete confirmation.
internal class SetDaterAndDelete(
    private val allvaluegetter: ArrayList<calendar_notes>,
    private val index: Int
) : () -> Unit {
    /**
     * Only the day is recorded; month, year and noteUpdateId keep their earlier values.
     */
    override fun invoke() {
        dater = allvaluegetter[index].date
        delete.value = true
    }
}
