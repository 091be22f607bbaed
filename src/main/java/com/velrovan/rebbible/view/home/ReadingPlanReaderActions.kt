package com.velrovan.rebbible.view.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.planday_activity
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.navigation.timerViewModel
import com.velrovan.rebbible.view.AutoIntertialDisableState
import kotlinx.coroutines.CoroutineScope

// The reader's plan mode (J34): the day bar's back button steps back one passage as
// MoveToPreviousVerse does, and its forward button scrolls to the next passage's first verse; both
// then run the chapter-change interstitial check with the same two actions.

internal typealias ReadingPreviousAction = MoveToPreviousVerse

internal fun ReadingAdvanceCoroutine(
    pagerStateForLazyColumn: LazyListState, verses: List<planday_activity>, chapterVerses: List<Int>, verselist: List<String>,
): suspend CoroutineScope.() -> Unit = { scrollToStartVerse(pagerStateForLazyColumn, verses, ArrayList(chapterVerses), verselist) }

internal val InterstitialCloseAction: () -> Unit = { timerViewModel?.chapterChangeAdShow() }

internal fun InterstitialLoadAction(mainActivity: MainActivity, loadingDialogAds: MutableState<Boolean>, scope: CoroutineScope): () -> Unit =
    { AutoIntertialDisableState(mainActivity, loadingDialogAds, scope) }
