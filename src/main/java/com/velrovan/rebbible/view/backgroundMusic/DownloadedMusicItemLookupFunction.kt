package com.velrovan.rebbible.view.backgroundMusic

import com.velrovan.rebbible.Entity.roomEntity.BM_download_details

/**
 * Always yields null. The list access still throws for an index outside items.
 */
fun DownloadedMusicItemLookupFunction(items: List<BM_download_details>) =
    (object : (Int) -> BM_download_details? {
        override fun invoke(index: Int): BM_download_details? {
            // No content type is used for these items
            items[index]
            return null
        }
    })
