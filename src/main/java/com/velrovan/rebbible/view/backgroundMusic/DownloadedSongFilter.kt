/*
 * A predicate usable with filter: it is true when any downloaded record shares the song's id, so
 * an empty download list matches nothing.
 */
package com.velrovan.rebbible.view.backgroundMusic

import com.velrovan.rebbible.Entity.ApiEntity.Background_music.bm_Model_Data
import com.velrovan.rebbible.Entity.roomEntity.BM_download_details

class DownloadedSongFilter(private val downloadedMusic: List<BM_download_details>) : (bm_Model_Data) -> Boolean {
    override fun invoke(song: bm_Model_Data): Boolean {
        return downloadedMusic.any { it.id == song.id }
    }
}
