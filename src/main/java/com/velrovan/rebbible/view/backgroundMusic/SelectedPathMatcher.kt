/*
 * Predicate for removeIf that matches a download whose local_path equals any selected path string.
 */
package com.velrovan.rebbible.view.backgroundMusic

import com.velrovan.rebbible.Entity.roomEntity.BM_download_details

internal class SelectedPathMatcher(
    private val selectMusic: List<String>
) : (BM_download_details) -> Boolean {
    override fun invoke(path: BM_download_details): Boolean {
        return selectMusic.any { it == path.local_path }
    }
}
