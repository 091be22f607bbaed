/*
 * Turns an (index, item) key lambda into an index-only one by reading items[index] and passing
 * both values.
 */
package com.velrovan.rebbible.view.backgroundMusic

import com.velrovan.rebbible.Entity.roomEntity.BM_download_details

fun DownloadedMusicItemKeyFunction(
    key: (index: Int, item: Any) -> Any,
    items: List<BM_download_details>
) = (object : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
})
