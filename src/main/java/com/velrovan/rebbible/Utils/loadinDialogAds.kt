package com.velrovan.rebbible.Utils

import androidx.compose.runtime.mutableStateOf

/** The shared "loading ad" dialog flag of the reading screen (shown by AutoIntertialAdsLoader). */
val loadinDialogAds = mutableStateOf(false)
