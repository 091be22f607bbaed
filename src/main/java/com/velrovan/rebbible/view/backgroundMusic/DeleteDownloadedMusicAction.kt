/*
 * Wraps the delete handler for one downloaded track as a plain no-argument function, so it can be
 * passed wherever a () -> Unit is expected. Each call launches deleteMusicCoroutine in the
 * captured scope with the same state holders, so the suspending scroll and the clean-up do not run
 * inside the click callback.
 */
package com.velrovan.rebbible.view.backgroundMusic

import android.content.Context

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import com.velrovan.rebbible.Entity.roomEntity.BM_download_details
import com.velrovan.rebbible.viewModel.BM_download_viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DeleteDownloadedMusicAction(
    private val scope: CoroutineScope,
    private val lazyRowState: LazyListState,
    private val playerpop: MutableTransitionState<Boolean>,
    private val currentPlayingUrl: MutableState<String>,
    private val currentclcikedUrl: MutableState<String>,
    private val item: BM_download_details,
    private val music_check: MutableState<Boolean>,
    private val context: Context,
    private val BM_download_details_vm: BM_download_viewmodel,
    private val clickedindex: MutableState<Int>
) : () -> Unit {
    /**
     * Returns at once while the work runs in scope, and the work stops if that scope is cancelled.
     */
    override fun invoke() {
        scope.launch {
            deleteMusicCoroutine(
                lazyRowState,
                playerpop,
                currentPlayingUrl,
                currentclcikedUrl,
                item,
                music_check,
                context,
                BM_download_details_vm,
                clickedindex
            )
        }
    }
}
