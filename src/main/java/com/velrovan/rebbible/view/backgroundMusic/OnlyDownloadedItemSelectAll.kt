/*
 * Toggles select-all for the downloaded list and ignores selected. If the counts differ, every
 * local_path is selected, so 1 of 3 becomes 3 of 3. If they match, as with 3 of 3, the selection
 * is cleared.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.runtime.snapshots.SnapshotStateList

class OnlyDownloadedItemSelectAll(private val select_Music: SnapshotStateList<String>): (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        if (select_Music.size != downloadedMusic.size) {
            select_Music.clear()
            select_Music.addAll(downloadedMusic.map { it.local_path })
        } else {
            select_Music.clear()
        }
    }
}
