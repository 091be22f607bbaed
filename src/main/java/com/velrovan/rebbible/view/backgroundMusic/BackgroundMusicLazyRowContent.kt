/*
 * Builds the content of a lazy row for one downloaded background-music entry. It has a first item
 * drawn by FirstItemContent and a delete icon button whose click handler is a
 * DeleteDownloadedMusicAction. The class carries the screen's shared MutableState and
 * transition-state holders and hands the same instances to both items, so a change made by either
 * item is seen by the other and by the rest of the screen. Because it is a Function1 over
 * LazyListScope, an instance can be passed where a lazy row's content lambda is expected.
 */
package com.velrovan.rebbible.view.backgroundMusic

import android.content.Context
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.Entity.roomEntity.BM_download_details
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.BM_download_viewmodel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Captures at construction every value both items need. The fields are private and only read by
 * invoke, so changed plain values such as isDark or index take effect only when a new instance is
 * built.
 */
class BackgroundMusicLazyRowContent(
    private var scope: CoroutineScope,
    private var lazyRowState: LazyListState,
    private var playerPop: MutableTransitionState<Boolean>,
    private var currentPlayingUrl: MutableState<String>,
    private var currentClickedUrl: MutableState<String>,
    private var downloadDetails: BM_download_details,
    private var musicCheck: MutableState<Boolean>,
    private var context: Context,
    private var bmDownloadDetailsVm: BM_download_viewmodel,
    private var clickedIndex: MutableState<Int>,
    private var isDark: Boolean,
    private var size45to60: Int,
    private var SCREEN_WIDTH: Float,
    private var mainActivity: MainActivity,
    private var index: Int,
    private var localMusicOrNot: MutableState<Boolean>,
    private var timerJob: Job,
    private var undoPop: MutableTransitionState<Boolean>,
    private var selectedBMDetails: MutableState<String>
) : Function1<LazyListScope, Unit> {

    /**
     * Adds exactly two items in this order, so the delete button always sits after the first item;
     * scope and lazyRowState are passed only to the delete action.
     */
    override fun invoke(lazyRow: LazyListScope) {
        lazyRow.item {
            FirstItemContent(
                downloadDetails,
                isDark,
                size45to60,
                clickedIndex,
                currentClickedUrl,
                SCREEN_WIDTH,
                mainActivity,
                playerPop,
                currentPlayingUrl,
                musicCheck,
                bmDownloadDetailsVm,
                context,
                index,
                localMusicOrNot,
                timerJob,
                undoPop,
                selectedBMDetails
            )
        }
        lazyRow.item {
            IconButton(
                onClick = DeleteDownloadedMusicAction(
                    scope, lazyRowState, playerPop,
                    currentPlayingUrl, currentClickedUrl,
                    downloadDetails, musicCheck,
                    context, bmDownloadDetailsVm,
                    clickedIndex
                ),
                modifier = Modifier
            ) {
                // The delete icon is sized by utils.size20 and tinted white in dark theme or red
                // otherwise.
                Icon(
                    painter = painterResource(id = R.drawable.ic_baseline_delete_24),
                    contentDescription = "Delete",
                    modifier = Modifier.size(utils.size20.dp),
                    tint = if (isDark) Color.White else Color.Red
                )
            }

        }
    }
}
