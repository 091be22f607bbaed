package com.velrovan.rebbible.view.readingplans

// The reading-plan position the reader works with (J34): the plan screens set it before opening
// the reader in plan mode, and the reader moves it from day to day.

/** The id of the plan being read. */
var planId = ""

/** The index of the plan entry (day passage) the reader opens at. */
var versereaderindex = 0

/** The plan day being read. */
var currentday = 0

@JvmName("putCurrentday")
fun setCurrentday(day: Int) { currentday = day }

/** The first visible item of the reading-plans home list; 0 opens it at the top. */
var readingplanhomescreenLazyListStatereinitialize = 0

@JvmName("putReadingplanhomescreenLazyListStatereinitialize")
fun setReadingplanhomescreenLazyListStatereinitialize(index: Int) { readingplanhomescreenLazyListStatereinitialize = index }
