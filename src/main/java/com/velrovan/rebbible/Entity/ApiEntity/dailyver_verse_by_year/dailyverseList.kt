package com.velrovan.rebbible.Entity.ApiEntity.dailyver_verse_by_year

/** Answer to dailyverse: the days of the daily-verse plan. */
data class dailyverseList(val result: String, val data: List<Data>)
