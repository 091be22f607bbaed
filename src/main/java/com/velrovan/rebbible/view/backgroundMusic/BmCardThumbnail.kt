/*
 * Loads a music item's thumbnail with Coil from its music_thumbimage field, drawing the bundled
 * backup image as placeholder during loading and as fallback when the load fails.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.velrovan.rebbible.Entity.ApiEntity.Background_music.bm_Model_Data
import com.velrovan.rebbible.R

@Composable
fun BmCardThumbnail(musicList: bm_Model_Data) {
    AsyncImage(
        model = musicList.music_thumbimage,
        contentDescription = "The delasign logo",
        modifier = Modifier,
        placeholder = painterResource(id = R.drawable.popup_backupimage),
        error =  painterResource(id = R.drawable.popup_backupimage)
    )
}
