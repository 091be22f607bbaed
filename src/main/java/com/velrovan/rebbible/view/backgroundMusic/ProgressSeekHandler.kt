/*
 * Seeks the shared player to the spot tapped on a progress bar, scaling the horizontal offset by
 * the bar width.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.velrovan.rebbible.view.utils

internal class ProgressSeekHandler(
    private val scope: PointerInputScope,
    private val duration: MutableState<Long>,
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        // Example: x 150 on a 300-wide bar with progressbarDuration 200000 seeks to 100000.
        utils.BM_temp_exoPlayer!!.seekTo(
            (offset.x / scope.size.width * progressbarDuration(
                duration
            )).toLong()
        )
    }
}
