/*
 * Loads a downloaded track's thumbnail with Coil from the stored music_thumbimage field, with the
 * bundled backup image as placeholder while loading and as fallback on error.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.velrovan.rebbible.Entity.roomEntity.BM_download_details
import com.velrovan.rebbible.R

@Composable
fun DownloadedMusicThumbnail(details: BM_download_details) {
    AsyncImage(
        model = details.music_thumbimage,
        contentDescription = "The delasign logo",
        modifier = Modifier,
        placeholder = painterResource(id = R.drawable.popup_backupimage),
        error =  painterResource(id = R.drawable.popup_backupimage)
    )
}
