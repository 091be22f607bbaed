/*
 * Renders one row of the downloaded music list: it picks the row's entry from items by its lazy
 * index, compares that entry with the shared click state to set two playing flags, and hands it to
 * DownloadedMusicItem along with play and delete callbacks built by clickAction and deleteAction.
 * All shared state arrives through Ref holders and MutableState, so each recomposition reads the
 * current values.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.Dp
import com.velrovan.rebbible.Entity.roomEntity.BM_download_details
import com.velrovan.rebbible.MainActivity
import kotlin.jvm.internal.Ref

/**
 * Item content for one entry of the downloaded music list.
 */
internal class DownloadedMusicItemContent(
    private val items: List<BM_download_details>,
    private val isDark: Ref.BooleanRef,
    private val size45to60: Ref.IntRef,
    private val clickedindex: Ref.ObjectRef<MutableState<Int>>,
    private val currentclcikedUrl: Ref.ObjectRef<MutableState<String?>>,
    private val open_checkbox: Ref.ObjectRef<MutableState<Boolean>>,
    private val select_Music: SnapshotStateList<Any?>,
    private val screenWidth: Dp,
    private val mainActivity: MainActivity,
    private val playerpop: Ref.ObjectRef<MutableTransitionState<Boolean>>,
    private val currentPlayingUrl: Ref.ObjectRef<Any?>,
    private val music_check: Ref.ObjectRef<Any?>,
    private val BM_vm: Ref.ObjectRef<Any?>,
    private val context: Ref.ObjectRef<Any?>,
    private val local_music_or_not: MutableState<Boolean>,
    private val TimerJob: Ref.ObjectRef<Any?>,
    private val undopop: Ref.ObjectRef<MutableTransitionState<Boolean>>,
    private val selectedBM_details: MutableState<BM_download_details?>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * The lazy list calls this for each visible position, and index must lie within items.
     */
    @Composable
    override operator fun invoke(LazyItemScope: LazyItemScope, index: Int, composer: Composer, int: Int) {
        val item = items[index]
        val i = clickedindex.element.value
        // Resolves the clicked position against downloadedMusic with a range check: clickedindex 3
        // with five entries yields downloadedMusic[3], while -1 or 7 falls back to an empty string
        // instead of reading out of range.
        val selectedUrl = if (i >= 0 && i < downloadedMusic.size) downloadedMusic[i] else ""

        // The row counts as playing only when the clicked downloadedMusic entry equals this item
        // and local music is selected. The current-item flag instead matches the clicked URL
        // against the item's local_path.
        DownloadedMusicItem(
            details = item,
            isDark = isDark.element,
            size45to60 = size45to60.element,
            onPlayLocalAction = clickAction(
                mainActivity, item, playerpop, currentPlayingUrl, currentclcikedUrl,
                music_check, BM_vm, clickedindex, context, index, local_music_or_not
            ),
            isMusicPlaying = selectedUrl == item && isLocalMusicSelected(
                local_music_or_not
            ),
            isCurrentItemPlaying = currentclcikedUrl.element.value == item.local_path,
            onDeleteAction = deleteAction(
                item, currentclcikedUrl, mainActivity, TimerJob, undopop,
                selectedBM_details
            ),
            open_checkbox = open_checkbox.element.value,
            select_Music = select_Music,
            screenWidth = screenWidth
        )
    }
}
