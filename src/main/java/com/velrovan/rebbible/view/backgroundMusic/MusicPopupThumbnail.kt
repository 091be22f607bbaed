/*
 * Shows the thumbnail of the clicked track, taken from the downloaded list when localMusicOrNot is
 * true and from the online list otherwise. Nothing is drawn if the chosen list or the item's
 * thumbnail is null.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.velrovan.rebbible.Entity.ApiEntity.Background_music.bm_Model_Data
import com.velrovan.rebbible.Entity.roomEntity.BM_download_details
import com.velrovan.rebbible.R

internal class MusicPopupThumbnail(
    private val localMusicOrNot: Boolean,
    private val downloadedMusic: List<BM_download_details>?,
    private val clickedIndex: Int,
    private val bmMusicList: ArrayList<bm_Model_Data>?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val thumbnailUrl = if (localMusicOrNot) {
            // get(clickedIndex) is not bounds-checked, so clickedIndex must be a valid position in
            // the chosen list.
            downloadedMusic?.get(clickedIndex)?.music_thumbimage
        } else {
            bmMusicList?.get(clickedIndex)?.music_thumbimage
        }
        thumbnailUrl?.let {
            // The same backup drawable shows while the image loads and when loading fails.
            AsyncImage(
                model = thumbnailUrl,
                contentDescription = "The delasign logo",
                placeholder = painterResource(id = R.drawable.popup_backupimage),
                error = painterResource(id = R.drawable.popup_backupimage),
                contentScale = ContentScale.Crop
            )
        }
    }
}
