package com.velrovan.rebbible.view.verseeditor

import androidx.compose.runtime.mutableStateListOf
import com.velrovan.rebbible.model.imagecatergoriesData

// What the reader keeps for the verse editor (quotesImagecategory): the editor's background
// images, fetched once and kept in memory.

/** The verse editor's images, once loaded. */
val verseeditorvalue = mutableStateListOf<imagecatergoriesData>()

/** 1 when verseeditorvalue is already loaded (the editor need not call the server again), else 0. */
var apicallonetime = 0
